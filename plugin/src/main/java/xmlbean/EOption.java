/*
 * Element subclass whose no-argument constructor passes the fixed name "option" to Element.
 */
package xmlbean;

public class EOption extends Element {
	public EOption(){
		super("option");
	}
}
