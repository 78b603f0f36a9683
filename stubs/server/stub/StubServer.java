/*
 * Stub server: a small working stand-in for the app's backend (http://203.0.113.10/<action>.ux),
 * which can't be had. It runs in-process on 127.0.0.1 on the JDK's HTTP server, answers every action
 * with HTTP 200 and {"command":"SUCCESS"|<error code>,"data":...} from the state Store holds, stores
 * the multipart part "upload" of file!upload.ux and serves it back under /upload/. The app reaches it
 * through the system property "ckj.server" = baseUrl(). The unread poll is umessage!count.ux.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public final class StubServer {
	private final HttpServer http;
	private final ExecutorService executor;
	private final Store store = new Store();

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::serve);
		// the server's dispatcher thread takes its daemon flag from the thread that starts it
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The release version!releaseInfo.ux announces; null announces none ("already the newest"). */
	public void setVersion(String version, String description, boolean enforce) {
		store.setVersion(version, description, enforce);
	}

	/** Makes the user an approved leader of a class or club: the app has no way to create a leader. */
	public void seedLeader(String userId, String orgId) {
		store.seedLeader(userId, orgId);
	}

	/** The last SMS code sent to the phone (sms!telVerify.ux), as the user reads it on the phone. */
	public String smsCode(String tel) {
		synchronized (store) {
			return store.smsCodes.get(tel);
		}
	}

	/** The likes stored so far (like!send.ux) with the like.ownerId the app sent, which no action reads back. */
	public List<Map<String, String>> likes() {
		synchronized (store) {
			return List.copyOf(store.likes);
		}
	}

	/** The feedback received so far (feedback!send.ux), which no action reads back. */
	public List<Map<String, String>> feedback() {
		synchronized (store) {
			return List.copyOf(store.feedback);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/upload/")) {
				byte[] file = store.file(path);
				send(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
				return;
			}
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			String command = "SUCCESS";
			Object data;
			try {
				String action = path.endsWith(".ux") ? path.substring(1, path.length() - 3) : path;
				if (action.equals("file!upload")) {
					data = upload(q, ex.getRequestHeaders().getFirst("Content-Type"), body);
				} else {
					q.putAll(params(new String(body, StandardCharsets.UTF_8)));
					data = store.handle(action, q);
				}
			} catch (Store.Fail f) {
				command = f.code;
				data = f.getMessage();
			} catch (RuntimeException e) {
				e.printStackTrace();
				command = "E50000";
				data = String.valueOf(e);
			}
			send(ex, 200, "application/json;charset=UTF-8",
					Store.o("command", command, "data", data).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Splits on '&' and the first '='; decodes each part, keeping the raw text where it won't decode. */
	static Map<String, String> params(String s) {
		Map<String, String> map = new LinkedHashMap<>();
		if (s == null) {
			return map;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Stores the multipart part named "upload" and answers its absolute URL on this server. */
	private String upload(Map<String, String> q, String contentType, byte[] body) {
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b >= 0) {
			String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
			byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
			int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
			while (at >= 0) {
				int head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), at);
				int end = head < 0 ? -1 : indexOf(body, delimiter, head + 4);
				if (end < 0) {
					break;
				}
				if (new String(body, at, head - at, ISO_8859_1).contains("name=\"upload\"")) {
					return store.storeFile(baseUrl(), Store.p(q, "path"), Arrays.copyOfRange(body, head + 4, end));
				}
				at = end + 2;
			}
		}
		throw Store.fail("E10002", "缺少上传文件 upload");
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
