/*
 * Element subclass whose no-argument constructor passes the fixed name "additionalInput" to
 * Element.
 */
package xmlbean;

public class EAdditionalInput extends Element {
	public EAdditionalInput(){
		super("additionalInput");
	}
}
