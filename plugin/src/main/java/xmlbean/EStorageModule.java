/*
 * Element subclass whose no-argument constructor passes the fixed name "storageModule" to Element.
 */
package xmlbean;

public class EStorageModule extends Element {
	public EStorageModule(){
		super("storageModule");
	}
}
