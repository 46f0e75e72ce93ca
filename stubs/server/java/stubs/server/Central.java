package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * Not part of the app: the way a run reaches the central-server replacement under the fixed https
 * host names the app names (central.lms.example …, and the secure player's stats, meta and analytics hosts stats.example,
 * dev.example, analytics.example)
 * without a change to the app. It serves the replacement over TLS with the test certificate for
 * those names in stubs/server/central.p12, and a CONNECT proxy on 127.0.0.1 that tunnels those names to it and refuses every other host.
 * {@link #useInThisRun()} sets the run's proxy settings (https.proxyHost/https.proxyPort, read by the
 * JDK's and OkHttp's proxy selection on each connection), so nothing leaves this machine. The run
 * trusts the certificate through -Djavax.net.ssl.trustStore=stubs/server/central.p12, which the
 * build's test run sets at the JVM's start (the default trust manager is made once, before a test).
 */
public final class Central {

	private static final Logger LOG = Logger.getLogger(Central.class.getName());

	/** The central server's host names as the app's constants and services name them. */
	public static final List<String> HOSTS = Arrays.asList("central.lms.example", "central.example",
			"centralized.example", "stagecentral.example", "central.service.example", "central.learnhub.example",
			"central.learning.example", "central.portal.example", "stats.example", "dev.example", "analytics.example");
	/** The test certificate (PKCS12, password changeit); README.md tells how it was made. */
	public static final Path KEY_STORE = Paths.get("stubs", "server", "central.p12");

	private final Server tls;
	private final ServerSocket proxy;

	private Central(Server tls, ServerSocket proxy) {
		this.tls = tls;
		this.proxy = proxy;
		serve(proxy, this::tunnel, "central-proxy");
	}

	/** Starts the TLS front of {@code learning} and the proxy, each on a free port of 127.0.0.1. */
	public static Central start(Server learning) throws Exception {
		Server tls = Server.startTls(0, learning, KEY_STORE, "changeit".toCharArray());
		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		LOG.info("central host names tunnelled by the proxy at 127.0.0.1:" + proxy.getLocalPort() + " to " + tls.baseUrl());
		return new Central(tls, proxy);
	}

	/** Points this JVM's https connections at the proxy. */
	public void useInThisRun() {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	/** Stops the proxy and the TLS front, and takes the proxy settings back. */
	public void stop() {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		try {
			proxy.close();
		} catch (IOException e) {
			LOG.fine("proxy close: " + e);
		}
		tls.stop();
	}

	/** Accepts the connections of socket on a thread of its own and hands each to handler on another. */
	static void serve(ServerSocket socket, Consumer<Socket> handler, String name) {
		Thread accept = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					Thread t = new Thread(() -> handler.accept(client), name + "-connection");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					if (!socket.isClosed()) {
						LOG.warning(name + " accept failed: " + e);
					}
				}
			}
		}, name);
		accept.setDaemon(true);
		accept.start();
	}

	/** One CONNECT request: a central host is tunnelled to the TLS front, any other host refused. */
	private void tunnel(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			OutputStream out = c.getOutputStream();
			String[] request = head(in).split("\r\n")[0].split(" ");
			String host = request.length > 1 && request[0].equals("CONNECT") ? request[1].replaceFirst(":\\d+$", "") : "";
			if (!HOSTS.contains(host.toLowerCase())) {
				LOG.info("proxy refused " + String.join(" ", request));
				out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			try (Socket front = new Socket("127.0.0.1", tls.port())) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread back = new Thread(() -> pump(front, c), "central-tunnel-back");
				back.setDaemon(true);
				back.start();
				pump(c, front);
				back.join();
			}
		} catch (Exception e) {
			LOG.fine("tunnel ended: " + e);
		}
	}

	/** The request head, read a byte at a time so that nothing of the tunnelled bytes is taken. */
	static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		int b;
		while ((b = in.read()) != -1) {
			head.append((char) b);
			if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
				break;
			}
		}
		return head.toString();
	}

	static void pump(Socket from, Socket to) {
		byte[] buffer = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			LOG.fine("pump ended: " + e);
		}
	}
}
