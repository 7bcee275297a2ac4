/*
 * A wizard page on which the user builds, as an SWT tree, the file and folder layout of the
 * project to be created. The layout is a root item for the project, template .project and
 * .cproject entries, folders and files imported from disk, and new empty folders. Each item stores
 * a "Type" of Project, Folder or File and a "SourcePath" holding its disk path, which is null for
 * the root and for created folders. Button enablement follows the Type of the selected item.
 * Callers read the result through getTree and can relabel the root with modifyProjName.
 */
package wizard;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.wb.swt.ResourceManager;

public class NewWizardPage2 extends WizardPage {
	/**
	 * Static, so every page instance and all tree items share the same three images.
	 */
	private static Image imgProject = ResourceManager.getPluginImage("com.mounriver.project", "icon/project.png");
	private static Image imgFolder = ResourceManager.getPluginImage("com.mounriver.project", "icon/folder.png");
	private static Image imgFile = ResourceManager.getPluginImage("com.mounriver.project", "icon/file.png");
	private Tree tree;
	/**
	 * Root item, created in initSelection; it stays null until createControl has run.
	 */
	private TreeItem tiProj;
	private String projName;
	/**
	 * Create the wizard page.
	 */
	protected NewWizardPage2(String projName) {
		// The project name also serves as the page name.
		super(projName);
		this.projName=projName;
		setTitle(Messages.NewWizardPage2_0);
		setDescription(Messages.NewWizardPage2_1);
		setPageComplete(true);
	}

	@Override
	public boolean canFlipToNextPage() {
		// Always false, so the wizard never offers Next from this page.
		return false;
	}

	
	public Tree getTree() {
		return tree;
	}

