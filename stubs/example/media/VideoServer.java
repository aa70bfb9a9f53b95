package example.media;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video server behind http://media.example/video/, which can't be had here: a
 * small HTTP file server on loopback. GET /video/(name) answers with that file of the folder given
 * at its start, with its Content-Length, or 404 when the folder has no such file. The app's URLs
 * stay; the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=(port)) point them here.
 * Run: java -cp target/classes example.media.VideoServer (folder) (port)
 */
public class VideoServer {

	public static HttpServer start(final File pFolder, final int pPort) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
		server.createContext("/video/", exchange -> {
			final File file = new File(pFolder, new File(exchange.getRequestURI().getPath()).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			}
			exchange.close();
		});
		// The app asks twice for each video (its length, then its bytes), the first answer unread.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	public static void main(final String[] args) throws IOException {
		final HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
