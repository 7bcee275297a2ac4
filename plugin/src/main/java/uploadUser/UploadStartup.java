/*
 * Runs once at workbench early startup, packs the user id, OS type and OS version into a
 * RequestBean, logs it and hands it to the shared NetClient.
 */
package uploadUser;

import common.LogUtil;

import java.io.IOException;

import net.NetClient;
import net.RequestBean;

import org.eclipse.ui.IStartup;

public class UploadStartup implements IStartup {

	@Override
	public void earlyStartup() {
		upload();
	}
	
	public void upload(){
		RequestBean requestBean = new RequestBean(UserUtil.getUid(),
				UserUtil.getOSType(),UserUtil.getOSVersion());
		LogUtil.d("get user information: " + requestBean.toString());
		try {
			// An IOException here is only printed, so a failed upload never interrupts startup.
			NetClient.getInstance().uploadUser(requestBean);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
