// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.CDIDebugModel: only createLineBreakpoint, which makes
// a C line breakpoint on a file's line and adds it to the platform's breakpoint manager.
package org.eclipse.cdt.debug.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.core.model.ICLineBreakpoint;
import org.eclipse.cdt.debug.internal.core.breakpoints.CLineBreakpoint;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public class CDIDebugModel {

	public static String getPluginIdentifier() {
		return "org.eclipse.cdt.debug.core"; //$NON-NLS-1$
	}

	public static ICLineBreakpoint createLineBreakpoint(String sourceHandle, IResource resource, int type,
			int lineNumber, boolean enabled, int ignoreCount, String condition, boolean register) throws CoreException {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put(IBreakpoint.ID, getPluginIdentifier());
		attributes.put(IMarker.LINE_NUMBER, lineNumber);
		attributes.put(IBreakpoint.ENABLED, enabled);
		attributes.put(ICBreakpointType.TYPE, type);
		attributes.put(ICBreakpoint.IGNORE_COUNT, ignoreCount);
		attributes.put(ICBreakpoint.CONDITION, condition);
		attributes.put(ICBreakpoint.SOURCE_HANDLE, sourceHandle);
		return new CLineBreakpoint(resource, attributes, register);
	}
}
