/*
 * Element subclass whose no-argument constructor passes the fixed name "targetPlatform" to
 * Element.
 */
package xmlbean;

public class ETargetPlatform extends Element {
	public ETargetPlatform(){
		super("targetPlatform");
	}
}
