/*
 * Holds the localized texts for the handlers package, filled by NLS from the handlers.messages
 * bundle when the class is first used. Each public static String field receives the bundle value
 * whose key equals its name.
 */
package handlers;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Resolved on the classpath as messages.properties in the handlers package and its locale
	 * variants.
	 */
	private static final String BUNDLE_NAME = "handlers.messages"; //$NON-NLS-1$

	public static String AddFilesHandler_0;

	public static String AddFilesHandler_1;

	public static String AddFilesHandler_2;

	public static String AddFilesHandler_3;

	public static String AddFilesHandler_5;

	public static String AddFilesHandler_6;
	public static String AddFolderHandler_0;
	public static String AddFolderHandler_1;
	public static String ConvertKeilHandler_0;
	public static String ConvertKeilHandler_1;
	public static String ExportTemplateHandler_0;
	public static String ExportTemplateHandler_1;
	public static String ExportTemplateHandler_2;
	public static String ExportTemplateHandler_3;
	public static String ExportTemplateHandler_10;
	public static String ExportTemplateHandler_11;
	public static String ExportTemplateHandler_12;
	public static String ExportTemplateHandler_13;
	public static String TemplateExportHandler_0;
	public static String TemplateExportHandler_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances.
	 */
	private Messages() {
	}
}
