package extern;

import jalteFen.XmlBuildUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.ElementFilter;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import xmlbean.EEntry;

/**
 * Checks and edits of a project's .project and .cproject for a linked external folder.
 */
public class XmlUtil {

	/**
	 * True when the project folder holds nothing of that name.
	 */
	public static boolean CheckFolderNameNotExistOnDisk(String projectPath, String folder) {
		return !new File(projectPath, folder).exists();
	}

	/**
	 * True when no source entry of the .cproject has that name.
	 */
	public static boolean CheckFolderNameNotExist(String cprojectPath, String folder) throws Exception {
		for (Element entries : read(cprojectPath).getDescendants(new ElementFilter("sourceEntries"))) {
			for (Element entry : entries.getChildren("entry")) {
				if (folder.equals(entry.getAttributeValue("name"))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True when the .project links no resource of that name.
	 */
	public static boolean checkProjectFileNotExist(String projectFilePath, String folder) throws Exception {
		Element linkedResources = read(projectFilePath).getRootElement().getChild("linkedResources");
		if (linkedResources != null) {
			for (Element link : linkedResources.getChildren("link")) {
				if (folder.equals(link.getChildText("name"))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Adds the folder as a source entry of each configuration.
	 */
	public static void modifyCProjectFile(String cprojectPath, String folder) throws Exception {
		Document doc = read(cprojectPath);
		List<Element> sourceEntries = new ArrayList<>();
		doc.getDescendants(new ElementFilter("sourceEntries")).forEach(sourceEntries::add);
		for (Element entries : sourceEntries) {
			Element entry = new EEntry();
			entry.setAttribute("flags", "VALUE_WORKSPACE_PATH|RESOLVED");
			entry.setAttribute("kind", "sourcePath");
			entry.setAttribute("name", folder);
			entries.addContent(entry);
		}
		write(doc, cprojectPath);
	}

	/**
	 * Adds to the .project a linked folder of that name that points at path.
	 */
	public static void modifyProjectFile(String projectPath, String projectFilePath, String folder, String path)
			throws Exception {
		Document doc = read(projectFilePath);
		Element linkedResources = doc.getRootElement().getChild("linkedResources");
		if (linkedResources == null) {
			linkedResources = new Element("linkedResources");
			doc.getRootElement().addContent(linkedResources);
		}
		Element link = new Element("link");
		link.addContent(new Element("name").setText(folder));
		link.addContent(new Element("type").setText("2"));
		link.addContent(new Element("location").setText(path.replace(File.separatorChar, '/')));
		linkedResources.addContent(link);
		write(doc, projectFilePath);
	}

	/** Reads an XML file without resolving external entities or DTDs. */
	public static Document read(String path) throws Exception {
		SAXBuilder sb = new SAXBuilder();
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return sb.build(new File(path));
	}

	/** Writes an XML file as .cproject and .launch files are written. */
	public static void write(Document doc, String path) throws Exception {
		Format f = Format.getRawFormat();
		f.setIndent("  ");
		f.setTextMode(Format.TextMode.TRIM_FULL_WHITE);
		try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
			new XMLOutputter(f, XmlBuildUtil.XMLOUTPUT_PROJECT).output(doc, writer);
		}
	}
}
