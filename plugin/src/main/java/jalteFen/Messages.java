package jalteFen;

import org.eclipse.osgi.util.NLS;

/**
 * Fields are filled by NLS from jalteFen.messages, matched by field name.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "jalteFen.messages"; //$NON-NLS-1$
	public static String XmlMofidyUtil_6;
	public static String XmlMofidyUtil_8;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
