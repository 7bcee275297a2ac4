/*
 * Element subclass whose no-argument constructor passes the fixed name "folderInfo" to Element.
 */
package xmlbean;

public class EFolderInfo extends Element{
	public EFolderInfo() {
		super("folderInfo");
	}
}
