/*
 * Supplies the editor's vertical ruler with its action: each time the ruler action framework calls
 * createAction, it returns a new RulerAddAutoBreakpointAction for that editor and ruler info.
 */
package breakpoint;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

public class AddAutoBreakpointRulerActionDelegate extends AbstractRulerActionDelegate {

	/*
	 * @see AbstractRulerActionDelegate#createAction(ITextEditor, IVerticalRulerInfo)
	 */
	protected IAction createAction( ITextEditor editor, IVerticalRulerInfo rulerInfo ) {
		return new RulerAddAutoBreakpointAction( editor, rulerInfo );
	}
}
