/*
 * A dialog that manages project templates kept as .zip archives under the install area's
 * template/wizard folder. It fills a table by walking that folder recursively. The Vendor, Series
 * and Description cells come from key=value lines that content pulls out of each archive. Import
 * reads the chosen archive's keys to pick its Vendor/Toolchain/Series/RTOS subfolder and copies it
 * there. Export copies the selected archive out, and delete removes it. Every action that changes
 * the store ends with refresh, so the table always reflects the disk rather than an in-memory
 * list.
 */
package template;

import jalteFen.XmlMofidyUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Lists the project templates of the install area's store, template/wizard/<Vendor>/<Toolchain>/
 * <Series>/<RTOS>/, with the Vendor, Series and Description of each .template, and imports, exports
 * and deletes them.
 */
public class TemplateManageDialog extends TitleAreaDialog {

	/**
	 * Index 0 is computed from the file name; the other three names double as the keys looked up
	 * by value, so renaming a header changes which line is read.
	 */
	private static final String[] COLUMNS = { "Name", "Vendor", "Series", "Description" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	TableViewer viewer;

	public TemplateManageDialog(Shell parentShell) {
		super(parentShell);
		// Adds resizing to the default shell style so the table can grow with the window.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.TemplateManageDialog_0);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(Messages.TemplateManageDialog_1);
		setMessage(Messages.TemplateManageDialog_2);
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		// Two columns: the table on the left and a narrow column of action buttons on the right.
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		viewer = new TableViewer(composite, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 300;
		gd.widthHint = 640;
		viewer.getTable().setLayoutData(gd);
		for (int i = 0; i < COLUMNS.length; i++) {
			final int column = i;
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
			viewerColumn.getColumn().setText(COLUMNS[i]);
			// Description (index 3) gets 280 pixels and the rest 120 each, which matches the 640
			// width hint.
			viewerColumn.getColumn().setWidth(i == 3 ? 280 : 120);
			viewerColumn.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					File zip = (File) element;
					// Names reach here only through collect, so they end in a four-character
					// ".zip" in some case; e.g. "Demo.zip" shows as "Demo". Each other cell opens
					// the archive again through content.
					return column == 0 ? zip.getName().substring(0, zip.getName().length() - 4)
							: value(content(zip), COLUMNS[column]);
				}
			});
		}
		// The content provider must be set before refresh calls setInput, otherwise the viewer
		// cannot take the list.
		viewer.setContentProvider(ArrayContentProvider.getInstance());

		Composite buttons = new Composite(composite, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		addButton(buttons, Messages.TemplateManageDialog_3, this::importTemplate);
		addButton(buttons, Messages.TemplateManageDialog_4, this::exportTemplate);
		addButton(buttons, Messages.TemplateManageDialog_5, this::deleteTemplate);

		refresh();
		setHelpAvailable(false);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only one button is made, with the OK id but the Close label, so every normal close
		// returns OK and there is no Cancel.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
	}

