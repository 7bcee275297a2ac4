/*
 * Element subclass whose no-argument constructor passes the fixed name "toolChain" to Element.
 */
package xmlbean;

public class EToolChain extends Element {
	public EToolChain(){
		super("toolChain");
	}
}
