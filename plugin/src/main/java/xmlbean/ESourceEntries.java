/*
 * Element subclass whose no-argument constructor passes the fixed name "sourceEntries" to Element.
 */
package xmlbean;

public class ESourceEntries extends Element{
	public ESourceEntries(){
		super("sourceEntries");
	}
}
