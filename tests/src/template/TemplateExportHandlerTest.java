/*
 * Runs the export-as-template command on a project selected in the Project Explorer and checks the
 * zip it writes. A Dialogs poller fills the export dialog, recording the vendor and description it
 * shows first, and closes any other window. The zip must hold the edited .template, the project
 * files and sources, and leave out build output, settings and the .wvproj file.
 */
package template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tests.Dialogs;

class TemplateExportHandlerTest {

	@TempDir
	Path dir;

	@Test
	void exportsTheSelectedProjectAsATemplateZip() throws Exception {
		// The project's folder lies in the export folder, as a workspace project does in the workspace folder.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Tpl");
		IProjectDescription description = project.getWorkspace().newProjectDescription("Tpl");
		// The project lives at dir/Tpl, so with dir as the export path the zip becomes dir/Tpl.zip
		// beside the project folder.
		description.setLocation(new org.eclipse.core.runtime.Path(dir.resolve("Tpl").toString()));
		project.create(description, null);
		project.open(null);
		File location = project.getLocation().toFile();
		tests.Files.write(new File(location, ".template"), "MCU=CHIP\nVendor=V1\nToolchain=RISC-V\nSeries=S1\nRTOS=NoneOS\nDescription=Old Vendor\\nRTOS demo\n");
		tests.Files.write(new File(location, ".cproject"), String.format(tests.Files.CPROJECT, "cfg"));
		tests.Files.write(new File(location, "src/main.c"), "int main(){}");
		tests.Files.write(new File(location, "obj/main.o"), "");
		tests.Files.write(new File(location, ".settings/a.prefs"), "");
		tests.Files.write(new File(location, "Tpl.wvproj"), "");
		tests.Files.write(new File(location, "Tpl obj.launch"), tests.Files.launch("org.eclipse.cdt.launch.PROJECT_ATTR", "Tpl"));
		// The files were written through java.io rather than the workspace, so a refresh lets the
		// workspace see them before the export.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		CommonNavigator explorer = (CommonNavigator) page.showView("org.eclipse.ui.navigator.ProjectExplorer");
		// The project is selected in the explorer before the command runs, which is where the
		// export is expected to find it.
		explorer.selectReveal(new StructuredSelection(project));
		StringBuilder shown = new StringBuilder();
		Dialogs dialogs = Dialogs.answer(window -> {
			if (window instanceof ProjectExportAsTemplateDialog) {
				ProjectExportAsTemplateDialog dialog = (ProjectExportAsTemplateDialog) window;
				// A key word inside the description is no key; its escaped line break is read back.
				shown.append(Dialogs.textAfter(dialog.getShell(), extern.Messages.ExportTemplateDialog_Vendor).getText())
						.append('|').append(Dialogs.textAfter(dialog.getShell(), "Description:").getText());
				Dialogs.textAfter(dialog.getShell(), extern.Messages.ExportTemplateDialog_Vendor).setText("V2");
				Dialogs.textAfter(dialog.getShell(), "Description:").setText("First\nSecond");
				Dialogs.textAfter(dialog.getShell(), extern.Messages.ExportTemplateDialog_ExportPath).setText(dir.toString());
				dialog.okPressed();
			} else {
				// Any other window is closed so an unexpected prompt cannot hold up the command.
				window.close();
			}
		});
		try {
			// The command runs on this thread; the poller answers the dialogs it opens.
			PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("com.mounriver.project.exportAsTemplate", null);
		} finally {
			dialogs.stop();
		}

		assertEquals("V1|Old Vendor\nRTOS demo", shown.toString());
		assertEquals("int main(){}", tests.Files.read(new File(location, "src/main.c")));
		Set<String> names = new TreeSet<>();
		try (ZipFile zip = new ZipFile(dir.resolve("Tpl.zip").toFile())) {
			zip.stream().forEach(e -> names.add(e.getName()));
			String template = new String(zip.getInputStream(zip.getEntry(".template")).readAllBytes());
			assertTrue(template.contains("Vendor=V2") && template.contains("Series=S1") && template.contains("Toolchain=RISC-V"), template);
			// The two-line description is escaped back to \n and written as the last line of the
			// new .template.
			assertTrue(template.endsWith("\nDescription=First\\nSecond\n"), template);
		}
		// obj, .settings and Tpl.wvproj are left out, src/ is an explicit folder entry, and the
		// .project made by project.create is included although the test never wrote one.
		assertEquals(Set.of(".cproject", ".project", ".template", "Tpl obj.launch", "src/", "src/main.c"), names);
		project.delete(true, true, null);
	}
}
