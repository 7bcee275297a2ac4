// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICWatchpoint: a breakpoint on an expression's access.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

public interface ICWatchpoint extends ICBreakpoint {

	String getExpression() throws CoreException;

	boolean isReadType() throws CoreException;

	boolean isWriteType() throws CoreException;
}
