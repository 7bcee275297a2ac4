/*
 * Modal title-area dialog that asks for a template zip to import. The read-only path field is
 * filled only through the Browse file chooser, which filters for zip files. okPressed refuses to
 * close while the field is empty, and otherwise stores the path, which callers read with
 * getZipPath once open returns OK.
 */
package template;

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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TemplateImportDialog extends TitleAreaDialog {

	private String title;

	private final String headerTitle;

	private final String message;

	private Text text;

	/**
	 * Stays empty unless OK is accepted, so after a cancel getZipPath returns "".
	 */
	private String zipPath = "";

	public TemplateImportDialog(Shell parentShell) {
		this(parentShell, extern.Messages.ImportTemplateDialog_Title,
				extern.Messages.ImportTemplateDialog_Title,
				extern.Messages.ImportTemplateDialog_Info);
		// The default constructor adds SWT.SHEET to the style left by the four-argument
		// constructor.
		setShellStyle(this.getShellStyle() | SWT.SHEET);
	}

	public TemplateImportDialog(Shell parentShell, String title,
								String headerTitle, String message) {
		super(parentShell);
		this.title = title;
		this.headerTitle = headerTitle;
		this.message = message;
		setShellStyle(getShellStyle());
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(headerTitle);
		setMessage(message);
		Composite parentComposite = (Composite) super.createDialogArea(parent);

		Composite userComp = new Composite(parentComposite, SWT.SINGLE);
		// Three columns hold the label, the path field and the Browse button in one row.
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		userComp.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.verticalIndent = 5;
		userComp.setLayoutData(gd);
		userComp.setFont(parentComposite.getFont());

		Label label = new Label(userComp, SWT.NONE);
		gd = new GridData(SWT.BEGINNING);
		label.setLayoutData(gd);
		label.setText(extern.Messages.ImportTemplateDialog_Path);

		// Read-only, so the path can come only from the file chooser.
		text = new Text(userComp, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalIndent = 10;
		text.setLayoutData(gd);

		Button btn = new Button(userComp, SWT.PUSH);
		btn.setText(extern.Messages.ImportTemplateDialog_Browse);
		gd = new GridData(SWT.BEGINNING);
		btn.setLayoutData(gd);

		btn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog fileDialog = new FileDialog(getShell());
				fileDialog.setFilterExtensions(new String[] { "*.zip;*.ZIP" });
				String path = fileDialog.open();
				// A null path means the chooser was cancelled, so the previous path is kept.
				if (path != null) {
					text.setText(path);
				}
			}
		});

		setHelpAvailable(false);
		Dialog.applyDialogFont(parentComposite);

		return parentComposite;
	}

	@Override
	protected void okPressed() {
		if (text.getText().isEmpty()) {
			MessageDialog.openInformation(getShell(), extern.Messages.AddExternLinkFolderDialog_12,
					extern.Messages.ImportTemplateDialog_EmptyPath);
			return;
		}
		// Stored before super.okPressed closes the dialog and disposes the text widget, after
		// which the field can no longer be read.
		zipPath = text.getText();
		super.okPressed();
	}

	public String getZipPath() {
		return zipPath;
	}
}
