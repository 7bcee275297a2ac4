/*
 * Element subclass whose no-argument constructor passes the fixed name "configuration" to Element.
 */
package xmlbean;

public class EConfiguration extends Element {
	public EConfiguration(){
		super("configuration");
	}
}
