/*
 * Builds the fixed XML and zips the tests compare against. CPROJECT takes the configuration id
 * through its %s, and launch turns key/value pairs into string attributes. write, read, copy and
 * zip handle the files on disk.
 */
package tests;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes the small project files and zips the tests work on. */
public class Files {

	/**
	 * Its builder's buildPath old is the value modifyNewCProjectWithProject is expected to
	 * replace.
	 */
	public static final String CPROJECT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cproject>"
			+ "<storageModule moduleId=\"org.eclipse.cdt.core.settings\"><cconfiguration id=\"cfg\">"
			+ "<storageModule moduleId=\"cdtBuildSystem\"><configuration id=\"%s\" parent=\"p\"><folderInfo name=\"/\">"
			+ "<toolChain name=\"RISC-V Cross GCC\"><builder buildPath=\"old\" superClass=\"b\"/></toolChain></folderInfo>"
			+ "<sourceEntries><entry kind=\"sourcePath\" name=\"src\"/></sourceEntries>"
			+ "</configuration></storageModule></cconfiguration></storageModule></cproject>";

	public static String project(String name) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription><name>" + name
				+ "</name><comment></comment><projects/><natures/></projectDescription>";
	}

	/**
	 * Arguments alternate key and value, so an odd count fails on the missing value, and values go
	 * in unescaped. Every launch also maps the resource /Old, which the rename tests expect to
	 * become the new name.
	 */
	public static String launch(String... keyValues) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<launchConfiguration type=\"t\">");
		for (int i = 0; i < keyValues.length; i += 2) {
			sb.append("<stringAttribute key=\"").append(keyValues[i]).append("\" value=\"").append(keyValues[i + 1]).append("\"/>");
		}
		return sb.append("<listAttribute key=\"org.eclipse.debug.core.MAPPED_RESOURCE_PATHS\"><listEntry value=\"/Old\"/></listAttribute></launchConfiguration>").toString();
	}

	public static File write(File file, String text) throws Exception {
		// Parent folders are made first, so a path like keil/src/main.c needs no setup.
		file.getParentFile().mkdirs();
		java.nio.file.Files.writeString(file.toPath(), text);
		return file;
	}

	public static String read(File file) throws Exception {
		return java.nio.file.Files.readString(file.toPath());
	}

	/** Copies a folder's tree into another folder. */
	public static void copy(Path from, Path to) throws Exception {
		// walk lists each folder before its contents, so mkdirs runs before any file is copied
		// into it, and existing files are overwritten.
		try (java.util.stream.Stream<Path> paths = java.nio.file.Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(path).toString());
				if (path.toFile().isDirectory()) {
					target.toFile().mkdirs();
				} else {
					java.nio.file.Files.copy(path, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** A zip of name/text pairs. */
	public static File zip(Path dir, String zipName, String... entries) throws Exception {
		File zip = dir.resolve(zipName).toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Uses the same pair layout as launch; a name with slashes such as a/one.txt makes a
			// nested entry with no separate folder entry.
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return zip;
	}
}
