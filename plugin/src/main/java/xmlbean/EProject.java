/*
 * Element subclass whose no-argument constructor passes the fixed name "project" to Element.
 */
package xmlbean;

public class EProject extends Element {
	public EProject(){
		super("project");
	}
}
