/*
 * Holds a file name fixed at construction, plus a source path and a destination path that stay
 * null until their setters are called.
 */
package jalteFen;

public class EFile {

	private String name;
	private String srcKeilPath;
	private String dstEclipsePath;
	public EFile(String name) {
		this.name=name;
	}
	public String getSrcKeilPath() {
		return srcKeilPath;
	}
	public void setSrcKeilPath(String srcKeilPath) {
		this.srcKeilPath = srcKeilPath;
	}
	public String getDstEclipsePath() {
		return dstEclipsePath;
	}
	public void setDstEclipsePath(String dstEclipsePath) {
		this.dstEclipsePath = dstEclipsePath;
	}
	public String getName() {
		return name;
	}

}
