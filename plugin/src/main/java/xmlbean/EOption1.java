/*
 * Element subclass that passes "option" to Element, the same name EOption uses.
 */
package xmlbean;

public class EOption1 extends Element {
	public EOption1(){
		super("option");
	}
}
