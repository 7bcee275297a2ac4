// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICDynamicPrintf: a line breakpoint that prints.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

public interface ICDynamicPrintf extends ICLineBreakpoint {

	String getPrintfString() throws CoreException;
}
