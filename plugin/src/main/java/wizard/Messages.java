/*
 * Holds the wizard's localized strings as public static fields. When the class loads, NLS fills
 * each field once from the wizard.messages properties bundle, matching every field to the key of
 * the same name. The wizard pages and dialogs read these fields directly; no lookup method is
 * involved.
 */
package wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Dotted base name of the properties file, resolved relative to this class's loader; the
	 * NON-NLS marker keeps Eclipse's externalization check from flagging the literal itself.
	 */
	private static final String BUNDLE_NAME = "wizard.messages"; //$NON-NLS-1$
	/**
	 * Each field name must equal a key in the bundle exactly, so renaming a field without renaming
	 * its key leaves that field without its text. The numeric suffixes are not contiguous and
	 * imply no order.
	 */
	public static String NewProjectWizard_0;
	public static String NewProjectWizard_1;
	public static String NewProjectWizard_13;
	public static String NewProjectWizard_14;
	public static String NewProjectWizard_18;
	public static String NewProjectWizard_2;
	public static String NewProjectWizard_3;
	public static String NewProjectWizard_4;
	public static String NewProjectWizard_5;
	public static String NewProjectWizard_7;
	public static String NewProjectWizard_8;
	public static String NewProjectWizard_9;
	public static String NewProjectWizard_10;
	public static String NewProjectWizard_11;
	public static String NewProjectWizard_6;
	public static String NewSolutionDialog_0;
	public static String NewSolutionDialog_13;
	public static String NewSolutionDialog_14;
	public static String NewSolutionDialog_2;
	public static String NewSolutionDialog_4;
	public static String NewSolutionWizard_0;
	public static String NewSolutionWizard_1;
	public static String NewSolutionWizard_2;
	public static String NewWizardPage_0;
	public static String NewWizardPage_1;
	public static String NewWizardPage_2;
	public static String NewWizardPage_3;
	public static String NewWizardPage_4;
	public static String NewWizardPage_5;
	public static String NewWizardPage_6;
	public static String NewWizardPage_7;
	public static String NewWizardPage_8;
	public static String NewWizardPage_9;
	public static String NewWizardPage_10;
	public static String NewWizardPage_11;
	public static String NewWizardPage_12;
	public static String NewWizardPage_13;
	public static String NewWizardPage_14;
	public static String NewWizardPage_15;
	public static String NewWizardPage_16;
	public static String NewWizardPage_17;
	public static String NewWizardPage_18;
	public static String NewWizardPage_19;
	public static String NewWizardPage_20;
	public static String NewWizardPage_21;
	public static String NewWizardPage_22;
	public static String NewWizardPage_23;
	public static String NewWizardPage_24;
	public static String NewWizardPage_25;
	public static String NewWizardPage_26;
	public static String NewWizardPage_27;
	public static String NewWizardPage_28;
	public static String NewWizardPage_29;
	public static String NewWizardPage_30;
	/**
	 * On NewWizardPage2, _0 and _1 are the page title and description, and _2 to _5 label the Add
	 * folder, Add file, Create folder and Delete buttons.
	 */
	public static String NewWizardPage2_0;
	public static String NewWizardPage2_1;
	public static String NewWizardPage2_2;
	public static String NewWizardPage2_3;
	public static String NewWizardPage2_4;
	public static String NewWizardPage2_5;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, since the class is used only through its static fields.
	 */
	private Messages() {
	}
}
