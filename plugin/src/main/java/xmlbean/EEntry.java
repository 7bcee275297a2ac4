/*
 * Element subclass whose no-argument constructor passes the fixed name "entry" to Element.
 */
package xmlbean;

public class EEntry extends Element {
	public EEntry() {
        super("entry");
    }
}