	private void addButton(Composite parent, String text, Runnable action) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addListener(SWT.Selection, e -> action.run());
	}

	/** The store's root folder. */
	public static File store() {
		// The install location's URL is turned into a plain file path, and the store sits at
		// template/wizard below it.
		return new File(Platform.getInstallLocation().getURL().getFile(), "template" + File.separator + "wizard"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void refresh() {
		List<File> zips = new ArrayList<>();
		// The walk starts from the store root, keeping names that end in ".zip"; a missing store
		// gives an empty table, not an error.
		TemplateInputSource source = new TemplateInputSource(store(), ".zip"); //$NON-NLS-1$
		collect(source.getFile(), source.getFilter(), zips);
		viewer.setInput(zips);
	}

	private static void collect(File folder, String filter, List<File> found) {
		// listFiles gives null for a path that is not a readable directory, which ends that branch
		// quietly.
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, filter, found);
			} else if (file.getName().toLowerCase().endsWith(filter)) {
				found.add(file);
			}
		}
	}

	/**
	 * Any failure while reading gives "", which makes every value lookup give "" as well.
	 */
	private static String content(File zip) {
		try {
			return XmlMofidyUtil.getInstance().getChipContent(zip);
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	/** The value of the key's line in a .template, e.g. "Vendor=WCH" gives WCH; "" when there is none. */
	public static String value(String content, String key) {
		// The split also drops a trailing \r, and the first line starting exactly with key= wins;
		// e.g. "Series= S1 " gives "S1", while " Series=S1" with a leading space is not found.
		for (String line : content.split("\r?\n")) { //$NON-NLS-1$
			if (line.startsWith(key + "=")) { //$NON-NLS-1$
				return line.substring(key.length() + 1).trim();
			}
		}
		return ""; //$NON-NLS-1$
	}

	private File selected() {
		// The table is SWT.SINGLE, so the first element is the only one; null means nothing is
		// selected.
		File zip = (File) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		if (zip == null) {
			MessageDialog.openInformation(getShell(), Messages.TemplateManageDialog_0, Messages.TemplateManageDialog_7);
		}
		return zip;
	}

	private void importTemplate() {
		TemplateImportDialog dialog = new TemplateImportDialog(getShell());
		if (dialog.open() != Window.OK) {
			return;
		}
		File zip = new File(dialog.getZipPath());
		String content = content(zip);
		String vendor = value(content, "Vendor"); //$NON-NLS-1$
		String toolchain = value(content, "Toolchain"); //$NON-NLS-1$
		String series = value(content, "Series"); //$NON-NLS-1$
		String rtos = value(content, "RTOS"); //$NON-NLS-1$
		// An unreadable archive gets message 8, and a readable one lacking Vendor, Toolchain or
		// Series gets message 9; RTOS may be absent.
		if (content.isEmpty() || vendor.isEmpty() || toolchain.isEmpty() || series.isEmpty()) {
			MessageDialog.openError(getShell(), Messages.TemplateManageDialog_0,
					content.isEmpty() ? Messages.TemplateManageDialog_8 : Messages.TemplateManageDialog_9);
			return;
		}
		// E.g. Vendor=A, Toolchain=GCC, Series=S1 with no RTOS line gives
		// store/A/GCC/S1/NoneOS/<archive name>.
		File folder = new File(store(), String.join(File.separator, vendor, toolchain, series,
				rtos.isEmpty() ? "NoneOS" : rtos)); //$NON-NLS-1$
		File target = new File(folder, zip.getName());
		// An archive of the same name in that folder is replaced only after the user agrees; a
		// refusal leaves the store unchanged.
		if (target.exists() && !MessageDialog.openQuestion(getShell(), Messages.TemplateManageDialog_0,
				Messages.TemplateManageDialog_10)) {
			return;
		}
		try {
			folder.mkdirs();
			Files.copy(zip.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			MessageDialog.openError(getShell(), Messages.TemplateManageDialog_0, e.getMessage());
		}
		// The table is re-read even after a failed copy, so it shows whatever actually reached the
		// disk.
		refresh();
	}

	private void exportTemplate() {
		File zip = selected();
		if (zip == null) {
			return;
		}
		TemplateExportDialog dialog = new TemplateExportDialog(getShell());
		if (dialog.open() != Window.OK) {
			return;
		}
		try {
			// The archive keeps its name in the chosen folder, and any file already there with
			// that name is overwritten without asking.
			Files.copy(zip.toPath(), new File(dialog.getExportPath(), zip.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			MessageDialog.openInformation(getShell(), Messages.TemplateManageDialog_0, Messages.TemplateManageDialog_11);
		} catch (Exception e) {
			MessageDialog.openError(getShell(), Messages.TemplateManageDialog_0, e.getMessage());
		}
	}

	private void deleteTemplate() {
		File zip = selected();
		if (zip != null && MessageDialog.openQuestion(getShell(), Messages.TemplateManageDialog_0,
				Messages.TemplateManageDialog_12)) {
			zip.delete();
			// The table is rebuilt from the disk, not by removing the row.
			refresh();
		}
	}
}
