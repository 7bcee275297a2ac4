// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICLineBreakpoint: a C breakpoint on a line.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.debug.core.model.ILineBreakpoint;

public interface ICLineBreakpoint extends ICBreakpoint, ILineBreakpoint {
}
