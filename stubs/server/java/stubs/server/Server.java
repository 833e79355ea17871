/*
 * Stand-in for the app's servers: every *.example host (and img.enhance.cn) that the app calls at
 * fixed URLs. One JDK HttpServer on port 80 and one HttpsServer on port 443 (self-signed key
 * stubs/server/keystore.jks, password changeit, made by make-keystore.sh). The JVM reaches them
 * through -Djdk.net.hosts.file=stubs/hosts and trusts the key through
 * -Djavax.net.ssl.trustStore=stubs/server/keystore.jks.
 *
 * This class holds the HTTP plumbing and routes requests by Host header + path to the area
 * classes (Accounts, Records, StartUp, MyPage, Courses, Study, Sync), which register their routes
 * in start(). Downloads are files: a path without a route is served from data/files/<path> on any
 * host when that file exists (zips, mp3s, pages). Anything else gets 404 and a line on stderr, so
 * missing endpoints show up. Paths of data files are relative to stubs/server (system property
 * stubs.server.dir).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {

	/** One request: host (no port), path, the query and form parameters together, and the raw body. */
	public static final class Request {
		public final String method, host, path;
		public final Map<String, String> params;
		public final byte[] body;

		Request(String method, String host, String path, Map<String, String> params, byte[] body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.params = params;
			this.body = body;
		}

		/** The parameter, or "" when absent. */
		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public boolean has(String name) {
			return params.containsKey(name);
		}
	}

	/** What a route answers. */
	public static final class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	public interface Route {
		Reply handle(Request r) throws Exception;
	}

	/** Concurrent: routes may be added while serving (Sync serves each uploaded recording). */
	private static final Map<String, Route> routes = new ConcurrentHashMap<>();
	/** Routes run one at a time, so the areas' state needs no locks of its own. */
	static final Object LOCK = new Object();
	static final String RUNNING = "stubs.server.running";

	private Server() {
	}

	/**
	 * Starts the stand-in once per JVM; later calls return at once. Once per JVM, not per class
	 * loader: each Robolectric sandbox loads its own copy of these classes, so the running server
	 * is marked in the system properties (holding Accounts' code look-up, a JDK type that every
	 * copy can call). Its threads are daemons (the servers are started from a daemon thread, whose
	 * daemon state their dispatchers inherit), so they never keep a JVM alive.
	 */
	public static synchronized void start() {
		if (System.getProperties().containsKey(RUNNING)) {
			return;
		}
		Accounts.register();
		Records.register();
		StartUp.register();
		MyPage.register();
		Courses.register();
		Study.register();
		Sync.register();
		Throwable[] failure = new Throwable[1];
		Thread starter = new Thread(() -> {
			try {
				listen();
			} catch (Throwable e) {
				failure[0] = e;
			}
		}, "stand-in-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure[0] != null) {
			throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:80 and :443", failure[0]);
		}
		System.getProperties().put(RUNNING, (Function<String, String>) Accounts::issuedCode);
	}

	private static void listen() throws Exception {
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", Server::exchange);
			s.setExecutor(pool);
			s.start();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.err.println("stand-in server: listening on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	/** Serves route on path at each of hosts. */
	static void route(Route route, String path, String... hosts) {
		for (String host : hosts) {
			routes.put(host + path, route);
		}
	}

	static File data(String name) {
		return new File(System.getProperty("stubs.server.dir", "stubs/server"), "data/" + name);
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(
				new File(System.getProperty("stubs.server.dir", "stubs/server"), "keystore.jks"))) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	// ---- replies ----

	static Reply json(Object o) {
		return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
	}

	/** {"status":1,"result":result} */
	static Reply ok(Object result) {
		JSONObject o = new JSONObject(true);
		o.put("status", 1);
		o.put("result", result);
		return json(o);
	}

	/** {"status":0,"result":{"error_code":[codes]}} */
	static Reply fail(Integer... codes) {
		return fail(Arrays.asList(codes));
	}

	static Reply fail(List<Integer> codes) {
		JSONObject o = new JSONObject(true);
		o.put("status", 0);
		o.put("result", errors(codes));
		return json(o);
	}

	/** {"error_code":[codes]}, also the result of some successes. */
	static JSONObject errors(List<Integer> codes) {
		JSONObject r = new JSONObject(true);
		r.put("error_code", codes);
		return r;
	}

	static Reply html(String body) {
		return new Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** A download; Content-Length is set from the bytes. 404 when the file is missing. */
	static Reply file(File f, String type) throws IOException {
		if (!f.isFile()) {
			return notFound("no file " + f);
		}
		return new Reply(200, type, Files.readAllBytes(f.toPath()));
	}

	private static String type(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "zip":
			return "application/zip";
		case "mp3":
			return "audio/mpeg";
		case "html":
			return "text/html; charset=utf-8";
		case "json":
			return "application/json; charset=utf-8";
		default:
			String guess = URLConnection.guessContentTypeFromName(name);
			return guess == null ? "application/octet-stream" : guess;
		}
	}

	static Reply notFound(String why) {
		System.err.println("stand-in server: 404 " + why);
		return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	// ---- plumbing ----

	private static void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Request r = request(ex);
			Route route = routes.get(r.host + r.path);
			File file = data("files" + r.path);
			if (route == null && file.isFile() && file.getCanonicalPath().startsWith(data("files").getCanonicalPath() + File.separator)) {
				reply = file(file, type(file.getName()));
			} else if (route == null) {
				reply = notFound(r.method + " " + (ex.getHttpContext().getServer() instanceof HttpsServer ? "https" : "http")
						+ "://" + r.host + r.path + " " + r.params.keySet());
			} else {
				synchronized (LOCK) {
					reply = route.handle(r);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
			ex.sendResponseHeaders(reply.code, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static Request request(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
		Map<String, String> params = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && (type == null || !type.startsWith("multipart/"))) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		return new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), params, body);
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}
}
