/*
 * A two-page wizard that creates a workspace project and fills it from a tree of folders and files
 * prepared on NewWizardPage2. When the user leaves the name page, getNextPage hands the typed name
 * to the files page. performFinish creates and opens the project at the default or chosen
 * location. It then writes each child of the tree's first top-level item into the project folder
 * through create, refreshes the workspace, and lets XmlMofidyUtil rewrite the project's name in
 * .project and, when present, .cproject. Any exception shows its message and returns false, so the
 * wizard stays open.
 */
package wizard;

import jalteFen.XmlMofidyUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * New project: the first page asks for the name and location, the second (NewWizardPage2) for the
 * folders and files; Finish creates the project from that tree.
 */
public class NewProjectWizard extends Wizard implements INewWizard {

	WizardNewProjectCreationPage namePage;
	NewWizardPage2 filesPage;

	public NewProjectWizard() {
		setWindowTitle(Messages.NewProjectWizard_0);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		namePage = new WizardNewProjectCreationPage("name"); //$NON-NLS-1$
		namePage.setTitle(Messages.NewProjectWizard_1);
		namePage.setDescription(Messages.NewProjectWizard_2);
		addPage(namePage);
		filesPage = new NewWizardPage2("files"); //$NON-NLS-1$
		addPage(filesPage);
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// This runs whenever the page after namePage is asked for, so the files page gets the name
		// as typed at that moment.
		if (page == namePage) {
			filesPage.modifyProjName(namePage.getProjectName());
		}
		return super.getNextPage(page);
	}

	@Override
	public boolean performFinish() {
		String name = namePage.getProjectName();
		try {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
			// With defaults on, the location stays unset and the project goes under the workspace
			// folder.
			if (!namePage.useDefaults()) {
				description.setLocationURI(namePage.getLocationURI());
			}
			// create fails if a project of that name already exists, and the catch below then
			// reports it.
			project.create(description, null);
			project.open(null);
			File location = project.getLocation().toFile();
			// The first top-level item itself is not created; only its children are, directly in
			// the project folder.
			for (TreeItem item : filesPage.getTree().getItem(0).getItems()) {
				create(item, location);
			}
			// The files were written with java.io, so the workspace must be refreshed before they
			// are visible as resources to the steps below.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			XmlMofidyUtil.getInstance().onlyModifyProjectName(project, name);
			File cproject = new File(location, ".cproject"); //$NON-NLS-1$
			if (cproject.exists()) {
				XmlMofidyUtil.getInstance().modifyNewCProjectWithProject(cproject, name);
			}
			// Refreshed again so that the .cproject rewrite done on disk is seen by the workspace.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), Messages.NewProjectWizard_3, e.getMessage());
			return false;
		}
	}

	/**
	 * Makes the item's folder, with its children, or copies its file from SourcePath, in parent.
	 */
	private void create(TreeItem item, File parent) throws Exception {
		// Items typed "Folder" are made with their whole subtree; any other item is copied from
		// its SourcePath data, replacing a file of the same name.
		File target = new File(parent, item.getText());
		if ("Folder".equals(item.getData("Type"))) { //$NON-NLS-1$ //$NON-NLS-2$
			target.mkdirs();
			for (TreeItem child : item.getItems()) {
				create(child, target);
			}
		} else {
			Files.copy(new File((String) item.getData("SourcePath")).toPath(), target.toPath(), //$NON-NLS-1$
					StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
