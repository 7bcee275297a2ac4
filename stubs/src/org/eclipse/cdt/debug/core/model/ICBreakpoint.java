// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICBreakpoint: a C breakpoint with the
// condition and ignore count that its label shows.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public interface ICBreakpoint extends IBreakpoint {

	String getCondition() throws CoreException;

	int getIgnoreCount() throws CoreException;
}
