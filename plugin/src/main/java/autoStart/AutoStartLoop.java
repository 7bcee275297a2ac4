package autoStart;

import importOperation.ImportUtil;

import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Once the workbench is up, imports each project folder (or the folder of a .wvproj file) named on
 * the program's command line.
 */
public class AutoStartLoop extends Thread {

	private static AutoStartLoop instance;

	private AutoStartLoop() {
		super("AutoStartLoop"); //$NON-NLS-1$
		setDaemon(true);
	}

	public static synchronized AutoStartLoop getInstance() {
		if (instance == null) {
			instance = new AutoStartLoop();
		}
		return instance;
	}

	@Override
	public void run() {
		try {
			while (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
				Thread.sleep(500);
			}
		} catch (InterruptedException e) {
			return;
		}
		for (String arg : Platform.getApplicationArgs()) {
			File file = new File(arg).getAbsoluteFile().toPath().normalize().toFile();
			if (file.isFile() && file.getName().endsWith(".wvproj")) { //$NON-NLS-1$
				file = file.getParentFile();
			}
			if (!file.isDirectory()) {
				continue;
			}
			String projLoc = file.getPath();
			// ImportUtil may ask a question, so the import runs on the UI thread.
			Display.getDefault().syncExec(() -> {
				try {
					ImportUtil.importProjectFromFolder(projLoc, new NullProgressMonitor(), null);
				} catch (Exception e) {
					MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.AutoStartLoop_Warning,
							e.getMessage());
				}
			});
		}
	}
}
