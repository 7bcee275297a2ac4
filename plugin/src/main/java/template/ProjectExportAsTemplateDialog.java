/*
 * Dialog that asks for the settings of a template export. The constructor receives the current
 * vendor, toolchain, series, RTOS, description and project name. createDialogArea shows them in
 * fields, and okPressed copies the fields into plain strings that the getters read after the
 * dialog closes. After a cancel the getters return the constructor's values, and getPath returns
 * an empty string.
 */
package template;

import extern.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks how a project is exported as a template: its vendor, toolchain, series, RTOS and description,
 * filled from the project's .template, and the folder the zip goes to. OK is accepted only with a
 * name and a folder.
 */
public class ProjectExportAsTemplateDialog extends TitleAreaDialog {

	/**
	 * Stands in for a null value when a field is filled and gives the starting folder.
	 */
	private static final String EMPTY_STR = "";

	private final String projectName;

	/**
	 * These widgets exist only while the dialog is open; the getters never read them.
	 */
	private Text nameText;
	private Text vendorText;
	private Text toolchainText;
	private Text seriesText;
	private Text rtosText;
	private Text descriptionText;
	private Text pathText;

	/**
	 * These hold the constructor's values until a valid OK replaces them with the field contents.
	 */
	private String vendor;
	private String toolchain;
	private String series;
	private String rtos;
	private String description;
	private String path = EMPTY_STR;

	public ProjectExportAsTemplateDialog(Shell parentShell, String vendor, String toolchain, String series,
			String rtos, String description, String projectName) {
		super(parentShell);
		this.vendor = vendor;
		this.toolchain = toolchain;
		this.series = series;
		this.rtos = rtos;
		this.description = description;
		this.projectName = projectName;
		// Adds resizing to the default dialog style, so the multi-line description can grow.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.ExportTemplateDialog_DialogTitle);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(Messages.ExportTemplateDialog_Title);
		setMessage(Messages.ExportTemplateDialog_Info);
		Composite parentComposite = (Composite) super.createDialogArea(parent);

		// Three columns: label, field and, for the folder, the browse button.
		Composite userComp = new Composite(parentComposite, SWT.NONE);
		// Margins and spacing follow the platform's standard dialog units.
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		userComp.setLayout(layout);
		userComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The name is shown read-only. The empty-name check can therefore only fire when
		// projectName is empty or null, since addField shows null as "".
		nameText = addField(userComp, Messages.ExportTemplateDialog_TemplateName, projectName, SWT.READ_ONLY);
		vendorText = addField(userComp, Messages.ExportTemplateDialog_Vendor, vendor, SWT.NONE);
		toolchainText = addField(userComp, "Toolchain:", toolchain, SWT.NONE); //$NON-NLS-1$
		seriesText = addField(userComp, Messages.ExportTemplateDialog_Series, series, SWT.NONE);
		rtosText = addField(userComp, Messages.ExportTemplateDialog_RTOSType, rtos, SWT.NONE);
		descriptionText = addField(userComp, "Description:", description, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL); //$NON-NLS-1$
		((GridData) descriptionText.getLayoutData()).heightHint = convertHeightInCharsToPixels(4);
		// The folder field is read-only, so only the browse button fills it. Its span of one frees
		// the third column for the button.
		pathText = addField(userComp, Messages.ExportTemplateDialog_ExportPath, EMPTY_STR, SWT.READ_ONLY);
		((GridData) pathText.getLayoutData()).horizontalSpan = 1;

		Button btn = new Button(userComp, SWT.PUSH);
		btn.setText(Messages.ExportTemplateDialog_Browse);
		btn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog directoryDialog = new DirectoryDialog(getShell(), SWT.SHEET);
				String selectedPath = directoryDialog.open();
				// Null means the directory dialog was cancelled, so the previous folder stays.
				if (selectedPath != null) {
					pathText.setText(selectedPath);
				}
			}
		});

		setHelpAvailable(false);
		Dialog.applyDialogFont(parentComposite);
		return parentComposite;
	}

	/**
	 * Each field takes the last two columns and starts about 50 characters wide. The style bits
	 * are added to a bordered text.
	 */
	private Text addField(Composite parent, String label, String value, int style) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER | style);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.widthHint = convertWidthInCharsToPixels(50);
		text.setLayoutData(gd);
		text.setText(value == null ? EMPTY_STR : value);
		return text;
	}

	@Override
	protected void okPressed() {
		// An empty name or folder keeps the dialog open after the notice.
		if (nameText.getText().isEmpty()) {
			// Returning without super.okPressed leaves the dialog open with its inputs unchanged.
			MessageDialog.openInformation(getShell(), Messages.ExportTemplateDialog_DialogTitle, Messages.ExportTemplateDialog_EmptyName);
			return;
		}
		if (pathText.getText().isEmpty()) {
			MessageDialog.openInformation(getShell(), Messages.ExportTemplateDialog_DialogTitle, Messages.ExportTemplateDialog_EmptyPath);
			return;
		}
		// Read before super.okPressed closes the dialog and disposes the fields.
		vendor = vendorText.getText();
		// All six values are copied together, so the getters never mix field contents with
		// constructor values.
		toolchain = toolchainText.getText();
		series = seriesText.getText();
		rtos = rtosText.getText();
		description = descriptionText.getText();
		path = pathText.getText();
		super.okPressed();
	}

	/**
	 * Returns "" unless OK was accepted, since the folder check in okPressed rejects an empty
	 * folder.
	 */
	public String getPath() {
		return path;
	}

	public String getVendor() {
		return vendor;
	}

	public String getToolchain() {
		return toolchain;
	}

	public String getSeries() {
		return series;
	}

	public String getRTOS() {
		return rtos;
	}

	public String getDescription() {
		return description;
	}
}
