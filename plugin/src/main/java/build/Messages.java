/*
 * Fills the public static string fields from the build.messages bundle when the class initializes;
 * the private constructor leaves only static access.
 */
package build;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "build.messages"; //$NON-NLS-1$
	private Messages() {
	}
	public static String RebuildToolbarAction_0;
	public static String RebuildToolbarAction_1;
	public static String RebuildToolbarAction_CSuffixChangeQuestion;
	public static String RebuildToolbarAction_CSuffixChangeInfo;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
