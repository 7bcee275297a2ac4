/*
 * Static pass-throughs that supply the user id and the OS type and version from UserIdentifyUtil
 * and DeviceUtil, adding no logic of their own.
 */
package uploadUser;

import common.DeviceUtil;
import common.UserIdentifyUtil;

public class UserUtil {

    public static String getUid() {
		return UserIdentifyUtil.getUniqueID();
    }

    public static String getOSType() {
        return DeviceUtil.getOsType();
    }

    public static String getOSVersion() {
        return DeviceUtil.getOsVersion();
    }

}
