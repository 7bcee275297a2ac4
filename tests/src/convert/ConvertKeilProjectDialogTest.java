/*
 * Checks the Keil conversion end to end. It lays out an install area with one chip template and
 * writes a small Keil project on disk. It then fills in the non-blocking ConvertKeilProjectDialog
 * from the test thread and presses OK twice, while a Dialogs poller answers and records each
 * message box. The resulting workspace project is checked for copied sources, include paths and
 * defines in .cproject, and gdb server settings in its launch file.
 */
package convert;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import autoStart.AutoStartAction;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tests.Dialogs;
import tests.Files;
import wizard.FileTool;

class ConvertKeilProjectDialogTest {

	@Test
	void convertsAKeilProject(@TempDir Path dir) throws Exception {
		// The install area as the product build makes it: the shipped data, and the chip template zipped into the store.
		String install = Platform.getInstallLocation().getURL().getFile();
		// The copied install tree gives the shipped data; the chip template is then copied to its
		// store path, compressed, and its folder removed.
		Files.copy(Path.of("../plugin/install"), Path.of(install));
		File template = new File(install, "template/wizard/Generic/RISC-V/CH32V103/NoneOS/CH32V103");
		Files.copy(Path.of("../plugin/chip-templates/CH32V103"), template.toPath());
		FileTool.compress(template.getPath(), "zip");
		FileTool.deleteFolder(template.getPath());
		// parseComponents is private, so it is made accessible and run through reflection once the
		// install area is in place.
		Method parse = AutoStartAction.class.getDeclaredMethod("parseComponents");
		parse.setAccessible(true);
		parse.invoke(new AutoStartAction());

		Files.write(dir.resolve("keil/src/main.c").toFile(), "int main(){}");
		Files.write(dir.resolve("keil/src/util.c").toFile(), "");
		Files.write(dir.resolve("keil/drv/drv.c").toFile(), "");
		// Two headers named conf.h sit in different folders with different contents, so the checks
		// below show each keeps its folder instead of one overwriting the other.
		Files.write(dir.resolve("keil/Core/Inc/conf.h").toFile(), "core");
		Files.write(dir.resolve("keil/Drivers/HAL/Inc/conf.h").toFile(), "hal");
		Files.write(dir.resolve("inc/board.h").toFile(), "");
		// Core\Inc is named twice, once as .\Core\Inc, and ..\inc points outside the Keil folder
		// to dir/inc; startup.s is listed in the Drivers group though no such file is written.
		File keil = Files.write(dir.resolve("keil/demo.uvprojx").toFile(), "<Project><Targets><Target><TargetOption><TargetArmAds><Cads>"
				+ "<VariousControls><Define>USE_X,BOARD=2</Define><IncludePath>Core\\Inc;Drivers\\HAL\\Inc;..\\inc;.\\Core\\Inc</IncludePath></VariousControls></Cads></TargetArmAds></TargetOption>"
				+ "<Groups><Group><GroupName>User</GroupName><Files>" + file("src\\main.c") + file("src\\util.c") + "</Files></Group>"
				+ "<Group><GroupName>Drivers</GroupName><Files>" + file("drv\\drv.c") + file("drv\\startup.s") + "</Files></Group>"
				+ "</Groups></Target></Targets></Project>");

		ConvertKeilProjectDialog dialog = new ConvertKeilProjectDialog(Display.getCurrent().getActiveShell());
		dialog.setBlockOnOpen(false);
		dialog.open();
		StringBuilder shown = new StringBuilder();
		// A message box opened from okPressed runs its own event loop, where the poller's timer
		// fires, records its labels and presses OK so the call can return.
		Dialogs dialogs = Dialogs.answer(window -> {
			if (window instanceof MessageDialog) {
				shown.append(Dialogs.labels(window));
				Dialogs.press(window, IDialogConstants.OK_LABEL);
			}
		});
		try {
			dialog.keilText.setText(keil.getPath());
			dialog.chipCombo.select(0);
			// Combo.select sends no event, so the Selection listener is fired by hand to fill the
			// debugger list.
			dialog.chipCombo.notifyListeners(SWT.Selection, new Event());
			assertArrayEquals(new String[] { "CMSIS-DAP", "JLink" }, dialog.debuggerCombo.getItems());
			assertEquals("CMSIS-DAP", dialog.debuggerCombo.getText());
			// This first press comes before the name field is filled, and exactly one message,
			// ConvertKeilProjectDialog_16, is expected.
			dialog.okPressed();
			assertEquals(Messages.ConvertKeilProjectDialog_16 + "\n", shown.toString());
			dialog.nameText.setText("FromKeil");
			dialog.debuggerCombo.select(1);
			dialog.okPressed();
		} finally {
			dialogs.stop();
			// Runs even on failure: the poller stops and the file at the template path plus .zip
			// is removed from the install area.
			new File(template.getPath() + ".zip").delete();
		}
		File project = ResourcesPlugin.getWorkspace().getRoot().getProject("FromKeil").getLocation().toFile();
		assertTrue(new File(project, "User/main.c").isFile() && new File(project, "User/util.c").isFile()
				&& new File(project, "Drivers/drv.c").isFile() && new File(project, "inc/board.h").isFile()
				&& new File(project, "Startup/startup.S").isFile(), shown.toString());
		// The listed startup.s is not carried into Drivers; the project is expected to hold
		// Startup/startup.S instead.
		assertFalse(new File(project, "Drivers/startup.s").exists());
		assertEquals("core", Files.read(new File(project, "Core/Inc/conf.h")));
		assertEquals("hal", Files.read(new File(project, "Drivers/HAL/Inc/conf.h")));
		String cproject = Files.read(new File(project, ".cproject"));
		assertTrue(cproject.contains("value=\"USE_X\"") && cproject.contains("value=\"BOARD=2\"")
				&& cproject.contains("value=\"&quot;${workspace_loc:/${ProjName}/inc}&quot;\"")
				&& cproject.contains("value=\"&quot;${workspace_loc:/${ProjName}/Drivers/HAL/Inc}&quot;\""), cproject);
		// Splitting on the marker counts its matches: one match gives two pieces, so 1 means
		// Core\Inc and .\Core\Inc became a single include entry.
		assertEquals(1, cproject.split("/Core/Inc}").length - 1, cproject);
		// The other debugger was chosen, so the vendor's manifest gives the gdb server's arguments.
		String launch = Files.read(new File(project, "FromKeil.launch"));
		assertTrue(launch.contains("-f &quot;" + new File(install, "toolchain/OpenOCD-Generic/bin/jlink.cfg").getAbsolutePath() + "&quot;")
				&& launch.contains("value=\"${eclipse_home}toolchain/OpenOCD-Generic/bin/openocd\"")
				&& launch.contains("value=\"${eclipse_home}toolchain/RISC-V Embedded GCC-Generic/bin/riscv-none-elf-gdb\""), launch);
		ResourcesPlugin.getWorkspace().getRoot().getProject("FromKeil").delete(true, true, null);
	}

	/**
	 * The name is the text after the last backslash, so src\main.c gives main.c; a path with no
	 * backslash is used whole, since lastIndexOf gives -1 and the substring starts at 0.
	 */
	private static String file(String path) {
		return "<File><FileName>" + path.substring(path.lastIndexOf('\\') + 1) + "</FileName><FilePath>" + path + "</FilePath></File>";
	}
}
