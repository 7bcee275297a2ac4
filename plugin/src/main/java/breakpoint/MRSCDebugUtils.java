/*
 * Builds display labels for CDT breakpoints on top of CDebugUtils. getBreakpointText picks a
 * formatter by breakpoint type, and the line formatter here adds a type suffix through the local
 * appendBreakpointType, which also recognises an automatic kind.
 */
package breakpoint;

import java.text.MessageFormat;

import org.eclipse.cdt.debug.core.CDebugCorePlugin;
import org.eclipse.cdt.debug.core.CDebugUtils;
import org.eclipse.cdt.debug.core.DebugCoreMessages;
import org.eclipse.cdt.debug.core.model.ICAddressBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.core.model.ICDynamicPrintf;
import org.eclipse.cdt.debug.core.model.ICFunctionBreakpoint;
import org.eclipse.cdt.debug.core.model.ICLineBreakpoint;
import org.eclipse.cdt.debug.core.model.ICWatchpoint;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public class MRSCDebugUtils extends CDebugUtils {

	public static String getBreakpointText(IBreakpoint breakpoint, boolean showQualifiedName) throws CoreException {
		try {				
			// The checks run in this order, so a breakpoint that matches several of these types
			// gets the first formatter listed.
			if (breakpoint instanceof ICAddressBreakpoint)
				return getAddressBreakpointText((ICAddressBreakpoint)breakpoint, showQualifiedName);
			else if (breakpoint instanceof ICFunctionBreakpoint)
				return getFunctionBreakpointText((ICFunctionBreakpoint)breakpoint, showQualifiedName);
			else if (breakpoint instanceof ICLineBreakpoint)
				return getLineBreakpointText((ICLineBreakpoint)breakpoint, showQualifiedName);
			else if (breakpoint instanceof ICWatchpoint)
				return getWatchpointText((ICWatchpoint)breakpoint, showQualifiedName);
			// Any other breakpoint uses its marker's message attribute, or an empty string if that
			// attribute is unset.
			Object msg = breakpoint.getMarker().getAttribute("message");
			if (msg == null){
				return "";
			}
			return msg.toString();
		}
		catch(CoreException e) {
			// A marker that still exists means a real error, so it is logged; otherwise the
			// breakpoint is reported as deleted.
			IMarker marker = breakpoint.getMarker();
			if ( marker != null && marker.exists() ) {
				CDebugCorePlugin.log( e );
				return DebugCoreMessages.getString( "CDebugUtils.exception_occurred" );
			}
			return DebugCoreMessages.getString( "CDebugUtils.breakpoint_deleted" );
		}
	}
	
	protected static String getLineBreakpointText(ICLineBreakpoint breakpoint, boolean showQualifiedName) throws CoreException {
		StringBuffer label = new StringBuffer();
		appendSourceName( breakpoint, label, showQualifiedName );
		appendLineNumber( breakpoint, label );
		if ( breakpoint instanceof ICDynamicPrintf ) {
			appendPrintfString( (ICDynamicPrintf)breakpoint, label );
		}
		// The type text goes after the line number or printf string and before the extension
		// message, ignore count and condition.
		appendBreakpointType(breakpoint, label);
		appendExtensionMessage(breakpoint, label);
		appendIgnoreCount( breakpoint, label );
		appendCondition( breakpoint, label );
		return label.toString();
	}
	
	
	protected static StringBuffer appendBreakpointType(ICBreakpoint breakpoint, StringBuffer label) throws CoreException {
		if( breakpoint instanceof ICBreakpointType) {
			String type = ""; //$NON-NLS-1$
			int bpType = ((ICBreakpointType)breakpoint).getType();
			// Masking out TEMPORARY lets a temporary breakpoint, e.g. HARDWARE | TEMPORARY, still
			// match its base case; a value matching no case leaves type empty.
			switch (bpType & ~ICBreakpointType.TEMPORARY) {
				case ICBreakpointType.HARDWARE:
					type = DebugCoreMessages.getString( "CDebugUtils.Hardware" ); //$NON-NLS-1$
					break;
				case ICBreakpointType.SOFTWARE:
					type = DebugCoreMessages.getString( "CDebugUtils.Software" ); //$NON-NLS-1$
					break;
					
				// automatic breakpoint type
				case 8:
					// Value 8 gets a fixed English label instead of a DebugCoreMessages string.
					type = "Automatic"; //$NON-NLS-1$
					break;
			}
			// The temporary text follows the kind after a slash, e.g. the hardware text, "/", then
			// the temporary text, or stands alone when no kind matched.
			if( ( bpType & ICBreakpointType.TEMPORARY ) != 0 ) {
				if( type.length() > 0 ) {
					type += "/"; //$NON-NLS-1$
				}
				type += DebugCoreMessages.getString( "CDebugUtils.Temporary" ); //$NON-NLS-1$
			}
			if( type.length() > 0 ) {
				label.append( ' ' );
				// If type stayed empty nothing is appended; otherwise a space and the formatted
				// pattern are added.
				label.append( MessageFormat.format( DebugCoreMessages.getString( "CDebugUtils.8" ), new String[]{ type } ) ); //$NON-NLS-1$
			}
		}
		return label;
	}


}
