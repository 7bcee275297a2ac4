// Stand-in for Eclipse CDT's org.eclipse.cdt.core.model.ICElement (CDT is served by no registry here):
// only the member this plug-in calls.
package org.eclipse.cdt.core.model;

public interface ICElement {

	ICProject getCProject();
}
