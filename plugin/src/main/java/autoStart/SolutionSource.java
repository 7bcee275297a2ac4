/*
 * Holds one solution's settings as mutable state: a solution path, a list of project names and
 * several tool path strings, read and written only through the getters and setters.
 */
package autoStart;

import java.util.ArrayList;

public class SolutionSource {

	/**
	 * Has no initializer, so it stays null until set, unlike the string fields below, which start
	 * empty.
	 */
	private String slnPath;
	/**
	 * The getter and setter share this list by reference, so a change made through either holder
	 * is seen by the other.
	 */
	private ArrayList<String> prjList = new ArrayList<String>();
	private String armPath = "";
	private String buildPath = "";
    private String openocdName = "";
	private String openocdPath = "";
	private String rvPath = "";

	
	public String getSlnPath() {
		return slnPath;
	}

	public void setSlnPath(String slnPath) {
		this.slnPath = slnPath;
	}

	public ArrayList<String> getPrjList() {
		return prjList;
	}

	public void setPrjList(ArrayList<String> prjList) {
		this.prjList = prjList;
	}
	
	public String getArmPath() {
		return armPath;
	}

	public void setArmPath(String armPath) {
		this.armPath = armPath;
	}

	public String getBuildPath() {
		return buildPath;
	}

	public void setBuildPath(String buildPath) {
		this.buildPath = buildPath;
	}

	public String getOpenocdName() {
		return openocdName;
	}

	public void setOpenocdName(String openocdName) {
		this.openocdName = openocdName;
	}

	public String getOpenocdPath() {
		return openocdPath;
	}

	public void setOpenocdPath(String openocdPath) {
		this.openocdPath = openocdPath;
	}

	public String getRvPath() {
		return rvPath;
	}

	public void setRvPath(String rvPath) {
		this.rvPath = rvPath;
	}
	

}
