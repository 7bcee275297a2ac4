/*
 * Base for the ruler actions that add a C line breakpoint. Each subclass fixes only the breakpoint
 * type and the action text. run turns the ruler line last clicked into a one-based line number and
 * creates a breakpoint there on the editor file's resource. It then stores the label made by
 * MRSCDebugUtils on the breakpoint's marker.
 */
package breakpoint;

import org.eclipse.cdt.debug.core.CDIDebugModel;
import org.eclipse.cdt.debug.core.model.ICLineBreakpoint;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Adds a C line breakpoint of its type on the editor's file, at the ruler line last clicked.
 */
public abstract class RulerAddBreakpointAction extends Action {

	private final ITextEditor editor;
	private final IVerticalRulerInfo rulerInfo;
	private final int type;

	protected RulerAddBreakpointAction(ITextEditor editor, IVerticalRulerInfo rulerInfo, int type, String text) {
		super(text);
		this.editor = editor;
		this.rulerInfo = rulerInfo;
		this.type = type;
	}

	@Override
	public void run() {
		IResource resource = editor.getEditorInput().getAdapter(IResource.class);
		int line = rulerInfo.getLineOfLastMouseButtonActivity() + 1;
		if (resource == null || line < 1) {
			return;
		}
		try {
			// The breakpoint is created enabled, with ignore count 0, an empty condition and the
			// register flag set.
			ICLineBreakpoint breakpoint = CDIDebugModel.createLineBreakpoint(resource.getLocation().toOSString(),
					resource, type, line, true, 0, "", true); //$NON-NLS-1$
			// The label that views show for the breakpoint.
			breakpoint.getMarker().setAttribute(IMarker.MESSAGE, MRSCDebugUtils.getBreakpointText(breakpoint, false));
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
