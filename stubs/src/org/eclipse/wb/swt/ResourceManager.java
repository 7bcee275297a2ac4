// Stand-in for WindowBuilder's org.eclipse.wb.swt.ResourceManager (WindowBuilder generates it into user
// projects; no artifact ships it): only getPluginImage.
package org.eclipse.wb.swt;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

public class ResourceManager {

	private static final Map<String, Image> IMAGES = new HashMap<>();

	/** The image at path inside the named bundle, loaded once; null when there is none. */
	public static synchronized Image getPluginImage(String symbolicName, String path) {
		String key = symbolicName + '/' + path;
		Image image = IMAGES.get(key);
		if (image == null) {
			Bundle bundle = Platform.getBundle(symbolicName);
			URL url = bundle == null ? null : FileLocator.find(bundle, new Path(path));
			if (url != null) {
				image = ImageDescriptor.createFromURL(url).createImage();
				IMAGES.put(key, image);
			}
		}
		return image;
	}
}