	private Button btnAddFolder;
	private Button btnAddFile;
	private Button btnCreateFolder;
	private Button btnDelete;
	@Override
	public void createControl(Composite parent) {
		Composite userComp = new Composite(parent, SWT.SINGLE);
		setControl(userComp);
		// Four columns put the four buttons in one row under the tree, which spans all of them.
		userComp.setLayout(new GridLayout(4, false));
		
		// This tree will contain the folder hierarchy of the project to be created.
		tree = new Tree(userComp, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 4;
		tree.setLayoutData(gd);
		// Add folder
		btnAddFolder = new Button(userComp, SWT.PUSH);
		btnAddFolder.setText(Messages.NewWizardPage2_2);
		gd = new GridData();
		btnAddFolder.setLayoutData(gd);
		// Add file
		btnAddFile = new Button(userComp, SWT.PUSH);
		btnAddFile.setText(Messages.NewWizardPage2_3);
		gd = new GridData();
		btnAddFile.setLayoutData(gd);
		// Create folder
		btnCreateFolder = new Button(userComp, SWT.PUSH);
		btnCreateFolder.setText(Messages.NewWizardPage2_4);
		gd = new GridData();
		btnCreateFolder.setLayoutData(gd);
		// Delete
		btnDelete = new Button(userComp, SWT.PUSH);
		btnDelete.setText(Messages.NewWizardPage2_5);
		gd = new GridData();
		btnDelete.setLayoutData(gd);

		// Initialize the file tree.
		initSelection();

		// Add listeners.
		addListeners();
	}

	private void addListeners() {
		tree.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Every item this page creates sets Type, so the cast and equals calls meet no
				// null on those items.
				TreeItem item = (TreeItem) e.item;
				String type = (String) item.getData("Type");
				// For the root, adding is allowed and Delete is off. For a File, only Delete is
				// on. For a Folder, everything is on.
				if (type.equals("Project")) {
					btnAddFolder.setEnabled(true);
					btnAddFile.setEnabled(true);
					btnCreateFolder.setEnabled(true);
					btnDelete.setEnabled(false);
				} else if (type.equals("File")) {
					btnAddFolder.setEnabled(false);
					btnAddFile.setEnabled(false);
					btnCreateFolder.setEnabled(false);
					btnDelete.setEnabled(true);
				} else {
					btnAddFolder.setEnabled(true);
					btnAddFile.setEnabled(true);
					btnCreateFolder.setEnabled(true);
					btnDelete.setEnabled(true);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
		btnAddFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Nothing happens without a selection; the tree is SINGLE, so element 0 is the
				// only selected item.
				if (tree.getSelectionCount() > 0) {
					TreeItem tiSelect = tree.getSelection()[0];

					DirectoryDialog directoryDialog = new DirectoryDialog(
							getShell(), SWT.SHEET | SWT.OPEN | SWT.MULTI);
					// A null path means the dialog was cancelled.
					String path = directoryDialog.open();
					if (path == null)
						return;
					File file = new File(path);
					// The chosen folder is mirrored recursively under the selected item, with its
					// absolute path kept as SourcePath.
					if (file.exists() && file.isDirectory()) {
						TreeItem ti = new TreeItem(tiSelect, SWT.NONE);
						ti.setImage(imgFolder);
						ti.setData("Type", "Folder");
						ti.setData("SourcePath", file.getAbsolutePath());
						ti.setText(file.getName());
						// The parent of ti is the selection, so this expands the selection to show
						// the new child.
						ti.getParentItem().setExpanded(true);
						addChildNodesInFolder(ti);
					}
				}
			}
		});
		btnAddFile.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (tree.getSelectionCount() > 0) {
					TreeItem tiSelect = tree.getSelection()[0];

					FileDialog fileDialog = new FileDialog(getShell(),
							SWT.SHEET | SWT.OPEN | SWT.MULTI);
					String path = fileDialog.open();
					if (path == null)
						return;
					// With MULTI, open returns only the first path, so every selected file is
					// rebuilt from the filter path plus each returned name.
					String filterPath = fileDialog.getFilterPath();
					String[] fileNames = fileDialog.getFileNames();
					for (String fileName : fileNames) {
						// Children are re-read on each pass, so files added earlier in this loop
						// count as existing; index defaults to the end of the list.
						TreeItem[] existedItems = tiSelect.getItems();
						int index = existedItems.length;
						if (existedItems.length > 0) {
							TreeItem duplicateItem = null;
							for (TreeItem existedItem : existedItems) {
								// Only a File item with the same text counts as a duplicate; a
								// Folder of that name does not block the file.
								if (existedItem.getText().equals(fileName)
										&& existedItem.getData("Type")
												.equals("File")) {
									duplicateItem = existedItem;
									break;
								}
							}
							if (duplicateItem != null) {
								boolean result = MessageDialog
										.openQuestion(
												getShell(),
												"Question",
												"File "
														+ fileName
														+ " already exists. Whether to overlap? (Otherwise skip this file)");
								// Yes removes the old item. The new one takes its position.
								if (result) {
									// E.g. if the duplicate is child 2 of 5, index becomes 2, and
									// after dispose the new item is inserted at 2.
									index = tiSelect.indexOf(duplicateItem);
									duplicateItem.dispose();
								} else
									continue;
							}
						}

						String fullName = filterPath + File.separator
								+ fileName;
						File file = new File(fullName);
						// Names that do not resolve to an existing regular file are skipped
						// without notice.
						if (file.exists() && file.isFile()) {
							TreeItem ti = new TreeItem(tiSelect, SWT.NONE, index);
							ti.setImage(imgFile);
							ti.setData("Type", "File");
							ti.setData("SourcePath", file.getAbsolutePath());
							ti.setText(file.getName());
							ti.getParentItem().setExpanded(true);
						}
					}
				}
			}
		});
		btnCreateFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (tree.getSelectionCount() > 0) {
					CreateFolderDialog createFolderDialog = new CreateFolderDialog(getShell());
					// The new folder exists only in the tree; with no SourcePath, it takes nothing
					// from disk.
					if (createFolderDialog.open()==Window.OK) {
						TreeItem tiSelect = tree.getSelection()[0];
						TreeItem ti = new TreeItem(tiSelect,SWT.NONE);
						ti.setText(createFolderDialog.getFolderName());
						ti.setData("Type", "Folder");
						ti.setData("SourcePath", null);
						ti.setImage(imgFolder);
						ti.getParentItem().setExpanded(true);
					}
				}
			}
		});
		btnDelete.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (tree.getSelectionCount() > 0) {
					TreeItem item = tree.getSelection()[0];
					// The tree listener keeps Delete off for the root, so this removes a file or a
					// folder together with its subtree.
					item.removeAll();
					item.dispose();
				}
			}
		});
	}

	private void initSelection() {
		// Root of the layout; its label is the project name until modifyProjName changes it.
		tiProj = new TreeItem(tree, SWT.NONE);
		tiProj.setText(projName);
		tiProj.setData("Type", "Project");
		tiProj.setData("SourcePath", null);
		tiProj.setImage(imgProject);
		// Add .project
		TreeItem tiP1 = new TreeItem(tiProj, SWT.NONE);
		tiP1.setText(".project");
		tiP1.setData("Type", "File");
		// The path is built by plain concatenation, so the install location's URL path must end
		// with a separator. E.g. /opt/ide/ gives /opt/ide/template/.project.
		tiP1.setData("SourcePath", Platform.getInstallLocation().getURL()
				.getFile()
				+ "template"
				+ File.separator
				+ ".project");
		tiP1.setImage(imgFile);
		// Add .cproject
		TreeItem tiP2 = new TreeItem(tiProj, SWT.NONE);
		tiP2.setText(".cproject");
		tiP2.setData("Type", "File");
		tiP2.setData("SourcePath", Platform.getInstallLocation().getURL()
				.getFile()
				+ "template"
				+ File.separator
				+ ".cproject");
		tiP2.setImage(imgFile);
		
		// Preselects the root so the add buttons have a target. select does not fire the tree's
		// selection listener, so Delete is disabled here, as the listener does for the root.
		tree.select(tiProj);
		btnDelete.setEnabled(false);
		tiProj.setExpanded(true);
	}
	
	/**
	 * Mirrors the directory at the SourcePath of parent. Each subdirectory becomes a Folder item
	 * and is filled the same way by recursion; every other entry becomes a File item. Order
	 * follows listFiles.
	 */
	private void addChildNodesInFolder(TreeItem parent) {
		String parentFilePath = (String) parent.getData("SourcePath");
		// Only items given an absolute SourcePath reach here, the added folder and its subfolders,
		// so the path is never null.
		File[] children = new File(parentFilePath).listFiles();
		// An unreadable folder has no listing and is added empty.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				TreeItem tiFolder = new TreeItem(parent, SWT.NONE);
				tiFolder.setImage(imgFolder);
				tiFolder.setData("Type", "Folder");
				tiFolder.setData("SourcePath", child.getAbsolutePath());
				tiFolder.setText(child.getName());
				addChildNodesInFolder(tiFolder);
			} else {
				TreeItem tiFile = new TreeItem(parent, SWT.NONE);
				tiFile.setImage(imgFile);
				tiFile.setData("Type", "File");
				tiFile.setData("SourcePath", child.getAbsolutePath());
				tiFile.setText(child.getName());
			}
		}
	}

	/**
	 * Changes only the root's label; the page name and projName keep the constructor's value. It
	 * needs createControl to have run, since tiProj is created there.
	 */
	public void modifyProjName(String name)
	{
		tiProj.setText(name);
	}
}
