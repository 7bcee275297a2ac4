// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.model.ICAddressBreakpoint: a breakpoint at an address.
package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

public interface ICAddressBreakpoint extends ICLineBreakpoint {

	String getAddress() throws CoreException;
}
