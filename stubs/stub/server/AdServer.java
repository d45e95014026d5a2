/*
 * Stand-in for the ad servers the app calls (PM's own ad server and BXM): a small JDK http server on
 * 127.0.0.1 at a free port. The ads come from ads.json next to this file (a few made-up ads); every
 * "{base}" in it becomes baseUrl(), so the APK, image, page and tracking URLs that the ads name point
 * back here. Every request is recorded (hits), so tests can check the tracking calls.
 *
 * - POST /P4/adUnite/getShowStrategy  -> PMMobStrategyEntity {version, show_list:[strategy]}
 * - POST /P4/adUnite/getAdList        PMMobRequestEntity (mid, ad_count) -> PMMobResponseEntity: the
 *                                     ads listed under the mid (else under "*"), at most ad_count;
 *                                     ret 0 with ads, ret 1 and no adInfo when there are none.
 * - GET  /adMaterialApi/getAdMaterial adPositionId -> BxmResponseEntity {successed, returnValue}
 * - GET  /apk/NAME.apk                a tiny file (404 while apkAvailable is false)
 * - GET  /img/NAME.png                a 1x1 PNG
 * - GET  /page/NAME                   a landing page with a link to /apk/NAME.apk
 * - GET  /track/EVENT?ad=ID           204 (before_impress, impress, click, download, install)
 *
 * Point the app at it: PmNativeAdLoader.host, SplashSupplierHelper.host and BxmNativeADLoader.host
 * = baseUrl().
 */
package stub.server;

import static stub.server.HttpStandIn.send;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdServer {
  /** The bytes served as an APK: not a real package, just a small file to save. */
  public static final byte[] APK = "stand-in apk\n".getBytes(StandardCharsets.UTF_8);

  /** show_list[0] of the strategy reply ("1" = BXM); ads.json's "strategy" at start. */
  public volatile String strategy;
  /** False: every /apk/ request answers 404, so downloads fail. */
  public volatile boolean apkAvailable = true;

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
  private JsonObject data;
  private HttpStandIn http;

  private AdServer() {}

  public static AdServer start() {
    AdServer s = new AdServer();
    s.http = new HttpStandIn();
    s.data = load(s.baseUrl());
    s.strategy = s.data.get("strategy").getAsString();
    s.http.start("ad-server-stand-in", s::serve);
    return s;
  }

  public String baseUrl() {
    return http.baseUrl();
  }

  public void stop() {
    http.stop();
  }

  /** "METHOD path?query" of every request received, in order. */
  public List<String> hits() {
    synchronized (hits) {
      return new ArrayList<>(hits);
    }
  }

  /** How many requests went to this path (the query is not compared). */
  public int count(String path) {
    int n = 0;
    for (String h : hits()) {
      String p = h.substring(h.indexOf(' ') + 1);
      int q = p.indexOf('?');
      if ((q < 0 ? p : p.substring(0, q)).equals(path)) {
        n++;
      }
    }
    return n;
  }

  /** Whether a tracking call for this event and ad id came in, e.g. tracked("install", "101"). */
  public boolean tracked(String event, String adId) {
    return hits().contains("GET /track/" + event + "?ad=" + adId);
  }

  // ---- HTTP ----

  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String query = ex.getRequestURI().getRawQuery();
    hits.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
    String body = HttpStandIn.body(ex);
    try {
      if (path.equals("/P4/adUnite/getShowStrategy")) {
        List<String> show = new ArrayList<>();
        show.add(strategy);
        json(ex, AppServer.map("version", "1.1.1", "show_list", show));
      } else if (path.equals("/P4/adUnite/getAdList")) {
        json(ex, adList(body));
      } else if (path.equals("/adMaterialApi/getAdMaterial")) {
        json(ex, bxm(HttpStandIn.form(query, "&").getOrDefault("adPositionId", "")));
      } else if (path.startsWith("/apk/")) {
        send(ex, apkAvailable ? 200 : 404, "application/vnd.android.package-archive",
            apkAvailable ? APK : new byte[0]);
      } else if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", HttpStandIn.PNG);
      } else if (path.startsWith("/page/")) {
        String name = path.substring("/page/".length());
        String html = "<html><body><a href=\"" + baseUrl() + "/apk/" + name + ".apk\">Download</a>"
            + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
      } else if (path.startsWith("/track/")) {
        send(ex, 204, "text/plain", new byte[0]);
      } else {
        send(ex, 404, "text/plain", new byte[0]);
      }
    } catch (RuntimeException e) {
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  /** The ads under the request's mid (else "*"), at most ad_count of them. */
  private Object adList(String body) {
    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
    String mid = req.has("mid") && !req.get("mid").isJsonNull() ? req.get("mid").getAsString() : "";
    int count = req.has("ad_count") ? req.get("ad_count").getAsInt() : 1;
    JsonObject pm = data.getAsJsonObject("pm");
    JsonArray all = pm.has(mid) ? pm.getAsJsonArray(mid) : pm.getAsJsonArray("*");
    JsonArray ads = new JsonArray();
    for (int i = 0; all != null && i < all.size() && i < count; i++) {
      ads.add(all.get(i));
    }
    Map<String, Object> reply = AppServer.map("version", "1.1.1", "ret", ads.size() > 0 ? 0 : 1,
        "fill_ad_count", ads.size());
    if (ads.size() > 0) {
      reply.put("adInfo", ads);
    }
    return reply;
  }

  private Object bxm(String positionId) {
    JsonObject bxm = data.getAsJsonObject("bxm");
    JsonElement value = bxm.has(positionId) ? bxm.get(positionId) : bxm.get("*");
    return AppServer.map("successed", value != null, "returnValue", value);
  }

  private void json(HttpExchange ex, Object reply) throws IOException {
    HttpStandIn.json(ex, 200, gson.toJson(reply));
  }

  // ---- data ----

  /** ads.json from the class path, else from stubs/stub/server/ under the working directory. */
  private static JsonObject load(String base) {
    try (InputStream in = open()) {
      String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
      return JsonParser.parseString(text).getAsJsonObject();
    } catch (Exception e) {
      throw new IllegalStateException("ads.json: " + e, e);
    }
  }

  private static InputStream open() throws IOException {
    InputStream in = AdServer.class.getResourceAsStream("ads.json");
    if (in != null) {
      return in;
    }
    return Files.newInputStream(Paths.get("stubs", "stub", "server", "ads.json"));
  }
}
