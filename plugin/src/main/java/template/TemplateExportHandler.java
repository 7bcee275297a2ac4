/*
 * Exports the selected project as a zip template. execute resolves the project from the tree
 * selection, resets the cached metadata fields, fills them from the project's .template file and
 * opens a dialog prefilled with them. On OK, showDialog copies the project into a staging folder
 * with addFileRecursive, which renames the project inside .project, .cproject and matching launch
 * files. It then rewrites the staging .template with the dialog values through modifyTempInfo and
 * zips the result. The instance fields carry state between these steps, so cleanCache must run
 * before parseTemplateInfo on every execution.
 */
package template;

import jalteFen.XmlMofidyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

import wizard.FileTool;

/**
 * Exports the selected project as a zip template: copies it into a staging folder named after the
 * project in a new temporary folder, writes the .template metadata there, zips it, moves the zip to
 * the chosen path, then deletes the staging folder.
 */
public class TemplateExportHandler extends AbstractHandler {
	
	/**
	 * Separator used when modifyTempInfo appends a new key line; falls back to "\n" if the
	 * property is absent.
	 */
	private static final String NEWLINE = System.getProperty("line.separator", "\n");
	private static final String EMPTY_STR = "";
	
	/**
	 * Cached metadata read from the source project's .template; they only prefill the dialog, and
	 * each is empty when the file or its key is missing.
	 */
	private String vendor = "";
	private String toolchain = "";
	private String series = "";
	private String rtos = "";
	private String description = "";
	
	/**
	 * Set to the project name once the dialog is accepted, and read by addFileRecursive, so it
	 * must be assigned before the copy starts.
	 */
	private String templateName = "";
	private String targetPath = "";
	
