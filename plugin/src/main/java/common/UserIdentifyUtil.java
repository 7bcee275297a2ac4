package common;

import java.util.UUID;
import java.util.prefs.Preferences;

/**
 * The user's id: made on first use and kept in the user's preferences, so every start gives the
 * same one.
 */
public class UserIdentifyUtil {

	private static final String KEY = "uid";

	public static synchronized String getUniqueID() {
		Preferences preferences = Preferences.userNodeForPackage(UserIdentifyUtil.class);
		String uid = preferences.get(KEY, null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			preferences.put(KEY, uid);
			try {
				preferences.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return uid;
	}
}
