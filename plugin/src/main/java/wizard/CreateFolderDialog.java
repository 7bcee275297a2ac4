package wizard;

import importDialog.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the name of a new folder. OK is accepted only once a name has been typed.
 */
public class CreateFolderDialog extends Dialog {

	private Text text;

	private String folderName = "";

	public CreateFolderDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.CreateFolderDialog_1);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(2, false));
		Label label = new Label(composite, SWT.NONE);
		label.setText(Messages.CreateFolderDialog_2);
		text = new Text(composite, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = convertHorizontalDLUsToPixels(150);
		text.setLayoutData(gd);
		return composite;
	}

	@Override
	protected void okPressed() {
		// An empty name keeps the dialog open after the notice.
		if (text.getText().trim().isEmpty()) {
			MessageDialog.openInformation(getShell(), Messages.CreateFolderDialog_1, Messages.CreateFolderDialog_3);
			return;
		}
		folderName = text.getText().trim();
		super.okPressed();
	}

	/**
	 * Empty unless OK was accepted with a name.
	 */
	public String getFolderName() {
		return folderName;
	}
}
