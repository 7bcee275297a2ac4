/*
 * Element subclass whose no-argument constructor passes the fixed name "resource" to Element.
 */
package xmlbean;

public class EResource extends Element {
	public EResource(){
		super("resource");
	}
}
