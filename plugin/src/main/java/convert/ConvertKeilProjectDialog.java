/*
 * Converts a Keil project through a dialog. The dialog collects the Keil project file, a chip
 * type, a debugger, a project name and a location. Picking a chip fills in its description and the
 * debuggers listed for it. OK checks the inputs, clears LogUtil and runs convert, then shows the
 * collected log lines. convert reads the Keil XML and gathers the files to copy. It then imports
 * the chip's template zip as a new project, copies the files into it, writes the defines and
 * include folders into its .cproject and refreshes the project.
 */
package convert;

import autoStart.AutoStartAction;
import extern.XmlUtil;
import importOperation.ImportUtil;
import jalteFen.EFile;
import jalteFen.LogUtil;
import jalteFen.XmlMofidyUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import misalia.MCU;
import misalia.MRSComponent;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.ElementFilter;
import org.w3c.dom.NodeList;

import template.TemplateManageDialog;
import xmlbean.EListOptionValue;
import xmlbean.KCads;
import xmlbean.KeilInfoEntry;

/**
 * Converts a Keil project into a new project made from the chip type's template: the source files
 * of the first target's groups, the headers of its include folders, its C defines and include paths.
 */
public class ConvertKeilProjectDialog extends TitleAreaDialog {

	/**
	 * The widgets are created in createDialogArea and read again in okPressed, so they are only
	 * usable while the dialog is open.
	 */
	Text keilText;
	Combo chipCombo;
	Label chipDescription;
	Combo debuggerCombo;
	Text nameText;
	Text locationText;

