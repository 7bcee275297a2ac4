/*
 * Holds the localized texts for the extern package, read from the extern.messages resource bundle.
 * The static initializer calls NLS.initializeMessages, which sets each public static String field
 * to the bundle value whose key equals the field name. This happens on first use of the class, so
 * callers simply read a field such as Messages.AddExternLibraryImp_4.
 */
package extern;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The base name is resolved on the classpath as messages.properties in the extern package,
	 * with locale-specific variants picked by NLS.
	 */
	private static final String BUNDLE_NAME = "extern.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a key in the bundle exactly. Renaming a field without renaming
	 * its key leaves the field without its intended text. The field order has no effect.
	 */
	public static String AddExternLibraryImp_0;
	public static String AddExternLibraryImp_13;
	public static String AddExternLibraryImp_17;
	public static String AddExternLibraryImp_2;
	public static String AddExternLibraryImp_4;
	public static String AddExternLibraryImp_6;
	public static String AddExternLibraryImp_9;
	public static String AddExternLinkFolderDialog_0;
	public static String AddExternLinkFolderDialog_1;
	public static String AddExternLinkFolderDialog_10;
	public static String AddExternLinkFolderDialog_11;
	public static String AddExternLinkFolderDialog_12;
	public static String AddExternLinkFolderDialog_3;
	public static String AddExternLinkFolderDialog_4;
	public static String AddExternLinkFolderDialog_5;
	public static String AddExternLinkFolderDialog_6;
	public static String AddExternLinkFolderDialog_8;
	public static String AddExternLinkFolderDialog_15;
	public static String ExportTemplateDialog_DialogTitle;
	public static String ExportTemplateDialog_Title;
	public static String ExportTemplateDialog_Info;
	public static String ExportTemplateDialog_TemplateName;
	public static String ExportTemplateDialog_ExportPath;
	public static String ExportTemplateDialog_Vendor;
	public static String ExportTemplateDialog_Series;
	public static String ExportTemplateDialog_RTOSType;
	public static String ExportTemplateDialog_Browse;
	public static String ExportTemplateDialog_EmptyName;
	public static String ExportTemplateDialog_EmptyPath;
	public static String ImportTemplateDialog_Title;
	public static String ImportTemplateDialog_Info;
	public static String ImportTemplateDialog_Path;
	public static String ImportTemplateDialog_Browse;
	public static String ImportTemplateDialog_EmptyPath;
	public static String TemplateExportDialog_0;
	public static String TemplateExportDialog_1;
	public static String TemplateExportDialog_2;
	public static String TemplateExportDialog_3;
	public static String TemplateExportDialog_4;
	public static String TemplateExportDialog_9;
	public static String XmlUtil_0;
	public static String XmlUtil_1;
	public static String XmlUtil_26;
	public static String XmlUtil_27;
	public static String XmlUtil_28;
	public static String XmlUtil_3;
	public static String XmlUtil_36;
	public static String XmlUtil_6;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances, so the texts are reached only through the static
	 * fields.
	 */
	private Messages() {
	}

}
