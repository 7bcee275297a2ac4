/*
 * Exercises ImportUtil: creating a project from a template zip, importing a project folder,
 * extracting zips, and URI component encoding. The project tests delete their projects without
 * deleting content, leaving the files to the temp folder.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import importOperation.ImportUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportUtilTest {

	@TempDir
	Path dir;

	@Test
	void importProjectFromZipCreatesTheProjectFromTheTemplate() throws Exception {
		File zip = Files.zip(dir, "CHIP1.zip", ".project", Files.project("Template"),
				".cproject", String.format(Files.CPROJECT, "ilg.gnumcueclipse.riscv"),
				".template", "MCU=OLD\nVendor=Old\nLink=OldLink\nSeries=S1\nDescription=A chip.\n",
				".launch", Files.launch("org.eclipse.cdt.launch.PROJECT_ATTR", "Template"),
				"src/main.c", "int main(){}");
		IProject project = ImportUtil.importProjectFromZip(true, "Others", "S1", "FromZip", dir.toString(), "WCHLink",
				zip.getPath(), new NullProgressMonitor());

		assertTrue(project.isOpen());
		File location = project.getLocation().toFile();
		assertEquals(dir.resolve("FromZip").toFile(), location);
		assertTrue(new File(location, "src/main.c").exists());
		String template = Files.read(new File(location, ".template"));
		// MCU=CHIP1 comes from the zip's name, since the packed .template says OLD; Vendor and
		// Link come from the arguments.
		assertTrue(template.contains("MCU=CHIP1") && template.contains("Vendor=Others") && template.contains("Link=WCHLink"), template);
		assertTrue(Files.read(new File(location, ".project")).contains("<name>FromZip</name>"));
		// The bare .launch is renamed after the project, and its project attribute is rewritten.
		assertFalse(new File(location, ".launch").exists());
		assertTrue(Files.read(new File(location, "FromZip.launch")).contains("value=\"FromZip\""));
		assertTrue(new File(location, "FromZip.wvproj").exists());
		project.delete(false, true, null);
	}

	@Test
	void importProjectFromFolderImportsAndRefusesForbiddenNames() throws Exception {
		File folder = dir.resolve("demo").toFile();
		Files.write(new File(folder, ".project"), Files.project("Imported"));
		// The project takes the name in .project, Imported, stays at the folder's own place, and
		// gets a .wvproj named after it.
		ImportUtil.importProjectFromFolder(folder.getPath(), new NullProgressMonitor(), null);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Imported");
		assertTrue(project.isOpen());
		assertEquals(folder, project.getLocation().toFile());
		assertTrue(new File(folder, "Imported.wvproj").exists());

		// Importing the same folder again keeps the project where it is, with no question.
		ImportUtil.importProjectFromFolder(folder.getPath(), new NullProgressMonitor(), null);
		assertTrue(project.isOpen());
		project.delete(false, true, null);

		File bad = dir.resolve("bad").toFile();
		Files.write(new File(bad, ".project"), Files.project("bad#name"));
		// The name comes from the folder's .project, not from the folder name bad.
		Exception e = assertThrows(Exception.class,
				() -> ImportUtil.importProjectFromFolder(bad.getPath(), new NullProgressMonitor(), null));
		assertTrue(e.getMessage().contains("#"), e.getMessage());
		assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("bad#name").exists());
	}

	@Test
	void unZipFileClosesEachEntryAndRefusesOneOutsideTheTarget() throws Exception {
		Path out = dir.resolve("out");
		ImportUtil.unZipFile(Files.zip(dir, "ok.zip", "a/one.txt", "1", "two.txt", "2", "three.txt", "3"), out.toString());
		assertEquals("1", Files.read(out.resolve("a/one.txt").toFile()));
		assertEquals("2", Files.read(out.resolve("two.txt").toFile()));
		// Linux only: each open descriptor of this process appears in /proc/self/fd, so a link
		// resolving under out means an extracted file was left open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().startsWith(out.toString()), fd.getCanonicalPath() + " is still open");
		}

		// The second entry climbs out of the target; the first is written before the refusal, and
		// nothing lands outside.
		File zip = Files.zip(dir, "evil.zip", "a/ok.txt", "ok", "../outside.txt", "evil");
		assertThrows(IOException.class, () -> ImportUtil.unZipFile(zip, dir.resolve("evil").toString()));
		assertEquals("ok", Files.read(dir.resolve("evil/a/ok.txt").toFile()));
		assertFalse(dir.resolve("outside.txt").toFile().exists());
	}

	@Test
	void encodeURIComponentEscapesAllButTheAllowedCharacters() {
		// Letters and - _ . ! ~ * ' ( ) pass through; everything else becomes its UTF-8 bytes in
		// hex: space %20, / %2F, ? %3F, é as the two bytes %C3%A9, newline %0A.
		assertEquals("a-b_c.d!~*'()%20%2F%3F%C3%A9%0A", ImportUtil.encodeURIComponent("a-b_c.d!~*'() /?é\n"));
		assertEquals("", ImportUtil.encodeURIComponent(""));
	}
}
