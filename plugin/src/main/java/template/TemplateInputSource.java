/*
 * Holds a file together with a filter string, both set at construction and read through getters.
 */
package template;

import java.io.File;

public class TemplateInputSource {

	private File file;

	private String filter;

	public TemplateInputSource(File file, String filter) {
		this.file = file;
		this.filter = filter;
	}

	public File getFile() {
		return file;
	}

	public String getFilter() {
		return filter;
	}
}
