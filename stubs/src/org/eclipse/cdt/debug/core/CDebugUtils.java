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
		StringBuffer label = new StringBuffer();
		appendSourceName(breakpoint, label, qualified);
		label.append(' ').append(format("CDebugUtils.address", breakpoint.getAddress())); //$NON-NLS-1$
		return appendIgnoreCount(breakpoint, appendCondition(breakpoint, label)).toString();
	}

	protected static String getFunctionBreakpointText(ICFunctionBreakpoint breakpoint, boolean qualified)
			throws CoreException {
		StringBuffer label = new StringBuffer();
		appendSourceName(breakpoint, label, qualified);
		label.append(' ').append(format("CDebugUtils.function", breakpoint.getFunction())); //$NON-NLS-1$
		return appendIgnoreCount(breakpoint, appendCondition(breakpoint, label)).toString();
	}

	protected static String getWatchpointText(ICWatchpoint watchpoint, boolean qualified) throws CoreException {
		StringBuffer label = new StringBuffer();
		appendSourceName(watchpoint, label, qualified);
		String access = watchpoint.isReadType() ? (watchpoint.isWriteType() ? "access" : "read") : "write"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		label.append(' ').append(format("CDebugUtils." + access, watchpoint.getExpression())); //$NON-NLS-1$
		return appendIgnoreCount(watchpoint, appendCondition(watchpoint, label)).toString();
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
		if (lineNumber > 0) {
			label.append(' ').append(format("CDebugUtils.line", Integer.toString(lineNumber))); //$NON-NLS-1$
		}
		return label;
	}

	protected static StringBuffer appendPrintfString(ICDynamicPrintf printf, StringBuffer label) throws CoreException {
		String text = printf.getPrintfString();
		if (text != null && !text.isEmpty()) {
			label.append(' ').append(format("CDebugUtils.printf", text)); //$NON-NLS-1$
		}
		return label;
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
		if (ignoreCount > 0) {
			label.append(' ').append(format("CDebugUtils.ignore", Integer.toString(ignoreCount))); //$NON-NLS-1$
		}
		return label;
	}

	protected static StringBuffer appendCondition(ICBreakpoint breakpoint, StringBuffer label) throws CoreException {
		String condition = breakpoint.getCondition();
		if (condition != null && !condition.isEmpty()) {
			label.append(' ').append(format("CDebugUtils.condition", condition)); //$NON-NLS-1$
		}
		return label;
	}

	private static String format(String key, String value) {
		return MessageFormat.format(DebugCoreMessages.getString(key), value);
	}
}
