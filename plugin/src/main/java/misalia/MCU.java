/*
 * Holds an MCU's name, a configuration string and a list of Debugger objects. The constructor and
 * setter keep the list reference they receive, so outside changes to that list show through
 * getDebuggerList.
 */
package misalia;

import java.util.ArrayList;

public class MCU
{
	private String name;
	private String mcuConfig;
	private ArrayList<Debugger> debuggerList;

	public MCU(String name, String mcuConfig, ArrayList<Debugger> debuggerList)
	{
		this.name = name;
		this.mcuConfig = mcuConfig;
		this.debuggerList = debuggerList;
	}

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getMcuConfig()
	{
		return mcuConfig;
	}
	public void setMcuConfig(String mcuConfig)
	{
		this.mcuConfig = mcuConfig;
	}
	public ArrayList<Debugger> getDebuggerList()
	{
		return debuggerList;
	}
	public void setDebuggerList(ArrayList<Debugger> debuggerList)
	{
		this.debuggerList = debuggerList;
	}
	
	
}
