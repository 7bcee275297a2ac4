/*
 * Checks that updateLaunchContent fills a project's launch file from the vendor manifest in the
 * install area. A manifest for ACME names the ALink debugger's config file, the OpenOCD and gdb
 * executables and, for MCU CHIPX, a chip config. The project's .template picks CHIPX, and the
 * launch starts with empty server settings.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import autoStart.AutoStartAction;

import java.io.File;
import java.lang.reflect.Method;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;

class AutoStartActionTest {

	@Test
	void updateLaunchContentTakesTheVendorsManifest() throws Exception {
		String install = Platform.getInstallLocation().getURL().getFile();
		Files.write(new File(install, "Manifest/ACME/manifest_dbg.xml"), "<manifest>"
				+ "<debuggerlist><debugger name=\"ALink\"><config type=\"riscv\" value=\"alink.cfg\"/></debugger></debuggerlist>"
				+ "<openocd vendor=\"ACME\" name=\"acme-ocd\"/><riscv-gdb vendor=\"ACME\" name=\"acme-gdb\"/>"
				+ "<mculist><mcu name=\"CHIPX\" mcuconfig=\"chip.cfg\"><debugger type=\"ALink\">"
				+ "<command type=\"erase\" value=\"e\"/></debugger></mcu></mculist></manifest>");
		File linkCfg = Files.write(new File(install, "toolchain/OpenOCD-ACME/bin/alink.cfg"), "");
		Method parse = AutoStartAction.class.getDeclaredMethod("parseComponents");
		parse.setAccessible(true);
		// Run after the manifest is written, so the parsed components include the ACME vendor.
		parse.invoke(new AutoStartAction());

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Launched");
		project.create(null);
		project.open(null);
		File location = project.getLocation().toFile();
		Files.write(new File(location, ".template"), "MCU=CHIPX\nSeries=S1\n");
		Files.write(new File(location, ".cproject"), String.format(Files.CPROJECT, "ilg.gnumcueclipse.riscv"));
		// chip.cfg is the mcuconfig named for CHIPX and is expected in the project folder, while
		// alink.cfg lies under the vendor's OpenOCD bin folder.
		File chipCfg = Files.write(new File(location, "chip.cfg"), "");
		File launch = Files.write(new File(location, "Launched.launch"), Files.launch(
				"com.mounriver.debug.gdbjtag.openocd.gdbServerExecutable", "",
				"com.mounriver.debug.gdbjtag.openocd.gdbServerOther", "",
				"org.eclipse.cdt.dsf.gdb.DEBUG_NAME", ""));

		AutoStartAction.updateLaunchContent(project, "ACME", "ALink");
		String text = Files.read(launch);
		assertTrue(text.contains("value=\"${eclipse_home}toolchain/OpenOCD-ACME/bin/acme-ocd\""), text);
		// The debugger config comes first and the chip config second, each as a quoted -f
		// argument.
		assertTrue(text.contains("-f &quot;" + linkCfg.getAbsolutePath() + "&quot; -f &quot;" + chipCfg.getAbsolutePath()), text);
		assertTrue(text.contains("value=\"${eclipse_home}toolchain/RISC-V Embedded GCC-ACME/bin/acme-gdb\""), text);
		project.delete(true, true, null);
	}
}
