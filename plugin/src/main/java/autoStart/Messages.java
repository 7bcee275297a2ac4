/*
 * Loads localized text from the autoStart.messages bundle into the public static string fields
 * when the class is first initialized.
 */
package autoStart;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "autoStart.messages"; //$NON-NLS-1$
	
	private Messages() {
	}

	public static String AutoStartLoop_Warning;
	public static String AutoStartLoop_WarningInfo;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
