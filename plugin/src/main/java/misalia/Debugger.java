/*
 * Mutable holder for a debugger's name, four command strings (cmdErase, cmdPrgram, cmdVerify,
 * cmdReset) and two configuration names, rvConfigName and armConfigName. The constructor sets only
 * the name.
 */
package misalia;

public class Debugger
{
	private String name;

	/**
	 * Each command string stays null until its setter runs, and no getter or setter checks or
	 * converts what it is given.
	 */
	private String cmdErase;
	private String cmdPrgram;
	private String cmdVerify;
	private String cmdReset;

	private String rvConfigName;
	private String armConfigName;
	
	
	public Debugger(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getCmdErase()
	{
		return cmdErase;
	}
	public void setCmdErase(String cmdErase)
	{
		this.cmdErase = cmdErase;
	}
	public String getCmdPrgram()
	{
		return cmdPrgram;
	}
	public void setCmdPrgram(String cmdPrgram)
	{
		this.cmdPrgram = cmdPrgram;
	}
	public String getCmdVerify()
	{
		return cmdVerify;
	}
	public void setCmdVerify(String cmdVerify)
	{
		this.cmdVerify = cmdVerify;
	}
	public String getCmdReset()
	{
		return cmdReset;
	}
	public void setCmdReset(String cmdReset)
	{
		this.cmdReset = cmdReset;
	}
	public String getRvConfigName()
	{
		return rvConfigName;
	}
	public void setRvConfigName(String rvConfigName)
	{
		this.rvConfigName = rvConfigName;
	}
	public String getArmConfigName()
	{
		return armConfigName;
	}
	public void setArmConfigName(String armConfigName)
	{
		this.armConfigName = armConfigName;
	}
}
