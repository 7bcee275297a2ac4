/*
 * Element subclass whose no-argument constructor passes the fixed name "builder" to Element.
 */
package xmlbean;

public class EBuilder extends Element {
	public EBuilder(){
		super("builder");
	}
}
