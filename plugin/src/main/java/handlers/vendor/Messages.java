/*
 * Holds the localized texts for the handlers.vendor package, which NLS fills from the
 * handlers.vendor.messages bundle by matching keys to field names.
 */
package handlers.vendor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "handlers.vendor.messages"; //$NON-NLS-1$
	public static String SpecifyVendorHandler_0;
	public static String ProjectBuildSettingMenuDelegate_2;
	public static String ProjectBuildSettingMenuDelegate_3;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
