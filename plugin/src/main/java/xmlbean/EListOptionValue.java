/*
 * Element subclass whose no-argument constructor passes the fixed name "listOptionValue" to
 * Element.
 */
package xmlbean;

public class EListOptionValue extends Element {
	public EListOptionValue() {
        super("listOptionValue");
    }
}
