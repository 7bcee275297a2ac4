/*
 * Intro page action that runs explorer with the param1 property as its argument; a missing or
 * empty value does nothing, and launch errors are only printed.
 */
package intro;

import java.util.Properties;

import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

public class BrowserIntroAction implements IIntroAction
{

	@Override
	public void run(IIntroSite site, Properties params)
	{
		
		String url = params.getProperty("param1");
		if(url == null || url.isEmpty()) return;
		try
		{
			Runtime.getRuntime().exec(new String[] { "explorer", url });
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
