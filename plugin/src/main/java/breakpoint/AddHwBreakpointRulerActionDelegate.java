/*
 * Supplies the editor's vertical ruler with its action: createAction returns a new
 * RulerAddHwBreakpointAction built from the given editor and ruler info.
 */
package breakpoint;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

public class AddHwBreakpointRulerActionDelegate extends AbstractRulerActionDelegate {

	protected IAction createAction( ITextEditor editor, IVerticalRulerInfo rulerInfo ) {
		return new RulerAddHwBreakpointAction( editor, rulerInfo );
	}
}
