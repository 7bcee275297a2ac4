/*
 * Holds the localized texts for the importDialog package. NLS loads them from the
 * importDialog.messages bundle when the class is first used and matches each key to the field of
 * the same name.
 */
package importDialog;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Resolved on the classpath as messages.properties in the importDialog package, with locale
	 * variants.
	 */
	private static final String BUNDLE_NAME = "importDialog.messages"; //$NON-NLS-1$
	public static String CreateFolderDialog_1;
	public static String CreateFolderDialog_2;
	public static String CreateFolderDialog_3;
	public static String LoadDialog_1;
	public static String LoadDialog_2;
	public static String LoadDialog_3;
	public static String LoadDialog_4;
	public static String NewImportDialog_0;
	public static String NewImportDialog_1;
	public static String NewImportDialog_2;
	public static String NewImportDialog_3;
	public static String NewImportDialog_4;
	public static String NewImportDialog_5;
	public static String NewImportDialog_6;
	public static String NewImportDialog_61;
	public static String NewImportDialog_7;
	public static String NewImportDialog_8;
	public static String NewImportDialog_9;
	public static String NewImportDialog_10;
	public static String NewImportDialog_11;
	public static String NewImportDialog_lblNewLabel_2_text;
	public static String NewImportDialog_lblNewLabel_3_text;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances; the texts are read through the static fields.
	 */
	private Messages() {
	}
}
