/*
 * Element subclass whose no-argument constructor passes the fixed name "autodiscovery" to Element.
 */
package xmlbean;

public class EAutoDiscovery extends Element {
	public EAutoDiscovery(){
		super("autodiscovery");
	}
}
