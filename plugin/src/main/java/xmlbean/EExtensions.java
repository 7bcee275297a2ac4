/*
 * Element subclass whose no-argument constructor passes the fixed name "extensions" to Element.
 */
package xmlbean;

public class EExtensions extends Element {
	public EExtensions() {
        super("extensions");
    }
}
