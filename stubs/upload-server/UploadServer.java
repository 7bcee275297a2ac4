// Stand-in for the remote server that uploadUser.UploadStartup posts the user to: a small HTTP server on
// loopback that keeps the users it receives by uid in a properties file and prints each.
// Run: java UploadServer.java PORT STORE_FILE
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

	private static final Pattern UID = Pattern.compile("\"uid\"\\s*:\\s*\"([^\"]*)\"");

	public static void main(String[] args) throws Exception {
		File store = new File(args[1]);
		Properties users = new Properties();
		if (store.exists()) {
			try (FileReader reader = new FileReader(store)) {
				users.load(reader);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/user", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher uid = UID.matcher(body);
			int code = 400;
			if ("POST".equals(exchange.getRequestMethod()) && uid.find()) {
				synchronized (users) {
					boolean known = users.containsKey(uid.group(1));
					users.setProperty(uid.group(1), body);
					try (FileWriter writer = new FileWriter(store)) {
						users.store(writer, "users by uid");
					}
					System.out.println("upload-server: " + (known ? "known" : "new") + " user " + body + " (" + users.size() + " users)");
				}
				code = 200;
			}
			exchange.sendResponseHeaders(code, -1);
			exchange.close();
		});
		server.start();
		System.out.println("upload-server: listening on " + server.getAddress());
	}
}
