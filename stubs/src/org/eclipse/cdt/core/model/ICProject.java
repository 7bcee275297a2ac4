// Stand-in for Eclipse CDT's org.eclipse.cdt.core.model.ICProject: only the member this plug-in calls.
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IProject;

public interface ICProject extends ICElement {

	IProject getProject();
}
