/*
 * Element subclass whose no-argument constructor passes the fixed name "extension" to Element.
 */
package xmlbean;

public class EExtension extends Element {
	public EExtension() {
        super("extension");
    }
}
