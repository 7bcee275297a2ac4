/*
 * Tests AddExternLibraryImp linking and XmlMofidyUtil renaming on real files. A linked folder is
 * added to .cproject and .project only once. Renames reach the project name, the build path, the
 * launch file's name and contents, and a chip template's fields.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import extern.AddExternLibraryImp;
import jalteFen.XmlMofidyUtil;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFilesTest {

	@TempDir
	Path dir;

	@Test
	void addExternLibraryLinksTheFolderOnceOnly() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Linker");
		project.create(null);
		project.open(null);
		// The project's default folder, used later to try linking its own src folder.
		File location = project.getLocation().toFile();
		Files.write(new File(location, ".cproject"), String.format(Files.CPROJECT, "cfg"));
		File lib = dir.resolve("lib").toFile();
		lib.mkdirs();

		AddExternLibraryImp.add("Linker", "extlib", lib.getPath());
		String cproject = Files.read(new File(location, ".cproject"));
		assertTrue(cproject.contains("kind=\"sourcePath\" name=\"extlib\""), cproject);
		String dotProject = Files.read(new File(location, ".project"));
		assertTrue(dotProject.contains("<name>extlib</name>") && dotProject.contains("<location>" + lib.getPath() + "</location>"), dotProject);

		// Failures come back as exceptions whose message is the user text, so the messages are
		// compared directly.
		Exception e = assertThrows(Exception.class, () -> AddExternLibraryImp.add("Linker", "extlib", lib.getPath()));
		assertEquals(extern.Messages.AddExternLibraryImp_13, e.getMessage());
		e = assertThrows(Exception.class, () -> AddExternLibraryImp.add("Linker", "inner", location.getPath() + "/src"));
		assertEquals(extern.Messages.AddExternLibraryImp_9, e.getMessage());
		project.delete(true, true, null);
	}

	@Test
	void xmlMofidyUtilRenamesTheProjectFiles() throws Exception {
		File project = Files.write(dir.resolve(".project").toFile(), Files.project("Old"));
		XmlMofidyUtil.getInstance().onlyModifyProjectName(project, "New");
		assertTrue(Files.read(project).contains("<name>New</name>"));

		File cproject = Files.write(dir.resolve(".cproject").toFile(), String.format(Files.CPROJECT, "cfg"));
		XmlMofidyUtil.getInstance().modifyNewCProjectWithProject(cproject, "New");
		// The builder's buildPath old becomes the project's obj folder under workspace_loc.
		assertTrue(Files.read(cproject).contains("buildPath=\"${workspace_loc:/New}/obj\""));

		File launch = Files.write(dir.resolve("Old obj.launch").toFile(),
				Files.launch("org.eclipse.cdt.launch.PROGRAM_NAME", "obj/Old.elf", "org.eclipse.cdt.launch.PROJECT_ATTR", "Old"));
		// The file is renamed too: Old obj.launch becomes New obj.launch, and the program, project
		// attribute and mapped path /Old all take New.
		XmlMofidyUtil.getInstance().modifyLaunchContent(launch, "New");
		assertFalse(launch.exists());
		String text = Files.read(dir.resolve("New obj.launch").toFile());
		assertTrue(text.contains("value=\"obj/New.elf\"") && text.contains("value=\"New\"") && text.contains("value=\"/New\""), text);

		String template = "MCU=CH32V103\nVendor=Others\nToolchain=RISC-V\nSeries=CH32V103\nDescription=d\n";
		File zip = Files.zip(dir, "chip.zip", ".template", template);
		File rewritten = dir.resolve("new.zip").toFile();
		// Arguments are the old vendor, toolchain and series, then the new ones. Vendor Others
		// becomes WCH and Series CH32V103 becomes CH32V103-Series, while MCU=CH32V103 keeps its
		// value, since the expected text replaces only Series=CH32V103.
		XmlMofidyUtil.getInstance().modifyChipContent(zip, rewritten, "Others", "RISC-V", "CH32V103", "WCH", "RISC-V", "CH32V103-Series");
		assertEquals(template.replace("Others", "WCH").replace("Series=CH32V103", "Series=CH32V103-Series"),
				XmlMofidyUtil.getInstance().getChipContent(rewritten));
	}
}
