/*
 * Localized strings for the intro package: NLS fills each public static String field from the
 * intro.messages bundle by field name when the class loads.
 */
package intro;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "intro.messages"; //$NON-NLS-1$

	public static String OpenHelpPDFAction_2;
	public static String OpenHelpPDFIntroAction_6;
	public static String OpenHelpPDFIntroAction_7;
	
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
