// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.DebugCoreMessages: texts by key from its own
// properties file.
package org.eclipse.cdt.debug.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DebugCoreMessages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org.eclipse.cdt.debug.core.DebugCoreMessages"); //$NON-NLS-1$

	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
