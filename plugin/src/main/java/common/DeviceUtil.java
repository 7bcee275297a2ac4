package common;

/**
 * This machine's OS type and version, as the JVM reports them.
 */
public class DeviceUtil {

	public static String getOsType() {
		return System.getProperty("os.name");
	}

	public static String getOsVersion() {
		return System.getProperty("os.version");
	}
}
