/*
 * Holds one vendor's component: the vendor name, its MCUs and the names of the openocd and gdb
 * tools. The vendor and MCU list are fixed when it is made, while the tool names are set one by
 * one afterwards.
 */
package misalia;

import java.util.ArrayList;

/**
 * One vendor's component from its manifest_dbg.xml: its MCUs and the openocd and gdb it names.
 * The names start empty, since readers call isEmpty on them.
 */
public class MRSComponent
{
	/**
	 * The Keil conversion matches this against the vendor folder that holds a template zip.
	 */
	private String vendor;
	/**
	 * The list passed in is kept as it is, so getMcuList returns that same list and changes to it
	 * show in both places.
	 */
	private ArrayList<MCU> mcuList;

	/**
	 * A setter called with null replaces the empty default, so the empty start only holds for
	 * names never set.
	 */
	private String openocdVendor = "";
	private String openocdExeName = "";
	private String armGdbVendor = "";
	private String armGdbName = "";
	private String riscvGdbVendor = "";
	private String riscvGdbName = "";

	public MRSComponent(String vendor, ArrayList<MCU> mcuList)
	{
		this.vendor = vendor;
		this.mcuList = mcuList;
	}

	public String getVendor()
	{
		return vendor;
	}
	public ArrayList<MCU> getMcuList()
	{
		return mcuList;
	}
	public String getOpenocdVendor()
	{
		return openocdVendor;
	}
	public void setOpenocdVendor(String openocdVendor)
	{
		this.openocdVendor = openocdVendor;
	}
	public String getOpenocdExeName()
	{
		return openocdExeName;
	}
	public void setOpenocdExeName(String openocdExeName)
	{
		this.openocdExeName = openocdExeName;
	}
	public String getArmGdbVendor()
	{
		return armGdbVendor;
	}
	public void setArmGdbVendor(String armGdbVendor)
	{
		this.armGdbVendor = armGdbVendor;
	}
	public String getArmGdbName()
	{
		return armGdbName;
	}
	public void setArmGdbName(String armGdbName)
	{
		this.armGdbName = armGdbName;
	}
	public String getRiscvGdbVendor()
	{
		return riscvGdbVendor;
	}
	public void setRiscvGdbVendor(String riscvGdbVendor)
	{
		this.riscvGdbVendor = riscvGdbVendor;
	}
	public String getRiscvGdbName()
	{
		return riscvGdbName;
	}
	public void setRiscvGdbName(String riscvGdbName)
	{
		this.riscvGdbName = riscvGdbName;
	}
}
