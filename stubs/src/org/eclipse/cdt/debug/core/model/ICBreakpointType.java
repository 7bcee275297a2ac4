// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICBreakpointType: the type bits of a breakpoint,
// with CDT's values.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

public interface ICBreakpointType {

	String TYPE = "org.eclipse.cdt.debug.core.breakpointType"; //$NON-NLS-1$

	int TEMPORARY = 0x1;
	int HARDWARE = 0x2;
	int SOFTWARE = 0x4;

	int getType() throws CoreException;
}
