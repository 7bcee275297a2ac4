/*
 * Element subclass whose no-argument constructor passes the fixed name "cconfiguration" to
 * Element.
 */
package xmlbean;

public class ECConfiguration extends Element {
	public ECConfiguration(){
		super("cconfiguration");
	}
}
