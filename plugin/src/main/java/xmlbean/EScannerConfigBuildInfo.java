/*
 * Element subclass whose no-argument constructor passes the fixed name "scannerConfigBuildInfo" to
 * Element.
 */
package xmlbean;

public class EScannerConfigBuildInfo extends Element {
	public EScannerConfigBuildInfo(){
		super("scannerConfigBuildInfo");
	}
}
