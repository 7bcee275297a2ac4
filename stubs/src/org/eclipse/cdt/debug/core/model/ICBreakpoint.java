// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICBreakpoint: a C breakpoint with the
// condition and ignore count that its label shows.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public interface ICBreakpoint extends IBreakpoint {

	String CONDITION = "org.eclipse.cdt.debug.core.condition"; //$NON-NLS-1$
	String IGNORE_COUNT = "org.eclipse.cdt.debug.core.ignoreCount"; //$NON-NLS-1$
	String SOURCE_HANDLE = "org.eclipse.cdt.debug.core.sourceHandle"; //$NON-NLS-1$

	String getCondition() throws CoreException;

	int getIgnoreCount() throws CoreException;
}
