// Stand-in for Eclipse CDT's org.eclipse.cdt.debug.core.CDebugUtils: the breakpoint label helpers this plug-in
// calls, building each label from the breakpoint and its marker.
package org.eclipse.cdt.debug.core;

import java.text.MessageFormat;

import org.eclipse.cdt.debug.core.model.ICAddressBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICDynamicPrintf;
import org.eclipse.cdt.debug.core.model.ICFunctionBreakpoint;
import org.eclipse.cdt.debug.core.model.ICWatchpoint;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.ILineBreakpoint;

public class CDebugUtils {

	protected static String getAddressBreakpointText(ICAddressBreakpoint breakpoint, boolean qualified)
			throws CoreException {
		return text(breakpoint, qualified, "CDebugUtils.address", breakpoint.getAddress()); //$NON-NLS-1$
	}

	protected static String getFunctionBreakpointText(ICFunctionBreakpoint breakpoint, boolean qualified)
			throws CoreException {
		return text(breakpoint, qualified, "CDebugUtils.function", breakpoint.getFunction()); //$NON-NLS-1$
	}

	protected static String getWatchpointText(ICWatchpoint watchpoint, boolean qualified) throws CoreException {
		String access = watchpoint.isReadType() ? (watchpoint.isWriteType() ? "access" : "read") : "write"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return text(watchpoint, qualified, "CDebugUtils." + access, watchpoint.getExpression()); //$NON-NLS-1$
	}

	/** The source name, the part of that key and value, the condition and the ignore count. */
	private static String text(ICBreakpoint breakpoint, boolean qualified, String key, String value) throws CoreException {
		StringBuffer label = appendSourceName(breakpoint, new StringBuffer(), qualified);
		append(label, key, value);
		return appendIgnoreCount(breakpoint, appendCondition(breakpoint, label)).toString();
	}

	protected static StringBuffer appendSourceName(ICBreakpoint breakpoint, StringBuffer label, boolean qualified) {
		IResource resource = breakpoint.getMarker().getResource();
		if (!(resource instanceof org.eclipse.core.resources.IWorkspaceRoot)) {
			label.append(qualified ? resource.getFullPath().toString() : resource.getName());
		}
		return label;
	}

	protected static StringBuffer appendLineNumber(ILineBreakpoint breakpoint, StringBuffer label)
			throws CoreException {
		int lineNumber = breakpoint.getLineNumber();
		return lineNumber > 0 ? append(label, "CDebugUtils.line", Integer.toString(lineNumber)) : label; //$NON-NLS-1$
	}

	protected static StringBuffer appendPrintfString(ICDynamicPrintf printf, StringBuffer label) throws CoreException {
		return append(label, "CDebugUtils.printf", printf.getPrintfString()); //$NON-NLS-1$
	}

	/** Appends the marker's own message, which breakpoint extensions leave there. */
	protected static StringBuffer appendExtensionMessage(ICBreakpoint breakpoint, StringBuffer label) {
		String message = breakpoint.getMarker().getAttribute("extensionMessage", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (!message.isEmpty()) {
			label.append(' ').append(message);
		}
		return label;
	}

	protected static StringBuffer appendIgnoreCount(ICBreakpoint breakpoint, StringBuffer label) throws CoreException {
		int ignoreCount = breakpoint.getIgnoreCount();
		return ignoreCount > 0 ? append(label, "CDebugUtils.ignore", Integer.toString(ignoreCount)) : label; //$NON-NLS-1$
	}

	protected static StringBuffer appendCondition(ICBreakpoint breakpoint, StringBuffer label) throws CoreException {
		return append(label, "CDebugUtils.condition", breakpoint.getCondition()); //$NON-NLS-1$
	}

	/** Appends a space and the text of that key with the value, unless the value is empty. */
	private static StringBuffer append(StringBuffer label, String key, String value) {
		if (value != null && !value.isEmpty()) {
			label.append(' ').append(MessageFormat.format(DebugCoreMessages.getString(key), value));
		}
		return label;
	}
}
