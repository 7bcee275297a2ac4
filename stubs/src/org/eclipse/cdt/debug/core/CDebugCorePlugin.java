// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.CDebugCorePlugin: only log, to the platform log.
package org.eclipse.cdt.debug.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class CDebugCorePlugin {

	public static void log(Throwable t) {
		Platform.getLog(CDebugCorePlugin.class).log(new Status(IStatus.ERROR, "stubs", t.getMessage(), t)); //$NON-NLS-1$
	}
}
