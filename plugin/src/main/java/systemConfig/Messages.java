/*
 * Localized strings for the systemConfig package, filled by NLS from systemConfig.messages by
 * field name when the class loads.
 */
package systemConfig;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "systemConfig.messages"; //$NON-NLS-1$

	public static String ChangeMcuDialog_0;
	public static String ChangeMcuDialog_1;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
