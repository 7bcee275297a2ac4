/*
 * Element subclass whose no-argument constructor passes the fixed name "inputType" to Element.
 */
package xmlbean;

public class EInputType extends Element {
	public EInputType() {
        super("inputType");
    }
}
