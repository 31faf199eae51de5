// Stand-in for the app's update server, which UpdateManager reads: the JDK's HTTP server on loopback.
// The tests and the start point the app's update setting at address().
package com.standin.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The JDK's HTTP server on loopback, on a free port, serving
 * pgst/version.json (the version UpdateManager compares, the APK's name, the update notes) and
 * pgst/pgst.apk.
 */
public final class UpdateServer {

	private final HttpServer server;
	/** The version offered, as the app writes its own: the version name without dots. */
	public volatile String version;
	private final byte[] apk;

	public UpdateServer(String version, byte[] apk) throws IOException {
		this.version = version;
		this.apk = apk;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/pgst/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body = path.endsWith("/version.json") ? ("{\"version\":\"" + UpdateServer.this.version
						+ "\",\"apk\":\"pgst.apk\",\"scrips_cn\":\"修复\",\"scrips_es\":\"Fixes\\\\nfaster\"}").getBytes("UTF-8")
						: path.endsWith("/pgst.apk") ? UpdateServer.this.apk : null;
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	/** The address to set as the app's update server. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/pgst/";
	}

	public void stop() {
		server.stop(0);
	}
}
