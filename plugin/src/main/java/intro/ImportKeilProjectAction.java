/*
 * Intro page action that opens ConvertKeilProjectDialog with no parent shell, then closes the
 * intro page once open returns.
 */
package intro;

import convert.ConvertKeilProjectDialog;

import java.util.Properties;

import org.eclipse.ui.internal.intro.impl.IntroPlugin;
import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

public class ImportKeilProjectAction implements IIntroAction
{

	@Override
	public void run(IIntroSite site, Properties params)
	{
		ConvertKeilProjectDialog dialog = new ConvertKeilProjectDialog(null);
		dialog.open();
		
		IntroPlugin.closeIntro();
	}

}