	public ConvertKeilProjectDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.ConvertKeilProjectDialog_0);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(Messages.ConvertKeilProjectDialog_1);
		setMessage(Messages.ConvertKeilProjectDialog_3);
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		// Three columns. A row made by field plus browse fills label, text and button. The combo
		// rows and the description row span the last two columns. The name row gets an empty label
		// as its third cell.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		keilText = field(composite, Messages.ConvertKeilProjectDialog_4);
		browse(composite, () -> {
			FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
			dialog.setFilterExtensions(new String[] { "*.uvprojx;*.uvproj" }); //$NON-NLS-1$
			return dialog.open();
		}, keilText);

		new Label(composite, SWT.NONE).setText(Messages.ConvertKeilProjectDialog_5);
		chipCombo = new Combo(composite, SWT.READ_ONLY);
		// The chip list is the key set of KeilProjectDefine's map, in that map's iteration order.
		chipCombo.setItems(KeilProjectDefine.getMap().keySet().toArray(new String[0]));
		chipCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(composite, SWT.NONE);
		chipDescription = new Label(composite, SWT.WRAP);
		chipDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// Each selection replaces the description and rebuilds the debugger list, so the two
		// always match the chosen chip.
		chipCombo.addListener(SWT.Selection, e -> {
			chipDescription.setText(KeilProjectDefine.getChipDescrption(chipCombo.getText()));
			listDebuggers();
		});
		new Label(composite, SWT.NONE).setText(Messages.ConvertKeilProjectDialog_lblNewLabel_5_text);
		debuggerCombo = new Combo(composite, SWT.READ_ONLY);
		debuggerCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		nameText = field(composite, Messages.ConvertKeilProjectDialog_6);
		new Label(composite, SWT.NONE);
		locationText = field(composite, Messages.ConvertKeilProjectDialog_7);
		// The location starts at the workspace root's folder on disk.
		locationText.setText(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString());
		browse(composite, () -> new DirectoryDialog(getShell()).open(), locationText);

		setHelpAvailable(false);
		return area;
	}

	private Text field(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = convertWidthInCharsToPixels(60);
		text.setLayoutData(gd);
		return text;
	}

	/**
	 * Lists the debuggers that the manifest of the chip template's vendor gives for its chip, and
	 * selects the template's own Link= when it is one of them.
	 */
	private void listDebuggers() {
		debuggerCombo.removeAll();
		// An unknown chip or a missing template zip leaves the debugger list empty, so convert
		// later falls back to the template's own link.
		File zip = findTemplate(KeilProjectDefine.getKeilTemplateName(chipCombo.getText()));
		if (zip == null) {
			return;
		}
		// Drops the four-character ".zip" ending, so "abc.zip" is matched against an MCU named
		// "abc".
		String chip = zip.getName().substring(0, zip.getName().length() - 4);
		for (MRSComponent component : AutoStartAction.getMrsComponentList()) {
			// Only components whose vendor equals the name of the vendor folder that holds the zip
			// are searched.
			if (component.getVendor().equals(vendor(zip))) {
				for (MCU mcu : component.getMcuList()) {
					if (mcu.getName().equals(chip)) {
						mcu.getDebuggerList().forEach(debugger -> debuggerCombo.add(debugger.getName()));
					}
				}
			}
		}
		try {
			// indexOf gives -1 when the template's link is not listed, and SWT ignores select(-1).
			// The catch covers failures while reading the template.
			debuggerCombo.select(debuggerCombo.indexOf(link(zip)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the button as the third cell of the current row. The chooser decides which dialog
	 * opens.
	 */
	private void browse(Composite parent, Supplier<String> chooser, Text target) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(Messages.ConvertKeilProjectDialog_8);
		button.addListener(SWT.Selection, e -> {
			String path = chooser.get();
			// Null means the chooser was cancelled, so the previous value stays.
			if (path != null) {
				target.setText(path);
			}
		});
	}

	@Override
	protected void okPressed() {
		// Empty input keeps the dialog open after the notice.
		String empty = keilText.getText().isEmpty() ? Messages.ConvertKeilProjectDialog_9
				: chipCombo.getText().isEmpty() ? Messages.ConvertKeilProjectDialog_13
				: nameText.getText().trim().isEmpty() ? Messages.ConvertKeilProjectDialog_16
				: locationText.getText().isEmpty() ? Messages.ConvertKeilProjectDialog_17 : null;
		// The checks stop at the first empty field in the order file, chip, name, location. A name
		// made only of spaces counts as empty. An empty debugger is allowed.
		if (empty != null) {
			MessageDialog.openInformation(getShell(), Messages.ConvertKeilProjectDialog_0, empty);
			return;
		}
		// The log is cleared first so the closing notice lists this run only. A failure shows just
		// the exception's message and keeps the dialog open.
		LogUtil.clear();
		try {
			convert(new File(keilText.getText()), chipCombo.getText(), nameText.getText().trim(), locationText.getText(),
					debuggerCombo.getText());
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), Messages.ConvertKeilProjectDialog_0, e.getMessage());
			return;
		}
		MessageDialog.openInformation(getShell(), Messages.ConvertKeilProjectDialog_18, String.join("\n", LogUtil.getMessages())); //$NON-NLS-1$
		super.okPressed();
	}

	private void convert(File keilFile, String chip, String name, String location, String debugger) throws Exception {
		LogUtil.add(NLS.bind(Messages.ConvertProjectImp_25, keilFile));
		// setFeature throws when the parser does not know a feature, so convert fails before any
		// parsing. These three turn off external DTD loading and external entities.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		// Only the first Target element is read. item(0) gives null when there is none, which ends
		// in the error below.
		org.w3c.dom.Element target = (org.w3c.dom.Element) factory.newDocumentBuilder().parse(keilFile)
				.getElementsByTagName("Target").item(0); //$NON-NLS-1$
		if (target == null) {
			throw new Exception(Messages.ConvertProjectImp_27);
		}
		// Taking the absolute parent lets relative paths in the Keil file resolve against the Keil
		// project's own folder.
		File keilDir = keilFile.getAbsoluteFile().getParentFile();

		// The source files of each group go to a folder named after it; assembly files stay out,
		// since the chip template brings its own start-up file.
		KeilInfoEntry entry = new KeilInfoEntry();
		// The copies are only collected here. A missing source file therefore throws before any
		// project is created.
		List<EFile> files = new ArrayList<>();
		NodeList groups = target.getElementsByTagName("Group"); //$NON-NLS-1$
		for (int i = 0; i < groups.getLength(); i++) {
			org.w3c.dom.Element group = (org.w3c.dom.Element) groups.item(i);
			String groupName = text(group, "GroupName"); //$NON-NLS-1$
			NodeList groupFiles = group.getElementsByTagName("File"); //$NON-NLS-1$
			for (int j = 0; j < groupFiles.getLength(); j++) {
				org.w3c.dom.Element file = (org.w3c.dom.Element) groupFiles.item(j);
				File source = keilPath(keilDir, text(file, "FilePath")); //$NON-NLS-1$
				// The suffix test ignores case, so ".S" files are skipped too. Their paths are
				// kept in entry and are only logged after the copy.
				if (source.getName().toLowerCase().endsWith(".s")) { //$NON-NLS-1$
					entry.setsFilePath(source.getPath());
					continue;
				}
				if (!source.isFile()) {
					throw new Exception(NLS.bind(Messages.ConvertProjectImp_29, source));
				}
				EFile eFile = new EFile(source.getName());
				eFile.setSrcKeilPath(source.getPath());
				// For example, group "User" with file main.c gives "User/main.c" inside the new
				// project.
				eFile.setDstEclipsePath(groupName + File.separator + source.getName());
				files.add(eFile);
			}
		}

		// The C defines and include folders; the headers of a folder inside the Keil project's folder go
		// to the same relative path, those of any other folder to a folder of its name.
		org.w3c.dom.Element cads = (org.w3c.dom.Element) target.getElementsByTagName("Cads").item(0); //$NON-NLS-1$
		// Without a Cads element both values are empty. The split below then yields one blank
		// item, which is skipped.
		KCads kCads = new KCads();
		kCads.setDefine(cads == null ? "" : text(cads, "Define")); //$NON-NLS-1$ //$NON-NLS-2$
		kCads.setIncludePaths(cads == null ? "" : text(cads, "IncludePath")); //$NON-NLS-1$ //$NON-NLS-2$
		entry.setkCads(kCads);
		List<String> includeFolders = new ArrayList<>();
		// Keil separates include paths with semicolons, as in "..\Core;.\Inc".
		for (String includePath : kCads.getIncludePaths().split(";")) { //$NON-NLS-1$
			File folder = keilPath(keilDir, includePath.trim());
			if (includePath.isBlank() || !folder.isDirectory()) {
				continue;
			}
			// A folder under keilDir keeps its relative path with forward slashes: /w/proj/a/b
			// gives "a/b". Any other folder keeps only its own name: /w/Core gives "Core". keilDir
			// itself gives "", so its headers land at the project's top level. The contains check
			// keeps each destination once.
			String destination = folder.toPath().startsWith(keilDir.toPath())
					? keilDir.toPath().relativize(folder.toPath()).toString().replace(File.separatorChar, '/') : folder.getName();
			if (!includeFolders.contains(destination)) {
				includeFolders.add(destination);
			}
			// Only the folder's direct children ending in .h, in any case, are taken; subfolders
			// are not searched.
			for (File header : folder.listFiles((dir, fileName) -> fileName.toLowerCase().endsWith(".h"))) { //$NON-NLS-1$
				EFile eFile = new EFile(header.getName());
				eFile.setSrcKeilPath(header.getPath());
				eFile.setDstEclipsePath(destination + File.separator + header.getName());
				files.add(eFile);
			}
		}

		// The template is looked up only after every source was found. A missing zip throws with
		// the template name, still before the project exists.
		File zip = findTemplate(KeilProjectDefine.getKeilTemplateName(chip));
		if (zip == null) {
			throw new Exception(NLS.bind(Messages.ConvertProjectImp_31, KeilProjectDefine.getKeilTemplateName(chip)));
		}
		LogUtil.add(NLS.bind(Messages.ConvertProjectImp_32, name, zip.getName()));
		// A link other than the template's own has the vendor's manifest fill the launch file.
		String link = debugger.isEmpty() ? link(zip) : debugger;
		// The third argument is the zip's grandparent folder, the series level of the store layout
		// described at vendor.
		IProject project = ImportUtil.importProjectFromZip(true, vendor(zip), zip.getParentFile().getParentFile().getName(),
				name, location, link, zip.getPath(), new NullProgressMonitor());
		File projectDir = project.getLocation().toFile();

		for (EFile eFile : files) {
			File destination = new File(projectDir, eFile.getDstEclipsePath());
			// mkdirs creates the group and include folders. REPLACE_EXISTING lets a Keil file
			// overwrite a template file at the same relative path.
			destination.getParentFile().mkdirs();
			Files.copy(new File(eFile.getSrcKeilPath()).toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
			LogUtil.add(NLS.bind(Messages.ConvertProjectImp_33, eFile.getSrcKeilPath(), eFile.getDstEclipsePath()));
		}
		for (String sFile : entry.getsFilePath()) {
			LogUtil.add(NLS.bind(Messages.ConvertProjectImp_35, sFile));
		}
		// The .cproject is edited on disk after the copies. refreshLocal then makes the workspace
		// see both the new files and the edited settings.
		addCompilerOptions(new File(projectDir, ".cproject"), entry.getkCads().getDefine(), includeFolders); //$NON-NLS-1$
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		LogUtil.add(Messages.ConvertProjectImp_42);
	}

	/** Adds the defines and include folders to the C compiler options of the .cproject. */
	private static void addCompilerOptions(File cproject, String defines, List<String> includeFolders) throws Exception {
		// The options are copied into a list first, because adding content while walking the live
		// descendant iterator would disturb it.
		Document doc = XmlUtil.read(cproject.getPath());
		List<Element> options = new ArrayList<>();
		doc.getDescendants(new ElementFilter("option")).forEach(options::add); //$NON-NLS-1$
		for (Element option : options) {
			// A missing superClass reads as "" and is skipped. Every option of a C compiler, in
			// every configuration, gets the values.
			if (!option.getAttributeValue("superClass", "").contains("c.compiler")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				continue;
			}
			if ("definedSymbols".equals(option.getAttributeValue("valueType"))) { //$NON-NLS-1$ //$NON-NLS-2$
				// Defines are split on commas and whitespace, so "A, B=1 C" gives A, B=1 and C.
				// The empty piece that a leading separator produces is skipped.
				for (String define : defines.split("[,\\s]+")) { //$NON-NLS-1$
					if (!define.isEmpty()) {
						option.addContent(optionValue(define));
						LogUtil.add(NLS.bind(Messages.ConvertProjectImp_37, define));
					}
				}
			} else if ("includePath".equals(option.getAttributeValue("valueType"))) { //$NON-NLS-1$ //$NON-NLS-2$
				for (String folder : includeFolders) {
					// Each folder becomes a quoted workspace path, e.g. "Inc" gives
					// "${workspace_loc:/${ProjName}/Inc}" in quotes. It resolves inside whatever
					// project holds the .cproject.
					option.addContent(optionValue("\"${workspace_loc:/${ProjName}/" + folder + "}\"")); //$NON-NLS-1$ //$NON-NLS-2$
					LogUtil.add(NLS.bind(Messages.ConvertProjectImp_37, folder));
				}
			}
		}
		// The document is written back in XmlUtil's format for .cproject files.
		XmlUtil.write(doc, cproject.getPath());
	}

	private static Element optionValue(String value) {
		// builtIn false marks each entry as added by the user, not supplied by the toolchain.
		Element element = new EListOptionValue();
		element.setAttribute("builtIn", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		element.setAttribute("value", value); //$NON-NLS-1$
		return element;
	}

	/** The store's folders are <Vendor>/<Toolchain>/<Series>/<RTOS>/. */
	private static String vendor(File zip) {
		// The zip sits in the RTOS folder, so four parents up is the vendor folder.
		return zip.getParentFile().getParentFile().getParentFile().getParentFile().getName();
	}

	/** The Link= value of the template's .template, "" when there is none. */
	private static String link(File zip) throws Exception {
		// A read error propagates. listDebuggers catches it, while convert lets it end the
		// conversion.
		return TemplateManageDialog.value(XmlMofidyUtil.getInstance().getChipContent(zip), "Link"); //$NON-NLS-1$
	}

	/** The template zip of that name in the install area's store, or null. */
	private static File findTemplate(String zipName) {
		// The whole store is walked and the first file of that exact name wins. Any failure, such
		// as a missing store, gives null, and the try closes the walk's stream.
		try (Stream<Path> paths = Files.walk(TemplateManageDialog.store().toPath())) {
			return paths.map(Path::toFile).filter(file -> file.getName().equals(zipName)).findFirst().orElse(null);
		} catch (Exception e) {
			return null;
		}
	}

	/** A path of the Keil project, relative to its folder and with Windows separators, on this machine. */
	private static File keilPath(File keilDir, String path) {
		// For example, ".\User\main.c" under keilDir /w/proj becomes /w/proj/User/main.c. An
		// absolute path is kept as it is and only normalized.
		File file = new File(path.replace('\\', File.separatorChar));
		return (file.isAbsolute() ? file : new File(keilDir, file.getPath())).toPath().normalize().toFile();
	}

	private static String text(org.w3c.dom.Element parent, String tag) {
		// Takes the first descendant of that tag with its text trimmed, or "" when there is none.
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim(); //$NON-NLS-1$
	}
}
