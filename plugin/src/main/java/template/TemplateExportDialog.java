/*
 * Dialog that asks for an export directory and keeps the choice after it closes. createDialogArea
 * lays out a label, a read-only path field and a browse button whose DirectoryDialog writes the
 * chosen path into the field. okPressed keeps the dialog open with an information box while the
 * field is empty; otherwise it copies the field into exportPath, which getExportPath returns.
 * After Cancel, exportPath keeps its initial empty string.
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TemplateExportDialog extends TitleAreaDialog
{
	private static final String EMPTY_STR = "";
	
	private String title;
	private final String headerTitle;
	private final String message;

	private Text text;
	
	private String exportPath = EMPTY_STR;
	
	/**
	 * Uses TemplateExportDialog_3 for both window and header title and TemplateExportDialog_2 as
	 * the message; the delegated constructor already adds SWT.SHEET, so OR-ing it again changes
	 * nothing.
	 */
	public TemplateExportDialog(Shell parentShell)
	{
		this(parentShell, Messages.TemplateExportDialog_3, Messages.TemplateExportDialog_3, Messages.TemplateExportDialog_2);
		setShellStyle(getShellStyle() | SWT.SHEET);
	}

	public TemplateExportDialog(Shell parentShell, String title, String headerTitle, String message)
	{
		super(parentShell);
		this.title = title;
		this.headerTitle = headerTitle;
		this.message = message;
		setShellStyle(getShellStyle() | SWT.SHEET);
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		// The title stored by the constructor is applied here because configureShell runs when the
		// shell is created.
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		setTitle(headerTitle);
		setMessage(message);

		Composite parentComposite = (Composite)super.createDialogArea(parent);

		Composite userComp = new Composite(parentComposite, SWT.SINGLE);

		// Three columns so the label, the path field and the browse button share one row.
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
		gd = new GridData(GridData.BEGINNING);
		label.setLayoutData(gd);
		label.setText(Messages.TemplateExportDialog_1);

		// Read-only, so a path can only arrive through the browse button's directory chooser.
		text = new Text(userComp, SWT.BORDER | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalIndent = 10;
		text.setLayoutData(gd);

		Button btn = new Button(userComp, SWT.PUSH);
		btn.setText(Messages.TemplateExportDialog_0);
		gd = new GridData(GridData.BEGINNING);
		btn.setLayoutData(gd);
		btn.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				DirectoryDialog  directoryDialog = new DirectoryDialog(getShell(), SWT.SHEET);
				directoryDialog.setText(EMPTY_STR);
				directoryDialog.setMessage(EMPTY_STR);
				String selectedPath = directoryDialog.open();
				// open returns null on cancel; the earlier path then stays in the field.
				if(selectedPath != null)
				{
					text.setText(selectedPath);
					text.setToolTipText(selectedPath);
				}
			}
		});

		
		setHelpAvailable(false);
		Dialog.applyDialogFont(parentComposite);
		return parentComposite;
	}

	@Override
	protected void okPressed()
	{
		// Returning before super.okPressed keeps the dialog open and leaves exportPath unchanged,
		// so an empty path can never be accepted.
		if(text.getText().isEmpty())
		{
			MessageDialog.openInformation(getShell(), Messages.TemplateExportDialog_5, Messages.TemplateExportDialog_6);
			return;
		}
		
		exportPath = text.getText();
		
		super.okPressed();
	}


	/**
	 * Empty string unless OK was accepted with a path, for example after Cancel.
	 */
	public String getExportPath()
	{
		return exportPath;
	}

}
