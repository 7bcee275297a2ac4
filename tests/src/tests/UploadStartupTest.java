/*
 * Runs UploadStartup against a loopback HTTP server that records each request body, and points the
 * client at it through the NetClient.UPLOAD_URL system property. Two uploads must send identical
 * JSON that holds a uid and the JVM's os.name and os.version. After the server stops, and again
 * once the property is cleared, upload must return without throwing.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.NetClient;

import org.junit.jupiter.api.Test;

import uploadUser.UploadStartup;

class UploadStartupTest {

	@Test
	void uploadPostsTheUserAndOnlyPrintsAFailure() throws Exception {
		List<String> bodies = new ArrayList<>();
		// Port 0 lets the OS choose a free port, and backlog 0 selects the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/user", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			System.setProperty(NetClient.UPLOAD_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/user");
			new UploadStartup().upload();
			new UploadStartup().upload();
		} finally {
			server.stop(0);
		}
		String body = bodies.get(0);
		assertTrue(body.contains("\"uid\":\"") && body.contains("\"osType\":\"" + System.getProperty("os.name") + "\"")
				&& body.contains("\"osVersion\":\"" + System.getProperty("os.version") + "\""), body);
		// Equal bodies from two fresh UploadStartup instances mean the uid stays the same between
		// runs.
		assertTrue(bodies.get(1).equals(body), bodies.get(1));

		// The server is gone: the failure is printed, not thrown.
		new UploadStartup().upload();
		System.clearProperty(NetClient.UPLOAD_URL);
		new UploadStartup().upload();
	}
}
