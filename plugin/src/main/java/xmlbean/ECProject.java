/*
 * Element subclass whose no-argument constructor passes the fixed name "cproject" to Element.
 */
package xmlbean;

public class ECProject extends Element {
	public ECProject(){
		super("cproject");
	}
}
