package convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tests.Dialogs;
import tests.Files;

class ConvertKeilProjectDialogTest {

	@Test
	void convertsAKeilProject(@TempDir Path dir) throws Exception {
		File store = new File(Platform.getInstallLocation().getURL().getFile(), "template/wizard/Others/RISC-V/CH32V103/NoneOS");
		store.mkdirs();
		String options = "<tool superClass=\"x.c.compiler\"><option superClass=\"x.c.compiler.defs\" valueType=\"definedSymbols\"/>"
				+ "<option superClass=\"x.c.compiler.include.paths\" valueType=\"includePath\"/></tool>";
		File zip = Files.zip(store.toPath(), "CH32V103.zip", ".project", Files.project("CH32V103"), ".template", "Vendor=Others\nLink=\n",
				".cproject", String.format(Files.CPROJECT, "cfg").replace("<builder", options + "<builder"));
		Files.write(dir.resolve("keil/src/main.c").toFile(), "int main(){}");
		Files.write(dir.resolve("keil/src/util.c").toFile(), "");
		Files.write(dir.resolve("keil/drv/drv.c").toFile(), "");
		Files.write(dir.resolve("keil/inc/board.h").toFile(), "");
		File keil = Files.write(dir.resolve("keil/prj/demo.uvprojx").toFile(), "<Project><Targets><Target><TargetOption><TargetArmAds><Cads>"
				+ "<VariousControls><Define>USE_X,BOARD=2</Define><IncludePath>..\\inc</IncludePath></VariousControls></Cads></TargetArmAds></TargetOption>"
				+ "<Groups><Group><GroupName>User</GroupName><Files>" + file("..\\src\\main.c") + file("..\\src\\util.c") + "</Files></Group>"
				+ "<Group><GroupName>Drivers</GroupName><Files>" + file("..\\drv\\drv.c") + file("..\\drv\\startup.s") + "</Files></Group>"
				+ "</Groups></Target></Targets></Project>");

		ConvertKeilProjectDialog dialog = new ConvertKeilProjectDialog(Display.getCurrent().getActiveShell());
		dialog.setBlockOnOpen(false);
		dialog.open();
		StringBuilder shown = new StringBuilder();
		Dialogs dialogs = Dialogs.answer(window -> {
			shown.append(Dialogs.labels(window));
			Dialogs.press(window, IDialogConstants.OK_LABEL);
		});
		try {
			dialog.keilText.setText(keil.getPath());
			dialog.chipCombo.select(0);
			dialog.okPressed();
			assertEquals(Messages.ConvertKeilProjectDialog_16 + "\n", shown.toString());
			dialog.nameText.setText("FromKeil");
			dialog.okPressed();
		} finally {
			dialogs.stop();
			zip.delete();
		}
		File project = ResourcesPlugin.getWorkspace().getRoot().getProject("FromKeil").getLocation().toFile();
		assertTrue(new File(project, "User/main.c").isFile() && new File(project, "User/util.c").isFile()
				&& new File(project, "Drivers/drv.c").isFile() && new File(project, "inc/board.h").isFile(), shown.toString());
		assertFalse(new File(project, "Drivers/startup.s").exists());
		String cproject = Files.read(new File(project, ".cproject"));
		assertTrue(cproject.contains("value=\"USE_X\"") && cproject.contains("value=\"BOARD=2\"")
				&& cproject.contains("value=\"&quot;${workspace_loc:/${ProjName}/inc}&quot;\""), cproject);
		ResourcesPlugin.getWorkspace().getRoot().getProject("FromKeil").delete(true, true, null);
	}

	private static String file(String path) {
		return "<File><FileName>" + path.substring(path.lastIndexOf('\\') + 1) + "</FileName><FilePath>" + path + "</FilePath></File>";
	}
}
