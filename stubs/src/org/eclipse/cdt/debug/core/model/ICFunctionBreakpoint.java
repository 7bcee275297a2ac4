// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICFunctionBreakpoint: a breakpoint on a function.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

public interface ICFunctionBreakpoint extends ICLineBreakpoint {

	String getFunction() throws CoreException;
}
