/*
 * Rewrites files that tie a project to its name and to vendor, toolchain and series settings. It
 * reads or edits the .template entry inside zip archives, sets the name element of a .project
 * file, sets the build and refresh paths in a project settings file, and updates project
 * references in launch files. Zip work uses java.util.zip, .project goes through DOM and a
 * Transformer, and the other XML files go through JDOM. Each XML method parses the whole file
 * before opening it for writing, so a parse failure leaves the file as it was.
 */
package jalteFen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.util.Util;
import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("restriction")
public class XmlMofidyUtil {
	private static XmlMofidyUtil xmlUtil;

	public static XmlMofidyUtil getInstance() {
		if (null == xmlUtil) {
			synchronized (XmlMofidyUtil.class) {
				xmlUtil = new XmlMofidyUtil();
			}
		}
		return xmlUtil;
	}

	// DOM parser that does not resolve external entities or DTDs
	private static DocumentBuilder newSafeDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	// JDOM builder that does not resolve external entities or DTDs
	private static SAXBuilder newSafeSAXBuilder() {
		SAXBuilder sb = new SAXBuilder();
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return sb;
	}

	/**
	 * Returns the text of every entry named exactly .template, joined in archive order and decoded
	 * with the platform default charset; an entry such as dir/.template does not match, and an
	 * archive with no match gives an empty string.
	 */
	public String getChipContent(File zip) throws Exception {
		StringBuffer stringBuffer = new StringBuffer();
		ZipFile zipFile = new ZipFile(zip.getAbsolutePath());
		Enumeration<?> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String filename = entry.getName();
			if (filename.equals(".template")) {
				InputStream is = zipFile.getInputStream(entry);
				// Read whole, so no character is split between two reads.
				stringBuffer.append(new String(is.readAllBytes()));
			}
		}
		zipFile.close();