	/**
	 * Captured in getFirstProject and used as the parent of every message box; execute calls
	 * getFirstProject first, so it is set before any dialog opens.
	 */
	private Shell shell;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IProject project = getFirstProject(event);
		if (project != null) {
			// Without this reset, values from a previously exported project would prefill the
			// dialog when this project has no .template or lacks some keys.
			cleanCache();
			parseTemplateInfo(project);
			showDialog(project);
		}
		else {
			MessageDialog.openInformation(shell, handlers.Messages.ExportTemplateHandler_0, handlers.Messages.ExportTemplateHandler_2);
		}
		return null;
	}
	
	private void cleanCache() {
		vendor = EMPTY_STR;
		toolchain = EMPTY_STR;
		series = EMPTY_STR;
		rtos = EMPTY_STR;
		description = EMPTY_STR;
	}
	
	private void parseTemplateInfo(IProject project) {
		// The .template file sits in the project's root folder on disk; if it does not exist,
		// every cached field stays empty.
		String tmpInfoPath = project.getLocation().toOSString() + File.separator + ".template";
		File tmpFile = new File(tmpInfoPath);
		if (!tmpFile.exists()) {
			return;
		}
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(tmpFile));
			String line = null;
			int index = -1;
			// A key counts only at the start of its line. The value is taken after the key length
			// plus one separator, e.g. "Vendor=ABC" gives "ABC".
			while ((line = br.readLine()) != null) {
				index = line.indexOf("Vendor");
				if (index == 0) {
					vendor = line.substring("Vendor".length() + 1);
					continue;
				}
				
				index = line.indexOf("Toolchain");
				if (index == 0) {
					toolchain = line.substring("Toolchain".length() + 1);
					continue;
				}
				
				index = line.indexOf("Series");
				if (index == 0) {
					series = line.substring("Series".length() + 1);
					continue;
				}
				
				index = line.indexOf("RTOS");
				if (index == 0) {
					rtos = line.substring("RTOS".length() + 1);
					continue;
				}
				
				index = line.indexOf("Description");
				if (index == 0) {
					description = line.substring("Description".length() + 1);
					// Reverses the escaping done in modifyTempInfo: a literal backslash-n in the
					// file becomes a real line break, so "a\nb" is read as two lines.
					description = description.replace("\\n", "\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only the first element of a tree selection is examined; any other kind of selection or
	 * element gives null, which execute reports to the user.
	 */
	private IProject getFirstProject(ExecutionEvent event) {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		IWorkbenchPage activePage = window.getActivePage();
		// Side effect: stores the shell of the active part for later dialogs.
		shell = activePage.getActivePart().getSite().getShell();
		ISelection selection = activePage.getSelection();
		if (selection instanceof TreeSelection) {
			TreeSelection treeSelection = (TreeSelection) selection;
			Object element = treeSelection.getFirstElement();
			if (element instanceof IResource) {
				return ((IResource)element).getProject();
			}
			else if (element instanceof ICElement) {
				ICProject cProject = ((ICElement)element).getCProject();
				return cProject.getProject();
			}
			else if (element instanceof IEditorPart) {
				IFile file = ((IEditorPart)element).getEditorInput().getAdapter(IFile.class);
				return file.getProject();
			}
		}
		return null;
	}
	
	private void showDialog(IProject project) {
		ProjectExportAsTemplateDialog dialog = new ProjectExportAsTemplateDialog(shell, 
				vendor, toolchain, series, rtos, 
				description, project.getName());
		// Cancelling returns without touching the disk.
		if (dialog.open() == Dialog.OK) {
			templateName = project.getName();
			targetPath = dialog.getPath();
			// The edited description replaces the one read from the file.
			description = dialog.getDescription();
			
			File source = new File(project.getLocation().toOSString());
			if (source.exists() && source.isDirectory()) {
				// Zip is named after the project, e.g. project "demo" and path "/out" give
				// "/out/demo.zip".
				File targetZip = new File(targetPath + File.separator + templateName + ".zip");
				if (targetZip.exists()) {
					// Answering no stops before anything is copied or created.
					boolean result = MessageDialog.openQuestion(shell, 
							handlers.Messages.TemplateExportHandler_1, 
							handlers.Messages.TemplateExportHandler_0);
					if (!result) {
						return;
					}
				}
				File target;
				try {
					// A fresh temp directory holds a staging folder named after the project, so
					// the archive's root folder carries that name. The move below expects compress
					// to write the archive at the staging path plus ".zip".
					target = new File(Files.createTempDirectory("template").toFile(), templateName);
				} catch (IOException e) {
					MessageDialog.openInformation(shell, handlers.Messages.ExportTemplateHandler_10, handlers.Messages.ExportTemplateHandler_11 + e.getMessage());
					return;
				}
				if (!target.exists()) {
					target.mkdirs();
				}
				addFileRecursive(source.getAbsolutePath(), target.getAbsolutePath(), source, target);
				// The copied .template is reused if the project had one; otherwise an empty file
				// is created so modifyTempInfo can fill it.
				File fileTemp = new File(target, ".template");
				if (!fileTemp.exists()) {
					try {
						fileTemp.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				// The dialog values, not the cached fields, are written into the template file.
				modifyTempInfo(fileTemp, dialog.getVendor(), dialog.getToolchain(), dialog.getSeries(), dialog.getRTOS(), dialog.getDescription());
				try {
					FileTool.compress(target.getAbsolutePath(), "zip");
					// REPLACE_EXISTING is needed because the user may already have agreed to
					// overwrite an existing zip.
					Files.move(new File(target.getAbsolutePath() + ".zip").toPath(), targetZip.toPath(), StandardCopyOption.REPLACE_EXISTING);
					// The parent is the temp directory, so this removes the staging copy together
					// with its container.
					FileTool.deleteFolder(target.getParent());
				} catch (Exception e) {
					e.printStackTrace();
					MessageDialog.openInformation(shell, handlers.Messages.ExportTemplateHandler_10, handlers.Messages.ExportTemplateHandler_11 + e.getMessage());
					return;
				}
				MessageDialog.openInformation(shell, handlers.Messages.ExportTemplateHandler_12, handlers.Messages.ExportTemplateHandler_13);
			}
		}
	}
	
	/**
	 * Reads the whole file, then handles five keys in the order Vendor, Toolchain, Series, RTOS,
	 * Description, each replacing an existing value or appending a new key line. The pattern needs
	 * a line terminator after the value, "\r\n" on Windows and "\n" elsewhere, so a key on a last
	 * line without a terminator is not matched and gets appended again.
	 */
	private void modifyTempInfo(File fileTemp, String vendor, String toolchain, String series, String rtos, String description) {
		try {
			FileReader fr = new FileReader(fileTemp);
			int ch = 0;
			StringBuffer stringBuffer = new StringBuffer();
			while ((ch = fr.read()) != -1) {
				stringBuffer.append((char) ch);
			}
			fr.close();
			String strContent = stringBuffer.toString();
			
			// Example on Linux: "Vendor=old\nSeries=x\n" gives group(1) "old", and the plain-text
			// replace turns every "Vendor=old" in the content into "Vendor=" plus the new value.
			String replaceStr = Platform.getOS().equals("win32") ? ".*Vendor=(.*)\r\n.*" : ".*Vendor=(.*)\n.*";
			Pattern vendorPattern = Pattern.compile(replaceStr);
			Matcher vendorMatcher = vendorPattern.matcher(strContent);
			if (vendorMatcher.find()) {
				strContent = strContent.replace("Vendor=" + vendorMatcher.group(1), "Vendor=" + vendor);
			}
			else {
				// When the key is missing, "\r\n" is added first unless the content already ends
				// with it, so the new line never joins the previous one.
				String newLine = "Vendor=" + vendor + NEWLINE;
				if (strContent.endsWith("\r\n")) {
					strContent = strContent + newLine;
				}
				else {
					strContent = strContent + "\r\n";
					strContent = strContent + newLine;
				}
			}
			
			replaceStr = Platform.getOS().equals("win32") ? ".*Toolchain=(.*)\r\n.*" : ".*Toolchain=(.*)\n.*";
			Pattern toolchainPattern = Pattern.compile(replaceStr);
			Matcher toolchainMatcher = toolchainPattern.matcher(strContent);
			if (toolchainMatcher.find()) {
				strContent = strContent.replace("Toolchain=" + toolchainMatcher.group(1), "Toolchain=" + toolchain);
			}
			else {
				String newLine = "Toolchain=" + toolchain + NEWLINE;
				if (strContent.endsWith("\r\n")) {
					strContent = strContent + newLine;
				}
				else {
					strContent = strContent + "\r\n";
					strContent = strContent + newLine;
				}
			}
			
			replaceStr = Platform.getOS().equals("win32") ? ".*Series=(.*)\r\n.*" : ".*Series=(.*)\n.*";
			Pattern seriesPattern = Pattern.compile(replaceStr);
			Matcher seriesMatcher = seriesPattern.matcher(strContent);
			if (seriesMatcher.find()) {
				strContent = strContent.replace("Series=" + seriesMatcher.group(1), "Series=" + series);
			}
			else {
				String newLine = "Series=" + series + NEWLINE;
				if (strContent.endsWith("\r\n")) {
					strContent = strContent + newLine;
				}
				else {
					strContent = strContent + "\r\n";
					strContent = strContent + newLine;
				}
			}
			
			replaceStr = Platform.getOS().equals("win32") ? ".*RTOS=(.*)\r\n.*" : ".*RTOS=(.*)\n.*";
			Pattern rtosPattern = Pattern.compile(replaceStr);
			Matcher rtosMatcher = rtosPattern.matcher(strContent);
			if (rtosMatcher.find()) {
				strContent = strContent.replace("RTOS=" + rtosMatcher.group(1), "RTOS=" + rtos);
			}
			else {
				String newLine = "RTOS=" + rtos + NEWLINE;
				if (strContent.endsWith("\r\n")) {
					strContent = strContent + newLine;
				}
				else {
					strContent = strContent + "\r\n";
					strContent = strContent + newLine;
				}
			}
			
			// Line breaks in the description are written as \n, so it stays on its own line.
			description = description.replace("\r\n", "\n").replace("\n", "\\n");
			replaceStr = Platform.getOS().equals("win32") ? ".*Description=(.*)\r\n.*" : ".*Description=(.*)\n.*";
			Pattern descriptionPattern = Pattern.compile(replaceStr);
			Matcher descriptionMatcher = descriptionPattern.matcher(strContent);
			if (descriptionMatcher.find()) {
				strContent = strContent.replace("Description=" + descriptionMatcher.group(1), "Description=" + description);
			}
			else {
				String newLine = "Description=" + description + NEWLINE;
				if (strContent.endsWith("\r\n")) {
					strContent = strContent + newLine;
				}
				else {
					strContent = strContent + "\r\n";
					strContent = strContent + newLine;
				}
			}
			
			// The file is overwritten completely with the rebuilt content.
			FileWriter fileWriter = new FileWriter(fileTemp);
			if (strContent.isEmpty()) {
				fileWriter.write(NEWLINE + "Vendor=" + vendor + NEWLINE +
						"Series=" + series + NEWLINE +
						"RTOS=" + rtos + NEWLINE +
						"Description=" + description + NEWLINE);
			}
			else {
				fileWriter.write(strContent);
			}
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirrors the source tree under target: sourceRoot and targetRoot stay fixed through the
	 * recursion while source and target descend together.
	 */
	private void addFileRecursive(String sourceRoot, String targetRoot, File source, File target) {
		for (File file : source.listFiles()) {
			if (file.isDirectory()) {
				// Directories named .settings or obj are skipped at every depth, along with
				// everything inside them.
				if (file.getName().equals(".settings") || file.getName().equals("obj")) {
					continue;
				}
				// The relative path comes from removing the sourceRoot text, e.g. "/ws/demo/src"
				// with root "/ws/demo" gives "/src", which is appended to targetRoot.
				String relativePath = file.getAbsolutePath().replace(sourceRoot, EMPTY_STR);
				File newTarget = new File(targetRoot + relativePath);
				newTarget.mkdirs();
				addFileRecursive(sourceRoot, targetRoot, file, newTarget);
			}
			else if (file.isFile() && !file.getName().endsWith("wvproj")) {
				String relativePath = file.getAbsolutePath().replace(sourceRoot, EMPTY_STR);
				File targetFile = new File(targetRoot + relativePath);
				try {
					// Files.copy without options throws if the target already exists; the
					// exception is caught per file, so the remaining files are still copied.
					Files.copy(file.toPath(), targetFile.toPath());
					// Project metadata is rewritten in the copy, never in the source, so the
					// template carries templateName.
					if (file.getName().equals(".project")) {
						XmlMofidyUtil.getInstance().onlyModifyProjectName(targetFile, templateName);
					}
					else if (file.getName().equals(".cproject")) {
						XmlMofidyUtil.getInstance().modifyNewCProjectWithProject(targetFile, templateName);
					}
					else if (file.getName().endsWith(" obj.launch")) {
						XmlMofidyUtil.getInstance().modifyLaunchContent(targetFile, templateName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
