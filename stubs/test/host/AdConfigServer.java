package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the ad-config server, which can't be had here: serves a settings file over HTTP on
 * this machine, on a free port, reading the file anew for each request.
 */
public class AdConfigServer {
	/** Starts serving the file and returns the URL to put in the ad-config setting. */
	public static String start(Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(file);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/ad_reference.php?app_id=YOUR_APP_ID";
	}
}
