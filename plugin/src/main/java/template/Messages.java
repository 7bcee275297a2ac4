/*
 * Localized strings for the template dialogs. NLS fills each public static String field from the
 * template.messages bundle when the class first loads, matching keys to field names exactly.
 */
package template;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "template.messages"; //$NON-NLS-1$

	/**
	 * Renaming any of these fields needs the same rename of its key in template.messages, or the
	 * lookup by name no longer finds it.
	 */
	public static String TemplateCopyDialog_4;
	public static String TemplateCopyDialog_5;
	public static String TemplateCopyDialog_6;
	public static String TemplateCopyDialog_61;
	public static String TemplateCopyDialog_62;
	public static String TemplateExportDialog_0;
	public static String TemplateExportDialog_1;
	public static String TemplateExportDialog_2;
	public static String TemplateExportDialog_3;
	/**
	 * Field order means nothing to NLS, so this TemplateManageDialog key among the export keys is
	 * looked up by name like the rest.
	 */
	public static String TemplateManageDialog_31;
	public static String TemplateExportDialog_5;
	public static String TemplateExportDialog_6;
	
	public static String TemplateManageDialog_0;
	public static String TemplateManageDialog_1;
	public static String TemplateManageDialog_10;
	public static String TemplateManageDialog_11;
	public static String TemplateManageDialog_12;
	public static String TemplateManageDialog_13;
	public static String TemplateManageDialog_14;
	public static String TemplateManageDialog_15;
	public static String TemplateManageDialog_16;
	public static String TemplateManageDialog_2;
	public static String TemplateManageDialog_20;
	public static String TemplateManageDialog_21;
	public static String TemplateManageDialog_22;
	public static String TemplateManageDialog_23;
	public static String TemplateManageDialog_26;
	public static String TemplateManageDialog_27;
	public static String TemplateManageDialog_28;
	public static String TemplateManageDialog_3;
	
	public static String TemplateManageDialog_35;
	public static String TemplateManageDialog_36;
	public static String TemplateManageDialog_39;
	public static String TemplateManageDialog_4;
	public static String TemplateManageDialog_40;
	public static String TemplateManageDialog_5;
	public static String TemplateManageDialog_7;
	public static String TemplateManageDialog_8;
	public static String TemplateManageDialog_9;
	
	/**
	 * Runs before any field can be read, so callers never see these strings before the bundle is
	 * applied.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so no instance is made; the class only carries static fields.
	 */
	private Messages()
	{
	}
}
