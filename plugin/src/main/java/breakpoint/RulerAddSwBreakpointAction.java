package breakpoint;

import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Adds a software breakpoint at the ruler line last clicked.
 */
public class RulerAddSwBreakpointAction extends RulerAddBreakpointAction {

	public RulerAddSwBreakpointAction(ITextEditor editor, IVerticalRulerInfo rulerInfo) {
		super(editor, rulerInfo, ICBreakpointType.SOFTWARE, "Add Software Breakpoint"); //$NON-NLS-1$
	}
}
