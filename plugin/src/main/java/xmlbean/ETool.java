/*
 * Element subclass whose no-argument constructor passes the fixed name "tool" to Element.
 */
package xmlbean;

public class ETool extends Element {
	public ETool(){
		super("tool");
	}
}
