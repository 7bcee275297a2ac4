/*
 * Intro page action that opens TemplateManageDialog with no parent shell and closes the intro page
 * after the dialog's open call returns.
 */
package intro;

import java.util.Properties;

import org.eclipse.ui.internal.intro.impl.IntroPlugin;
import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

import template.TemplateManageDialog;

public class TemplateManageAction implements IIntroAction
{

	@Override
	public void run(IIntroSite site, Properties params)
	{
		TemplateManageDialog templateManageDialog = new TemplateManageDialog(null);
		templateManageDialog.open();
		
		IntroPlugin.closeIntro();
	}

}
