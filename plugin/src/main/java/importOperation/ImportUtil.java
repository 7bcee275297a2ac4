/*
 * Brings projects into the Eclipse workspace, either from a zip template or from an existing
 * folder, then patches the project's side files to match the new project name. Both import paths
 * create or reuse an IProject and copy content with Eclipse's ImportOperation. They rewrite the
 * .template and .launch files, may write a .wvproj file, and may select the project in Project
 * Explorer through setProjActive, which runs on the UI thread. Side files are edited through
 * java.io, so the workspace only sees them after a refresh or import. Standalone helpers for zip
 * extraction and URI percent-encoding sit alongside.
 */
package importOperation;

import autoStart.AutoStartAction;

import jalteFen.XmlMofidyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.internal.navigator.NavigatorContentService;
import org.eclipse.ui.internal.navigator.resources.plugin.WorkbenchNavigatorPlugin;
import org.eclipse.ui.internal.wizards.datatransfer.ZipLeveledStructureProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.wizards.datatransfer.FileSystemStructureProvider;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImportUtil {
	/**
	 * Line ending used when rewriting .template and .launch files; falls back to "\n" if the
	 * property is unset.
	 */
	private final static String NEWLINE = System.getProperty("line.separator", "\n");
	
	/**
	 * Characters rejected in a project name taken from .project or .wvproj; the first one found
	 * aborts the folder import with a warning that names it.
	 */
	private static final char[] FORBIDDEN_CHAR = {'=', ',',
		'#', '*', '&', '(', ')', '{', '}', };
	
	/**
	 * Characters that encodeURIComponent leaves as they are; every other code point is
	 * percent-encoded as its UTF-8 bytes.
	 */
	private static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";
	/**
	 * New project import of zip project
	 * 
	 * @param newProjectName
	 * @param newProjectLocation
	 * @param zipTemplatePath
	 * @param monitor
	 * @return
	 * @throws Exception
	 */
	public static IProject importProjectFromZip(boolean bCreateDir, String vendor, String series, String newProjectName,
			String newProjectLocation, String link,
			String zipTemplatePath, IProgressMonitor monitor) throws Exception{

		// Fails before touching the workspace if the template zip is missing, so no empty project
		// is left behind.
		File file = new File(zipTemplatePath);
		if (!file.exists()) {
			throw new Exception(Messages.ImportUtil_5);
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProjectDescription newProjectDescription = workspace.newProjectDescription(newProjectName);
		IProject newProject = workspace.getRoot().getProject(newProjectName);

		// With bCreateDir the project lives in a subfolder named after it, e.g. location "/ws" and
		// name "p" give "/ws/p". Without it the given folder itself is used, and with no location
		// the project goes under the workspace root.
		URI uri = null;
		if (newProjectLocation != null) {
			if (bCreateDir) {
				uri = URIUtil.toURI(newProjectLocation + File.separator + newProjectName);
			} else {
				uri = URIUtil.toURI(newProjectLocation);
			}
		} else {
			uri = URIUtil.toURI(ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() + File.separator
					+ newProjectName);
		}
		newProjectDescription.setLocationURI(uri);

		// The project must exist and be open before ImportOperation can write into it; create and
		// open get no monitor, so progress is reported by hand in single units.
		newProject.create(newProjectDescription, null);
		monitor.worked(1);
		newProject.open(null);
		monitor.worked(1);

		// Answers every overwrite question with ALL, so files already in the project are replaced
		// without prompting.
		IOverwriteQuery overwriteQuery = new IOverwriteQuery() {
			public String queryOverwrite(String file) {
				return "ALL";
			}
		};

		ZipFile zipFile = new ZipFile(zipTemplatePath);
		ZipLeveledStructureProvider provider = new ZipLeveledStructureProvider(zipFile);

		// Copies the zip's root entries into the project root; with container structure off, the
		// source's own path is not recreated above them.
		ImportOperation importOp = new ImportOperation(newProject.getFullPath(), provider.getRoot(), provider,
				overwriteQuery);
		importOp.setCreateContainerStructure(false);
		importOp.run(new SubProgressMonitor(monitor, 5));
		zipFile.close();
		// True when the Link value in .template did not change; this decides below whether launch
		// settings get the new link.
		boolean isSame = modifyTmpInfoFile(newProject, vendor, series, link, zipTemplatePath);

		// These file edits happen before the refresh so the workspace picks all of them up at
		// once.
		createWvprojFile(newProject);
		XmlMofidyUtil.getInstance().onlyModifyProjectName(newProject, newProjectName);
		XmlMofidyUtil.getInstance().modifyLaunchContent(newProject,
				newProject.getLocation().toOSString() + File.separator + ".launch");
		
		// Only a changed link triggers AutoStartAction.updateLaunchContent with the vendor and
		// link.
		if (!isSame) {
			AutoStartAction.updateLaunchContent(newProject, vendor, link);
		}
		monitor.worked(1);
		// Files written through java.io are not known to the workspace until refreshed.
		newProject.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		setProjActive(newProject);
		monitor.worked(1);
		return newProject;
	}

	/**
	 * Import a new project
	 * 
	 * @param projLoc
	 *            This path cannot be a relative path
	 * @param monitor
	 * @param solutionPath
	 * @throws Exception
	 */
	public static void importProjectFromFolder(String projLoc, IProgressMonitor monitor, String solutionPath)
			throws Exception {
		// Imports a folder in place. It needs exactly one .project file and takes the name from a
		// single .wvproj file, or else from the first name element in .project. It then rewrites
		// .template and .launch to that name and creates or reuses the workspace project. With
		// solutionPath set, the project is tagged with it instead of being selected.
		if (projLoc == null || projLoc.isEmpty()) {
			throw new Exception(Messages.ImportUtil_11);
		}
		File file = new File(projLoc);
		if (!file.exists() || !file.isDirectory()) {
			throw new Exception(NLS.bind(Messages.ImportUtil_14, projLoc));
		}
		// listFiles looks only at the folder's top level; these four lists drive everything below.
		// Only .project is matched ignoring case.
		File[] files = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.equalsIgnoreCase(".project");
			}
		});
		File[] wvprojFiles = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".wvproj");
			}
		});

		File[] templateFiles = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".template");
			}
		});

		File[] launchFiles = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".launch");
			}
		});
		if (files == null || files.length == 0) {
			throw new Exception(Messages.ImportUtil_0);
		}
		// A filesystem root has no parent and is rejected.
		if (file.getParentFile() == null) {
			throw new Exception(Messages.ImportUtil_3);
		}
		String projectName = null;
		File projFile = null;
		// Zero .project files was already rejected, so this branch covers exactly one and the
		// final else covers more than one.
		if (files.length == 1) {
			projFile = files[0];
			Node node = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// .project files need no external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(projFile);
			NodeList nodeList = doc.getElementsByTagName("name");
			if (nodeList.getLength() > 0) {
				node = nodeList.item(0);
			}
			if (wvprojFiles.length == 0) {
				projectName = node.getTextContent();
			} else if (wvprojFiles.length == 1) {
				// Name is the file name before ".wvproj", e.g. "demo.wvproj" gives "demo"; more
				// than one .wvproj is an error.
				int index = wvprojFiles[0].getName().indexOf(".wvproj");
				projectName = wvprojFiles[0].getName().substring(0, index);
			} else {
				throw new Exception(Messages.ImportUtil_4);
			}

			for (char ch : FORBIDDEN_CHAR) {
				if (projectName.indexOf(ch) != -1) {
					throw new Exception(NLS.bind(Messages.AutoStartLoop_WarningInfo, ch));
				}
			}
			
			if (node.getTextContent().equals(projectName)) {
				node.setTextContent(projectName);
			}

			// Points the hex output at the project name and keeps the separator style, e.g.
			// "Target Path=obj/old.hex" becomes "Target Path=obj/demo.hex"; other lines are copied
			// unchanged.
			if (templateFiles.length == 1) {
				if (templateFiles[0].getName().endsWith(".template")) {
					BufferedReader br = new BufferedReader(new FileReader(templateFiles[0]));
					String line = null;
					StringBuffer sb = new StringBuffer();
					while ((line = br.readLine()) != null) {

						if (line.startsWith("Target Path=obj\\")) {
							sb.append("Target Path=obj\\" + projectName + ".hex" + NEWLINE);
						} else if (line.startsWith("Target Path=obj/")) {
							sb.append("Target Path=obj/" + projectName + ".hex" + NEWLINE);
						} else {
							sb.append(line + NEWLINE);
						}
					}
					// The whole file is read into memory before FileWriter opens it, because
					// opening truncates it.
					FileWriter fw = new FileWriter(templateFiles[0]);
					fw.write(sb.toString());
					br.close();
					fw.close();
				}
			}

			if (launchFiles.length == 1) {
				if (launchFiles[0].getName().endsWith(".launch")) {
					BufferedReader br = new BufferedReader(new FileReader(launchFiles[0]));
					String line = null;
					StringBuffer sb = new StringBuffer();
					while ((line = br.readLine()) != null) {

						// Replaces every occurrence of one plugin id prefix with another on each
						// line.
						line = line.replace("ilg.gnumcueclipse", "com.mounriver");
						sb.append(line + NEWLINE);
					}
					FileWriter fw = new FileWriter(launchFiles[0]);
					fw.write(sb.toString());
					br.close();
					fw.close();

					// Renames the launch file to projectName.launch by copy and delete, but only
					// when no file of that name exists; otherwise the rewritten original keeps its
					// name.
					File newLaunchFile = new File(
							launchFiles[0].getParentFile().getAbsolutePath() + File.separator + projectName + ".launch");
					if (!newLaunchFile.exists()) {
						Files.copy(launchFiles[0].toPath(), newLaunchFile.toPath());
						launchFiles[0].delete();
					}

				}
			}

			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IProjectDescription newProjectDescription = workspace.newProjectDescription(projectName);
			IProject newProject = workspace.getRoot().getProject(projectName);
			// A project of this name is already registered in the workspace.
			if (newProject.exists()) {
				// Turns the location URI into this OS's path, e.g. "/C:/ws/p" into "C:\ws\p" on
				// Windows, and compares it to projLoc ignoring case.
				if (new File(newProject.getLocationURI()).getPath().equalsIgnoreCase(projLoc)) {
					// Same folder: reopen it, select it unless it belongs to a solution, add a
					// .wvproj if the folder had none, and stop.
					if (solutionPath == null) {
						setProjActive(newProject);
					}
					newProject.open(null);
					if (wvprojFiles.length == 0) {
						createWvprojFile(newProject);
					}
					return;
				}
				// Different folder: on confirmation the old registration is removed, leaving its
				// files on disk, and the import restarts from scratch. Declining returns without
				// creating a project.
				boolean isConfirm = MessageDialog.openQuestion(new Shell(), Messages.ImportUtil_1,
						Messages.ImportUtil_2);
				if (isConfirm) {
					newProject.delete(IResource.NEVER_DELETE_PROJECT_CONTENT, new NullProgressMonitor());
					importProjectFromFolder(projLoc, monitor, solutionPath);
				}
			} else {
				// The new project's location is the folder itself, so the ImportOperation below
				// has the same folder as source and destination.
				newProjectDescription.setLocationURI(URIUtil.toURI(projLoc));
				newProject.create(newProjectDescription, null);
				IOverwriteQuery overwriteQuery = new IOverwriteQuery() {
					public String queryOverwrite(String file) {
						return "ALL";
					}
				};

				ImportOperation importOp = new ImportOperation(newProject.getFullPath(), file,
						FileSystemStructureProvider.INSTANCE, overwriteQuery);
				importOp.setCreateContainerStructure(false);
				importOp.run(monitor);
				importOp = null;
				file = null;

				if (solutionPath == null) {
					setProjActive(newProject);
					newProject.open(null);
				} else {
					newProject.open(null);
					// Kept under the key projectAttr:solution; persistent properties are saved
					// with the workspace, so the tag lasts across restarts.
					newProject.setPersistentProperty(new QualifiedName("projectAttr", "solution"), solutionPath);
				}

				// Pushes the name into the project files and rewrites the first .launch found.
				syncLoadProject(newProject, projectName);
				if (wvprojFiles.length == 0) {
					createWvprojFile(newProject);
				}
			}
		} else if (files.length > 1) {
			throw new Exception(Messages.ImportUtil_4);
		}
	}

	/**
	 * 设置active project
	 * 
	 * @param newProject
	 */
	private static void setProjActive(IProject newProject) {
		// syncExec runs the selection on the UI thread and blocks the caller until it finishes, so
		// this can be called from a worker thread. Only the first workbench window is used, and
		// nothing happens if Project Explorer is not open there.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
				if (windows.length > 0) {
					IViewPart part = windows[0].getActivePage().findView("org.eclipse.ui.navigator.ProjectExplorer");
					if (part != null) {
						NavigatorContentService contentService = (NavigatorContentService) Adapters.adapt(part,
								INavigatorContentService.class);
						if (contentService != null) {
							CommonViewer viewer = (CommonViewer) contentService.getViewer();
							// A one-segment tree path selects the project node at the top level.
							IProject[] segments = { newProject };
							viewer.setSelection(new TreeSelection(new TreePath(segments)));
							viewer.refresh();
						} else {
							WorkbenchNavigatorPlugin.log("Could not acquire INavigatorContentService from part (\""
									+ part.getTitle() + "\").", null);
						}
					}
				}
			}
		});
	}

	/**
	 * 更新项目的.template文件（MCU、Target Path、Vendor、Link），文件不存在时新建
	 * 
	 * @param project
	 * @param filePath
	 * @return true 表示Link未变化
	 * @throws Exception
	 */
	private static boolean modifyTmpInfoFile(IProject project, String vendor,
			String series, String link, String filePath) throws Exception {
		// oldLink stays empty when there is no existing .template or no Link= line; the result is
		// then true only for an empty link.
		String oldLink = "";
		String description = "";
		File tempFile = new File(filePath);
		// Chip name is the template zip's file name minus its last four characters, e.g. "ABC.zip"
		// gives "ABC".
		String curChip = tempFile.getName().substring(0, tempFile.getName().length() - 4);
		String tmpInfoString = XmlMofidyUtil.getInstance().getChipContent(tempFile);
		// Description is used only when "Description=" occurs exactly once. split takes a regex,
		// so the text ends at the first character followed by a newline, and that character is
		// dropped: "Board X" then a newline gives "Board ".
		String[] arr = tmpInfoString.split("Description=");
		if (arr.length == 2) {
			description = arr[1].split(".\n")[0];
		}
		String filename = project.getLocation().toOSString() + File.separator + ".template";
		File file = new File(filename);
		FileWriter fileWriter = null;
		// With no .template yet, writes a fresh one with MCU, Vendor, Link, Series and Description
		// filled in and the other keys left empty.
		if (!file.exists()) {
			file.createNewFile();
			fileWriter = new FileWriter(file);
			fileWriter.write(NEWLINE + "MCU=" + curChip + NEWLINE + "Mcu Type=" + NEWLINE + "Address=" + NEWLINE
					+ "Target Path=" + NEWLINE + "Erase All=" + NEWLINE + "Program=" + NEWLINE + "Verify=" + NEWLINE
					+ "Reset=" + NEWLINE + "Vendor=" + vendor + NEWLINE + "Link=" + link + NEWLINE + "Toolchain="
					+ NEWLINE + "Series=" + series + NEWLINE + "Description=" + description);
		} else {
			FileReader fr = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String line = "";
			boolean hasMcu = false;
			boolean hasTargetPathBackslash = false;
			boolean hasTargetPathSlash = false;
			boolean hasVendor = false;
			boolean hasLink = false;
			final String mcuKey = "MCU=";
			final String targetPathBackslashKey = "Target Path=obj\\";
			final String targetPathSlashKey = "Target Path=obj/";
			final String vendorKey = "Vendor=";
			final String linkKey = "Link=";

			// For an existing file, the MCU, Target Path, Vendor and Link lines are replaced in
			// place and other lines are kept. The previous Link value is saved for the comparison
			// at the end.
			while ((line = bufferedReader.readLine()) != null) {
				if (line.startsWith(mcuKey)) {
					line = mcuKey + curChip;
					hasMcu = true;
				}
				if (line.startsWith(targetPathBackslashKey)) {
					line = targetPathBackslashKey + project.getName() + ".hex";
					hasTargetPathBackslash = true;
				}

				// A forward-slash target path also sets the backslash flag, so it counts as
				// present and no second Target Path line is added below.
				if (line.startsWith(targetPathSlashKey)) {
					line = targetPathSlashKey + project.getName() + ".hex";
					hasTargetPathBackslash = true;
				}

				if (line.startsWith(vendorKey)) {
					line = vendorKey + vendor;
					hasVendor = true;
				}

				if (line.startsWith(linkKey)) {
					oldLink = line.substring(linkKey.length());
					line = linkKey + link;
					hasLink = true;
				}
				sb.append(line + NEWLINE);
			}

			// Keys not found are appended at the end; a missing target path is added in the
			// backslash form.
			if (!hasMcu) {
				sb.append(mcuKey + curChip + NEWLINE);
			}
			if (!hasTargetPathBackslash) {
				sb.append(targetPathBackslashKey + project.getName() + ".hex" + NEWLINE);
			}
			if (!hasVendor) {
				sb.append(vendorKey + vendor + NEWLINE);
			}
			if (!hasLink) {
				sb.append(linkKey + link + NEWLINE);
			}

			// FileWriter truncates the file, so it is opened only after reading is complete.
			fileWriter = new FileWriter(file);
			fileWriter.write(sb.toString());
			bufferedReader.close();
			fr.close();

		}
		if (fileWriter != null) {
			fileWriter.flush();
			fileWriter.close();
		}
		
		return oldLink.equals(link);
	}

	/**
	 * 导入项目时，自动生成.wvproj文件
	 * @param project
	 * @throws Exception
	 */
	private static void createWvprojFile(IProject project) throws Exception {
		// Any existing .wvproj is replaced by a new file of 202 random bytes, each with a value
		// from 0 to 199, so the content differs on every call.
		String filename = project.getLocation().toOSString() + File.separator + project.getName() + ".wvproj";
		File file = new File(filename);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		FileOutputStream outputStream = new FileOutputStream(file);

		Random random = new Random();
		for (int i = 0; i < 202; i++) {
			byte[] ch = { (byte) random.nextInt(200) };
			outputStream.write(ch);
		}
		outputStream.close();
	}

	/**
	 * 同步项目名称，并更新项目目录下第一个.launch文件的内容
	 * 
	 * @param project
	 * @throws Exception
	 */
	private static void syncLoadProject(IProject project, String name) throws Exception {
		// Renames the project inside its files first, then looks for a .launch file in the project
		// folder's top level; the first match in listFiles order, which is unspecified, is
		// rewritten.
		XmlMofidyUtil.getInstance().onlyModifyProjectName(project, name);

		File file = new File(project.getLocation().toOSString());
		if (!file.exists() || !file.isDirectory()) {
			return;
		}
		File launchFile = null;
		for (File f : file.listFiles()) {
			if (f.getName().endsWith(".launch")) {
				launchFile = f;
				break;
			}
		}

		if (launchFile != null) {
			XmlMofidyUtil.getInstance().modifyLaunchContent(project, launchFile.getAbsolutePath());
		}
	}
	
	/**
	 * 将zip压缩文件在指定路径解压
	 * @param zipFile
	 * @param unZipPath
	 */
	public static void unZipFile(File zipFile, String unZipPath) throws IOException {

		// Errors are printed, then thrown to the caller.
		System.out.print("unZipFile-->" + zipFile.getAbsolutePath() + " To " + unZipPath + "\r\n");

		// Creates the target folder, including its parents, if it is missing.
		File pathFile = new File(unZipPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		ZipFile zip = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			zip = new ZipFile(zipFile);
			// Canonical base path, used to check that each entry lands inside the target folder.
			String basePath = pathFile.getCanonicalPath();

			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {

				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();

				is = zip.getInputStream(entry);

				// Backslashes become slashes; the canonical form must equal the base or lie below
				// base plus a separator. So "../x", or a sibling folder such as out2 next to out,
				// is refused with an IOException.
				String outPath = (unZipPath + "/" + zipEntryName).replaceAll("\\\\", "/");
				String entryPath = new File(outPath).getCanonicalPath();
				if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
					throw new IOException("Entry is outside of the target dir: " + zipEntryName);
				}
				// Creates the entry's parent folders first. For a directory entry ending in "/"
				// this creates the directory itself, and the isDirectory check then skips copying.
				File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
				if (!file.exists()) {
					file.mkdirs();
				}

				if (new File(outPath).isDirectory()) {
					continue;
				}

				os = new FileOutputStream(outPath);

				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) > 0) {
					os.write(buf, 0, len);
				}
				os.close();
				is.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closes the zip and any stream left open by an exception; close errors are printed
			// and ignored, so the original exception still propagates.
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Percent-encodes like JavaScript's encodeURIComponent. Characters in ALLOWED_CHARS stay and
	 * others become their UTF-8 bytes in %XX form, e.g. "a b" gives "a%20b" and "é" gives
	 * "%C3%A9". Null and empty input are returned unchanged.
	 */
	public static String encodeURIComponent(String input) {
	    if(input==null || input.equalsIgnoreCase("")) {
	        return input;
	    }	
	    int l = input.length();
	    StringBuilder o = new StringBuilder(l*3);
	    try {
	        for(int i=0;i<l;i++) {
	            // Steps by code point, so a surrogate pair is encoded as one four-byte UTF-8
	            // sequence; setting i to next-1 lets the loop increment land on the next code
	            // point.
	            int next = input.offsetByCodePoints(i, 1);
	            String e = input.substring(i,next);
	            i = next - 1;
	            if(ALLOWED_CHARS.indexOf(e)==-1) {
	                byte[] b = e.getBytes("utf-8");
	                o.append(getHex(b));
	                continue;
	            }
	            o.append(e);
	        }
	        return o.toString();
	    }catch(UnsupportedEncodingException e) {
	    	e.printStackTrace();
	    }
	    // Reached only if UTF-8 encoding throws; the input is then returned unencoded.
	    return input;
	}

	/**
	 * Writes each byte as % plus two uppercase hex digits, padding values below 0x10, e.g. 0x0A
	 * gives "%0A".
	 */
	private static String getHex(byte buf[]) {
	    StringBuilder o = new StringBuilder(buf.length*3);
	    for(int i=0;i<buf.length;i++) {
	        // Masking turns a negative byte into 0 to 255, e.g. -61 becomes 195, written as C3.
	        int n = buf[i] & 0xff;
	        o.append("%");
	        if(n<0x10) {
	            o.append("0");
	        }
	        o.append(Long.toString(n, 16).toUpperCase());
	    }
	    return o.toString();
	}
}
