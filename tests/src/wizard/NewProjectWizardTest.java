/*
 * Drives NewProjectWizard inside a WizardDialog on the current display. It types a project name on
 * the name page, then points the files page tree at files in a temp directory through each item's
 * "Type" and "SourcePath" data, calls performFinish and inspects the created workspace project on
 * disk. The root's first two children supply the .project template and the .cproject text. The
 * test expects the project name Wizarded in .project and in the .cproject build path, in place of
 * the template's names.
 */
package wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tests.Files;

class NewProjectWizardTest {

	@Test
	void finishCreatesTheProjectFromTheTree(@TempDir Path dir) throws Exception {
		NewProjectWizard wizard = new NewProjectWizard();
		WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
		dialog.create();
		// The root is preselected, and it can't be deleted.
		Button delete = null;
		// Scans only the files page's direct children, and the last Button whose label equals
		// Messages.NewWizardPage2_5 is kept.
		for (Control child : ((Composite) wizard.filesPage.getControl()).getChildren()) {
			if (child instanceof Button && Messages.NewWizardPage2_5.equals(((Button) child).getText())) {
				delete = (Button) child;
			}
		}
		assertFalse(delete.isEnabled());
		// The first Text found depth-first on the name page receives the project name.
		firstText((Composite) wizard.namePage.getControl()).setText("Wizarded");
		TreeItem root = wizard.filesPage.getTree().getItem(0);
		// Replaces the source paths of the root's two existing children with freshly written
		// .project and .cproject files.
		root.getItem(0).setData("SourcePath", Files.write(dir.resolve("p").toFile(), Files.project("Template")).getPath());
		root.getItem(1).setData("SourcePath", Files.write(dir.resolve("c").toFile(), String.format(Files.CPROJECT, "cfg")).getPath());
		// The folder's source path is the temp directory itself, so it only marks an existing
		// folder.
		TreeItem src = item(root, "src", "Folder", dir.toString());
		item(src, "main.c", "File", Files.write(dir.resolve("main.c").toFile(), "int main(){}").getPath());
		// A folder with a null source path must still come out as an empty directory.
		item(root, "inc", "Folder", null);

		assertTrue(wizard.performFinish());
		dialog.close();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Wizarded");
		File location = project.getLocation().toFile();
		assertEquals("int main(){}", Files.read(new File(location, "src/main.c")));
		assertTrue(new File(location, "inc").isDirectory());
		assertTrue(Files.read(new File(location, ".project")).contains("<name>Wizarded</name>"));
		assertTrue(Files.read(new File(location, ".cproject")).contains("buildPath=\"${workspace_loc:/Wizarded}/obj\""));
		// Passing true first deletes the files on disk along with the workspace project.
		project.delete(true, true, null);
	}

	/**
	 * Searches children in order and recurses into composites, returning the first Text found, or
	 * null if there is none.
	 */
	private static Text firstText(Composite composite) {
		for (Control child : composite.getChildren()) {
			Text text = child instanceof Text ? (Text) child : child instanceof Composite ? firstText((Composite) child) : null;
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Appends a child carrying the same "Type" and "SourcePath" keys set on the root's children
	 * above.
	 */
	private static TreeItem item(TreeItem parent, String name, String type, String sourcePath) {
		TreeItem item = new TreeItem(parent, SWT.NONE);
		item.setText(name);
		item.setData("Type", type);
		item.setData("SourcePath", sourcePath);
		return item;
	}
}
