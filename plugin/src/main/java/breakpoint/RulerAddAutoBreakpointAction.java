package breakpoint;

import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Adds an automatic breakpoint (type 8, which MRSCDebugUtils labels) at the ruler line last clicked.
 */
public class RulerAddAutoBreakpointAction extends RulerAddBreakpointAction {

	public RulerAddAutoBreakpointAction(ITextEditor editor, IVerticalRulerInfo rulerInfo) {
		super(editor, rulerInfo, 8, "Add Automatic Breakpoint"); //$NON-NLS-1$
	}
}
