/*
 * Writes a SolutionSource with LocalTool.writeJsonObject and reads it back with readJsonObject,
 * checking that the path, project list and OpenOCD name survive the round trip.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import autoStart.SolutionSource;
import common.LocalTool;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalToolTest {

	@Test
	void jsonRoundTrip(@TempDir Path dir) throws Exception {
		SolutionSource source = new SolutionSource();
		source.setSlnPath("/ws/sln");
		source.getPrjList().add("a");
		source.setOpenocdName("openocd");
		// The empty file is made first so the target exists before writing.
		File file = Files.write(dir.resolve("sln.json").toFile(), "");
		LocalTool.writeJsonObject(file, source);

		SolutionSource read = LocalTool.readJsonObject(file, SolutionSource.class);
		assertEquals("/ws/sln", read.getSlnPath());
		assertEquals(source.getPrjList(), read.getPrjList());
		assertEquals("openocd", read.getOpenocdName());
	}
}
