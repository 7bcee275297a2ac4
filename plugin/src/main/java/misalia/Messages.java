package misalia;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "misalia.messages"; //$NON-NLS-1$

	public static String DebuggerPage_0;
	public static String DebuggerPage_1;

	public static String DebuggerPage_2;
	public static String DebuggerPage_3;
	public static String DebuggerPage_4;
	public static String DebuggerPage_5;

	/**
	 * Fills each DebuggerPage_ field from misalia.messages by field name when the class loads.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
