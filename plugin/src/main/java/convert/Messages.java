/*
 * Holds localized text strings as public static fields, filled by NLS when the class is first
 * loaded.
 */
package convert;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, which NLS resolves to convert/messages.properties plus
	 * any locale-specific variants beside it.
	 */
	private static final String BUNDLE_NAME = "convert.messages"; //$NON-NLS-1$

	/**
	 * Each field gets the value of the bundle key with exactly its name; renaming a field without
	 * its key leaves it holding the missing-message text NLS supplies.
	 */
	public static String ConvertKeilProjectDialog_0;
	public static String ConvertKeilProjectDialog_1;
	public static String ConvertKeilProjectDialog_13;
	public static String ConvertKeilProjectDialog_16;
	public static String ConvertKeilProjectDialog_17;
	public static String ConvertKeilProjectDialog_18;
	public static String ConvertKeilProjectDialog_19;
	public static String ConvertKeilProjectDialog_23;
	public static String ConvertKeilProjectDialog_25;
	public static String ConvertKeilProjectDialog_27;
	public static String ConvertKeilProjectDialog_29;
	public static String ConvertKeilProjectDialog_3;
	public static String ConvertKeilProjectDialog_31;
	public static String ConvertKeilProjectDialog_32;
	public static String ConvertKeilProjectDialog_33;
	public static String ConvertKeilProjectDialog_35;
	public static String ConvertKeilProjectDialog_4;
	public static String ConvertKeilProjectDialog_5;
	public static String ConvertKeilProjectDialog_6;
	public static String ConvertKeilProjectDialog_7;
	public static String ConvertKeilProjectDialog_8;
	public static String ConvertKeilProjectDialog_9;
	public static String ConvertProjectImp_25;
	public static String ConvertProjectImp_27;
	public static String ConvertProjectImp_29;
	public static String ConvertProjectImp_31;
	public static String ConvertProjectImp_32;
	public static String ConvertProjectImp_33;
	public static String ConvertProjectImp_35;
	public static String ConvertProjectImp_37;
	public static String ConvertProjectImp_42;
	/**
	 * Field names need not follow the numbered pattern, as long as the bundle has a matching key.
	 */
	public static String ConvertKeilProjectDialog_lblNewLabel_5_text;
	public static String ConvertKeilProjectDialog_btnCheckButton_2_text;
	public static String ConvertKeilProjectDialog_lblNewLabel_6_text;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
