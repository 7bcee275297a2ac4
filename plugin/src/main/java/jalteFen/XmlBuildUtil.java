package jalteFen;

import org.jdom2.output.support.AbstractXMLOutputProcessor;
import org.jdom2.output.support.XMLOutputProcessor;

public class XmlBuildUtil {

	/**
	 * Writes .cproject and .launch files as jdom's default processor does.
	 */
	public static final XMLOutputProcessor XMLOUTPUT_PROJECT = new AbstractXMLOutputProcessor() {
	};
}