		return stringBuffer.toString();
	}

	/**
	 * Copies every entry of origin into a new archive at target, rewriting only .template, so
	 * origin is never changed. For example, with oldVendor A and newVendor B, the line Vendor=A
	 * becomes Vendor=B, and the Toolchain and Series lines change the same way in that pass.
	 */
	public void modifyChipContent(File origin, File target, String oldVendor, String oldTc, String oldSeries,
			String newVendor, String newTc, String newSeries) throws Exception {
		ZipFile zipFile = new ZipFile(origin.getAbsolutePath());
		Enumeration<?> entries = zipFile.entries();

		// Opening the output creates target or truncates an existing one before any entry is
		// copied.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(target));
		while (entries.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) entries.nextElement();
			String filename = zipEntry.getName();
			if (filename.equals(".template")) {
				// New entries carry only the name, so timestamps and other metadata of the source
				// entries are not copied.
				zos.putNextEntry(new ZipEntry(".template"));
				InputStream is = zipFile.getInputStream(zipEntry);
				// Read whole, so no line or character is split between two reads.
				byte[] buf = is.readAllBytes();
				int len = buf.length;
				if (len > 0) {
					String str = new String(buf, 0, len);
					// Replacement is only attempted when the text holds the old Vendor line, and
					// replaceAll treats the old values as regular expressions.
					if (str.contains("Vendor=" + oldVendor)) {
						str = str.replaceAll("Vendor=" + oldVendor, "Vendor=" + newVendor);
						str = str.replaceAll("Toolchain=" + oldTc, "Toolchain=" + newTc);
						str = str.replaceAll("Series=" + oldSeries, "Series=" + newSeries);
						// The decoding above and this encoding both use the platform default
						// charset.
						buf = str.getBytes();
						len = buf.length;
					}
					zos.write(buf, 0, len);
				}
			} else {
				// Other entries are copied unchanged in 1024-byte chunks; a directory entry has no
				// data and is copied as a name only.
				zos.putNextEntry(new ZipEntry(zipEntry.getName()));
				InputStream is = zipFile.getInputStream(zipEntry);
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) > 0) {
					zos.write(buf, 0, len);
				}
			}
		}
		zos.closeEntry();
		zos.close();
		zipFile.close();
	}

	/**
	 * Sets the name element's text in the project's .project file and stores the result through
	 * the workspace API, so the workspace sees the change directly.
	 */
	public void onlyModifyProjectName(IProject project, String newName) throws Exception {
		String dspPath = project.getLocation().toOSString() + File.separator + ".project";

		DocumentBuilder db = newSafeDocumentBuilder();
		Document doc = db.parse(new File(dspPath));
		if (0 == doc.getChildNodes().getLength())
			return;
		// The document's first child node is taken as the root and only its direct children are
		// searched; the first one named name is changed and the loop stops.
		Node projDsp = doc.getChildNodes().item(0);
		NodeList childlist = projDsp.getChildNodes();
		for (int i = 0; i < childlist.getLength(); i++) {
			Node child = childlist.item(i);
			if (child.getNodeName().equals("name")) {
				child.setTextContent(newName);
				break;
			}
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Serializing to memory first lets the bytes reach IFile.setContents as a stream.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(stream);
		transformer.transform(source, result);

		String utfString = stream.toString("UTF-8");
		IFile projectFile = project.getFile(".project");
		// FORCE makes the workspace accept the write even when its record of the file is out of
		// sync with the disk.
		projectFile.setContents(new ByteArrayInputStream(utfString.getBytes("UTF-8")), IFile.FORCE,
				new NullProgressMonitor());
		stream.close();

	}

	/**
	 * Same edit as the IProject overload, but written straight to disk outside the workspace API.
	 */
	public void onlyModifyProjectName(File targetFile, String newName) throws Exception {
		DocumentBuilder db = newSafeDocumentBuilder();
		Document doc = db.parse(targetFile);
		if (0 == doc.getChildNodes().getLength())
			return;
		Node projDsp = doc.getChildNodes().item(0);
		NodeList childlist = projDsp.getChildNodes();
		for (int i = 0; i < childlist.getLength(); i++) {
			Node child = childlist.item(i);
			if (child.getNodeName().equals("name")) {
				child.setTextContent(newName);
				break;
			}
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(stream);
		transformer.transform(source, result);

		String utfString = stream.toString("UTF-8");
		// The file is truncated only here, after parsing and transforming have succeeded.
		FileOutputStream fos = new FileOutputStream(targetFile);

		fos.write(utfString.getBytes("UTF-8"));
		fos.flush();
		stream.close();
		fos.close();

	}

	/**
	 * For example, name Blink gives ${workspace_loc:/Blink}/obj.
	 */
	public static String getRightBuildPath(String name) {
		return "${workspace_loc:/" + name + "}/obj";
	}

	/**
	 * For example, name Blink gives /Blink.
	 */
	public static String getRightRefreshPolicy(String name) {
		return "/" + name;
	}

	/**
	 * Points the project settings file at the new name: the builder's buildPath is required, and
	 * its absence throws with the XmlMofidyUtil_6 message before anything is written, while the
	 * refresh entry's workspacePath is set only if that entry exists.
	 */
	public void modifyNewCProjectWithProject(File targetFile, String newName) throws Exception {
		SAXBuilder sb = newSafeSAXBuilder();
		String path = targetFile.getAbsolutePath();
		org.jdom2.Document myDoc = sb.build(targetFile);
		Element root = myDoc.getRootElement();
		Element d1 = getBuilderElement(root);
		if (null == d1) {
			throw new Exception(Messages.XmlMofidyUtil_6);
		}
		d1.setAttribute("buildPath", getRightBuildPath(newName));
		Element d2 = getRefreshElement(root);
		if (null != d2) {
			d2.setAttribute("workspacePath", getRightRefreshPolicy(newName));
		}

		// Two-space indent with TRIM_FULL_WHITE drops whitespace-only text before re-indenting, so
		// repeated saves do not pile up blank lines.
		Format f = Format.getRawFormat();
		f.setIndent("  ");
		f.setTextMode(Format.TextMode.TRIM_FULL_WHITE);
		XMLOutputter xmlOutput = new XMLOutputter(f, XmlBuildUtil.XMLOUTPUT_PROJECT);
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
		xmlOutput.output(myDoc, writer);
		writer.close();

	}

	/**
	 * Rewrites a launch file for the given project and then renames it to the project name plus
	 * .launch in the same folder; a missing file is skipped.
	 */
	public void modifyLaunchContent(IProject project, String launchFilePath) throws Exception {
		File launchFile = new File(launchFilePath);
		if (!launchFile.exists())
			return;

		SAXBuilder sb = newSafeSAXBuilder();
		org.jdom2.Document myDoc = sb.build(launchFile);
		Element root = myDoc.getRootElement();
		List<Element> listStringAttribute = root.getChildren("stringAttribute");
		for (Element ele : listStringAttribute) {
			if (ele.getAttributeValue("key").equals("org.eclipse.cdt.launch.PROGRAM_NAME")) {
				// The separator is the platform's, so project Blink gives obj\Blink.elf on Windows
				// and obj/Blink.elf elsewhere.
				ele.setAttribute("value", "obj" + File.separator + project.getName() + ".elf");

			}
			if (ele.getAttributeValue("key").equals("org.eclipse.cdt.launch.PROJECT_ATTR")) {
				ele.setAttribute("value", project.getName());
			}
			// Outside Windows the debugger name loses its .exe part, for example gdb.exe becomes
			// gdb; an empty value is kept as is.
			if (ele.getAttributeValue("key").equals("org.eclipse.cdt.dsf.gdb.DEBUG_NAME")) {
				String value = ele.getAttributeValue("value");
				if (null != value) {
					if (!value.isEmpty() && !Util.isWindows()) {

						if (value.endsWith(".exe")) {
							ele.setAttribute("value", value.replace(".exe", ""));
						}
					}
				}

			}
		}

		// <listAttribute>
		// <listEntry value="/YTF2272(CH32V307)"/>
		// </listAttribute>
		List<Element> listListAttribute = root.getChildren("listAttribute");
		for (Element ele : listListAttribute) {
			// Each listEntry value under the mapped resource paths is reset to a slash plus the
			// project name, whatever it held.
			if (ele.getAttributeValue("key").equals("org.eclipse.debug.core.MAPPED_RESOURCE_PATHS")) {
				List<Element> listEntry = ele.getChildren("listEntry");
				for (Element eleEntry : listEntry) {
					Attribute attr = eleEntry.getAttribute("value");
					if (null != attr) {
						attr.setValue("/" + project.getName());
					}
				}
			}
		}

		Format f = Format.getRawFormat();
		f.setIndent("  ");
		f.setTextMode(Format.TextMode.TRIM_FULL_WHITE);
		XMLOutputter xmlOutput = new XMLOutputter(f, XmlBuildUtil.XMLOUTPUT_PROJECT);
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(launchFilePath), "UTF-8");
		xmlOutput.output(myDoc, writer);
		writer.close();

		// Copy and delete happen only when no file of the new name exists, so a launch file
		// already named after the project stays in place.
		File newLaunchFile = new File(launchFile.getParentFile().getAbsolutePath() + File.separator
				+ project.getName() + ".launch");
		if (!newLaunchFile.exists()) {
			Files.copy(launchFile.toPath(), newLaunchFile.toPath());
			launchFile.delete();
		}
	}

	/**
	 * Handles a file named with the old name followed by " obj.launch": each occurrence of the old
	 * name in the program name, project attribute, mapped resource paths and file name becomes
	 * newName, and the file is moved to its new name.
	 */
	public void modifyLaunchContent(File targetFile, String newName) throws Exception {
		SAXBuilder sb = newSafeSAXBuilder();

		// Without " obj.launch" in the name, indexOf gives -1 and substring throws; Demo
		// obj.launch gives the old name Demo.
		int pos = targetFile.getName().indexOf(" obj.launch");
		String name = targetFile.getName().substring(0, pos);
		org.jdom2.Document myDoc = sb.build(targetFile);
		Element root = myDoc.getRootElement();
		List<Element> listStringAttribute = root.getChildren("stringAttribute");
		for (Element ele : listStringAttribute) {

			if (ele.getAttributeValue("key").equals("org.eclipse.cdt.launch.PROGRAM_NAME")) {
				String value = ele.getAttributeValue("value");
				// String.replace swaps every occurrence, so with Demo and Blink, obj/Demo.elf
				// becomes obj/Blink.elf.
				ele.setAttribute("value", value.replace(name, newName));

			}
			if (ele.getAttributeValue("key").equals("org.eclipse.cdt.launch.PROJECT_ATTR")) {
				String value = ele.getAttributeValue("value");
				ele.setAttribute("value", value.replace(name, newName));
			}
		}

		// <listAttribute>
		// <listEntry value="/YTF2272(CH32V307)"/>
		// </listAttribute>
		List<Element> listListAttribute = root.getChildren("listAttribute");
		for (Element ele : listListAttribute) {
			if (ele.getAttributeValue("key").equals("org.eclipse.debug.core.MAPPED_RESOURCE_PATHS")) {
				List<Element> listEntry = ele.getChildren("listEntry");
				for (Element eleEntry : listEntry) {
					Attribute attr = eleEntry.getAttribute("value");
					if (null != attr) {
						String value = attr.getValue();
						attr.setValue(value.replace(name, newName));
					}
				}
			}
		}

		Format f = Format.getRawFormat();
		f.setIndent("  ");
		f.setTextMode(Format.TextMode.TRIM_FULL_WHITE);
		XMLOutputter xmlOutput = new XMLOutputter(f, XmlBuildUtil.XMLOUTPUT_PROJECT);
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(targetFile), "UTF-8");
		xmlOutput.output(myDoc, writer);
		writer.close();
		String launchFilePath = targetFile.getAbsolutePath();
		// Only the part after the last separator is renamed, so Demo obj.launch becomes Blink
		// obj.launch in the same folder, while a folder containing Demo keeps its name.
		int lastIndex = launchFilePath.lastIndexOf(File.separator);
		String before = launchFilePath.substring(0, lastIndex + 1);
		String after = launchFilePath.substring(lastIndex + 1);
		File file2 = new File(before + after.replace(name, newName));
		Files.move(targetFile.toPath(), file2.toPath());

	}

	/**
	 * Walks a fixed chain of children from the settings root to the builder: settings storage
	 * module, release configuration, build-system module, its configuration, root folder info,
	 * tool chain, builder. The first step that finds nothing makes the lookup return null.
	 */
	private Element getBuilderElement(Element root) {
		Element element1 = getChild(root, "storageModule", "moduleId", "org.eclipse.cdt.core.settings");
		if (null == element1) {
			return null;
		}

		Element element2 = getChild(element1, "cconfiguration", "id",
				"ilg.gnumcueclipse.managedbuild.cross.riscv.config.elf.release");
		if (null == element2) {
			return null;
		}
		// buildPath="${workspace_loc:/CHMCU_Proj1}/obj"
		Element element3 = getChild(element2, "storageModule", "moduleId", "cdtBuildSystem");
		if (null == element3) {
			return null;
		}
		Element element4 = getChild(element3, "configuration", "parent",
				"ilg.gnumcueclipse.managedbuild.cross.riscv.config.elf.release");
		if (null == element4) {
			return null;
		}
		Element element5 = getChild(element4, "folderInfo", "name", "/");
		if (null == element5) {
			return null;
		}
		Element element6 = getChild(element5, "toolChain", "name", "RISC-V Cross GCC");
		if (null == element6) {
			return null;
		}

		Element element7 = getChild(element6, "builder", "superClass", "ilg.gnumcueclipse.managedbuild.cross.riscv.builder");
		if (null == element7) {
			return null;
		}

		return element7;
	}
	
	/**
	 * Walks from the refreshScope module to the obj configuration and its PROJECT resource,
	 * returning null at the first missing step.
	 */
	private Element getRefreshElement(Element root) {
		Element element1 = getChild(root, "storageModule", "moduleId", "refreshScope");
		if (null == element1) {
			return null;
		}

		Element element2 = getChild(element1, "configuration", "configurationName","obj");
		if (null == element2) {
			return null;
		}
		//<resource resourceType="PROJECT"/>
		Element element3 = getChild(element2, "resource", "resourceType", "PROJECT");
		if (null == element3) {
			return null;
		}
		return element3;
	}

	/**
	 * Returns the child with the given tag whose attribute starts with value. A sole child with
	 * that tag is returned without checking the attribute; among several, the first prefix match
	 * wins and none gives null. For example, an id made of the release id plus a numeric suffix
	 * matches.
	 */
	@SuppressWarnings("unchecked")
	private Element getChild(Element parent, String tag, String attribute, String value) {
		List<Element> elements = parent.getChildren(tag);
		if (null == elements || 0 == elements.size())
			return null;
		if (1 == elements.size())
			return elements.get(0);

		for (Element e : elements) {
			Attribute a = e.getAttribute(attribute);
			if (null == a)
				continue;
			if (a.getValue().startsWith(value))
				return e;
		}
		return null;
	}

}
