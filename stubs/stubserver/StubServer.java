// Stand-in for the cinema backend: a small HTTP server (JDK com.sun.net.httpserver) that answers the
// app's API from seed.json and the state it keeps, and serves the placeholder poster and APK files.
// Run: java stubserver.StubServer [port]   (default 8090)
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

	public static final int DEFAULT_PORT = 8090;
	private static final String SEED_FILE = "stubs/stubserver/seed.json";

	private final HttpServer server;
	private final Backend backend;
	private final byte[] poster;
	private final byte[] apk;

	private StubServer(int port) throws IOException {
		backend = new Backend(readSeed());
		poster = placeholderPng();
		apk = new byte[2048];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + 7);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server with fresh seed state; port 0 picks any free port. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last validation code issued for the phone (register or reset), or null. */
	public String issuedCode(String phone) {
		return backend.issuedCode(phone);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StubServer stub = start(port);
		System.out.println("Stub server listening on http://127.0.0.1:" + stub.getPort() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			String host = exchange.getRequestHeaders().getFirst("Host");
			String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
			if (path.startsWith("files/")) {
				serveFile(exchange, path.substring("files/".length()));
				return;
			}
			Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			String sessionId = params.get("session_id");
			if (sessionId == null || sessionId.isEmpty()) {
				sessionId = exchange.getRequestHeaders().getFirst("session_id");
			}
			JSONObject reply = backend.call(path, params, sessionId, baseUrl);
			int httpStatus = 200;
			if (reply == null) {
				httpStatus = 404;
				reply = new JSONObject(true);
				reply.put("status", 404);
				reply.put("message", "no such path: " + path);
			}
			System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + reply.get("status"));
			String json = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
					SerializerFeature.DisableCircularReferenceDetect);
			send(exchange, httpStatus, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void serveFile(HttpExchange exchange, String name) throws IOException {
		if (name.equals("app.apk")) {
			send(exchange, 200, "application/vnd.android.package-archive", apk);
		} else if (name.endsWith(".png")) {
			send(exchange, 200, "image/png", poster);
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> params = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	/** seed.json from the class path, else from the source tree relative to the project root. */
	private static String readSeed() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		return Files.readString(Path.of(SEED_FILE), StandardCharsets.UTF_8);
	}

	private static byte[] placeholderPng() throws IOException {
		BufferedImage image = new BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, 0x4A6FA5);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
