package net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts to the upload address, read from the system property uploadUser.url.
 */
public class NetClient {

	public static final String UPLOAD_URL = "uploadUser.url"; //$NON-NLS-1$

	private static final NetClient INSTANCE = new NetClient();

	private NetClient() {
	}

	public static NetClient getInstance() {
		return INSTANCE;
	}

	/**
	 * Posts the bean as JSON; an unset address or a failed post throws.
	 */
	public void uploadUser(RequestBean requestBean) throws IOException {
		String address = System.getProperty(UPLOAD_URL);
		if (address == null || address.isEmpty()) {
			throw new IOException("No upload address is set in " + UPLOAD_URL); //$NON-NLS-1$
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setRequestMethod("POST"); //$NON-NLS-1$
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8"); //$NON-NLS-1$ //$NON-NLS-2$
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(requestBean.toString().getBytes(StandardCharsets.UTF_8));
		}
		int code = connection.getResponseCode();
		connection.disconnect();
		if (code / 100 != 2) {
			throw new IOException("Upload to " + address + " answered " + code); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
