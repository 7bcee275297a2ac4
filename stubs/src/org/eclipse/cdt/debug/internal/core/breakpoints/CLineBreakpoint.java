// Stand-in for Eclipse CDT's C line breakpoint: a line-breakpoint marker on the file that carries the line
// number, the breakpoint type, the condition and the ignore count.
package org.eclipse.cdt.debug.internal.core.breakpoints;

import java.util.Map;

import org.eclipse.cdt.debug.core.CDIDebugModel;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.core.model.ICLineBreakpoint;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.LineBreakpoint;

public class CLineBreakpoint extends LineBreakpoint implements ICLineBreakpoint, ICBreakpointType {

	public static final String MARKER_TYPE = "stubs.cLineBreakpointMarker"; //$NON-NLS-1$

	/** For the breakpoint manager, which restores breakpoints from their markers. */
	public CLineBreakpoint() {
	}

	public CLineBreakpoint(IResource resource, Map<String, Object> attributes, boolean add) throws CoreException {
		resource.getWorkspace().run(monitor -> {
			setMarker(resource.createMarker(MARKER_TYPE, attributes));
		}, null);
		if (add) {
			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(this);
		}
	}

	@Override
	public String getModelIdentifier() {
		return CDIDebugModel.getPluginIdentifier();
	}

	@Override
	public int getType() throws CoreException {
		return ensureMarker().getAttribute(TYPE, 0);
	}

	@Override
	public String getCondition() throws CoreException {
		return ensureMarker().getAttribute(ICBreakpoint.CONDITION, ""); //$NON-NLS-1$
	}

	@Override
	public int getIgnoreCount() throws CoreException {
		return ensureMarker().getAttribute(ICBreakpoint.IGNORE_COUNT, 0);
	}
}
