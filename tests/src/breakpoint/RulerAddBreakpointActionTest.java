/*
 * Checks that the hardware, software and automatic ruler actions each add a C line breakpoint at
 * the clicked line. It makes a project Breaks with a four-line main.c and opens it in an editor,
 * so it needs a running workbench with an active window. Each action is run with a fake ruler at a
 * 0-based line. The test then encodes every breakpoint on that file as "line:type:label" and
 * compares the sorted list with the expected one. The project is deleted with its contents at the
 * end.
 */
package breakpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.core.model.ICLineBreakpoint;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

class RulerAddBreakpointActionTest {

	@Test
	void theThreeActionsAddTheirBreakpointAtTheClickedLine() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Breaks");
		project.create(null);
		project.open(null);
		IFile file = project.getFile("main.c");
		file.create(new ByteArrayInputStream("int a;\nint b;\nint c;\nint main(){}\n".getBytes()), true, null);
		ITextEditor editor = (ITextEditor) IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);

		new RulerAddHwBreakpointAction(editor, clickedAt(0)).run();
		new RulerAddSwBreakpointAction(editor, clickedAt(1)).run();
		new RulerAddAutoBreakpointAction(editor, clickedAt(3)).run();

		List<String> found = new ArrayList<>();
		for (IBreakpoint breakpoint : DebugPlugin.getDefault().getBreakpointManager().getBreakpoints()) {
			// Breakpoints left on other resources by the manager are skipped, so only this file's
			// three are counted.
			if (breakpoint.getMarker().getResource().equals(file)) {
				ICLineBreakpoint line = (ICLineBreakpoint) breakpoint;
				found.add(line.getLineNumber() + ":" + ((ICBreakpointType) line).getType() + ":"
						+ MRSCDebugUtils.getBreakpointText(line, false));
			}
		}
		// Sorting by string puts the entries in line order here because every line number is a
		// single digit.
		found.sort(null);
		// The middle field is the value getType reads from the marker, so each action's type value
		// is checked along with its label.
		assertEquals(List.of("1:2:main.c [line: 1] [type: Hardware]", "2:4:main.c [line: 2] [type: Software]",
				"4:8:main.c [line: 4] [type: Automatic]"), found);
		editor.close(false);
		project.delete(true, true, null);
	}

	/** A ruler last clicked at that (0-based) line. */
	private static IVerticalRulerInfo clickedAt(int line) {
		// Both line queries answer the same line, so the result holds whichever of them an action
		// calls; the null control and zero width are never expected to matter.
		return new IVerticalRulerInfo() {
			public Control getControl() { return null; }
			public int getLineOfLastMouseButtonActivity() { return line; }
			public int toDocumentLineNumber(int y) { return line; }
			public int getWidth() { return 0; }
		};
	}
}
