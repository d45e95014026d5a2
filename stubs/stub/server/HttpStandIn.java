/*
 * The JDK http server plumbing the stand-in servers (AppServer, AdServer, CcServer, DispatchServer)
 * share: bind 127.0.0.1 on a free port, serve every path with one handler on daemon threads,
 * stop; and the request/reply helpers (body, form, plain and JSON replies).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpStandIn {
  /** A 1x1 PNG, the image every stand-in serves. */
  static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

  private final HttpServer http;
  private ExecutorService pool;

  /** Binds 127.0.0.1 on a free port; nothing is answered before start. */
  HttpStandIn() {
    try {
      http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Serves every path with handler, on daemon threads named threadName. */
  void start(String threadName, HttpHandler handler) {
    pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, threadName);
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(pool);
    http.createContext("/", handler);
    http.start();
  }

  String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  /** The request body as UTF-8 text. */
  static String body(HttpExchange ex) throws IOException {
    return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
  }

  /** Splits raw at the separator regex into URL-decoded pairs (empty for null). */
  static Map<String, String> form(String raw, String separator) {
    Map<String, String> m = new LinkedHashMap<>();
    if (raw == null) {
      return m;
    }
    for (String kv : raw.split(separator)) {
      int i = kv.indexOf('=');
      if (i > 0) {
        m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
      }
    }
    return m;
  }

  /** Replies code with text as UTF-8 JSON (an empty text sends no body). */
  static void json(HttpExchange ex, int code, String text) throws IOException {
    send(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
  }

  /** Replies code with b as type (an empty b sends no body). */
  static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(b);
    }
  }
}
