package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import breakpoint.MRSCDebugUtils;

import java.lang.reflect.Proxy;

import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.core.model.ICLineBreakpoint;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

class MRSCDebugUtilsTest {

	@Test
	void breakpointTextNamesTheType() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Labels");
		project.create(null);
		project.open(null);
		IFile file = project.getFile("main.c");
		file.create(new java.io.ByteArrayInputStream(new byte[0]), true, null);
		// A bookmark is enough, since the proxy only needs a marker tied to main.c.
		IMarker marker = file.createMarker(IMarker.BOOKMARK);

		assertEquals("main.c [line: 7] [type: Hardware]", text(marker, ICBreakpointType.HARDWARE));
		assertEquals("main.c [line: 7] [type: Software]", text(marker, ICBreakpointType.SOFTWARE));
		assertEquals("main.c [line: 7] [type: Automatic]", text(marker, 8));
		// Flags combine: Hardware with Temporary gives both names joined by a slash, and type 0
		// adds no type part.
		assertEquals("main.c [line: 7] [type: Hardware/Temporary]", text(marker, ICBreakpointType.HARDWARE | ICBreakpointType.TEMPORARY));
		assertEquals("main.c [line: 7]", text(marker, 0));
		project.delete(true, true, null);
	}

	/** The label of a line breakpoint on line 7 of the marker's file with that type. */
	private static String text(IMarker marker, int type) throws Exception {
		Object breakpoint = Proxy.newProxyInstance(MRSCDebugUtilsTest.class.getClassLoader(),
				new Class<?>[] { ICLineBreakpoint.class, ICBreakpointType.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getMarker": return marker;
					case "getLineNumber": return 7;
					case "getType": return type;
					case "getIgnoreCount": return 0;
					default: return null;
					}
				});
		return MRSCDebugUtils.getBreakpointText((ICLineBreakpoint) breakpoint, false);
	}
}
