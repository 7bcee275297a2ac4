package wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips and deletes folders.
 */
public class FileTool {

	/**
	 * Writes <dir>.<type> beside the folder, with the folder's contents at the archive's root.
	 */
	public static void compress(String dir, String type) throws IOException {
		File folder = new File(dir);
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dir + "." + type))) { //$NON-NLS-1$
			addToZip(zos, folder, "");
		}
	}

	private static void addToZip(ZipOutputStream zos, File folder, String prefix) throws IOException {
		for (File file : folder.listFiles()) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				zos.putNextEntry(new ZipEntry(name + "/")); //$NON-NLS-1$
				zos.closeEntry();
				addToZip(zos, file, name + "/"); //$NON-NLS-1$
			} else {
				zos.putNextEntry(new ZipEntry(name));
				Files.copy(file.toPath(), zos);
				zos.closeEntry();
			}
		}
	}

	/**
	 * Removes the folder and all it holds.
	 */
	public static void deleteFolder(String dir) {
		File folder = new File(dir);
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFolder(child.getPath());
			}
		}
		folder.delete();
	}
}
