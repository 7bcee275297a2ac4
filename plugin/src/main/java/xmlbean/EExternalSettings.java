/*
 * Element subclass whose no-argument constructor passes the fixed name "externalSettings" to
 * Element.
 */
package xmlbean;

public class EExternalSettings extends Element {
	public EExternalSettings() {
        super("externalSettings");
    }
}
