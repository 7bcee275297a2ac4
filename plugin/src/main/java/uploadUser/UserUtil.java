package uploadUser;

import common.DeviceUtil;
import common.UserIdentifyUtil;

/**
 * Static pass-throughs that supply the uid, OS type and OS version sent by the startup upload.
 */
public class UserUtil {

    public static String getUid() {
		String uid = UserIdentifyUtil.getUniqueID();
		return uid;
    }

    public static String getOSType() {
        String osType = DeviceUtil.getOsType();
        return osType;
    }

    public static String getOSVersion() {
        String osVersion = DeviceUtil.getOsVersion();
        return osVersion;
    }

}
