/*
 * Stand-in for the CC offer-wall server (com.cc.evangelion.network.Longinus): a small JDK http server
 * on 127.0.0.1 at a free port. The offers come from cc_offers.json next to this file (a few made-up
 * apps); per user it keeps which offers are done and which sign days are signed, and answers from
 * that. Point the SDK at it with Longinus.setBaseUrl(baseUrl()).
 *
 * Every request is a form POST with the SDK's common parameters (developerId, userId, ...); every
 * answer is {"code":0,"msg":"","data":...} (code 1 for a report that names no known offer).
 * - /sdk/init    -> {}
 * - /user/bind   userId -> {} (the user is remembered)
 * - /task/list   -> [task]: the user's offers not done yet, as the SDK parses them (Rei): TIMING and
 *                plain download offers, ASO search offers. Download URLs point at /apk/PKG.apk here.
 * - /sign/list   -> [sign app]: each sign app with its days from today on (dueDate yyyy-MM-dd) that
 *                the user has not signed; an app without such days is left out.
 * - /task/report event, appId, packageName, type -> {}: "activated" marks a download/ASO offer done,
 *                "signed" marks today's sign day of the app signed; both tell the listener
 *                (TaskRoutes credits the account). Other events are only recorded.
 * - GET /apk/NAME.apk a tiny file; GET /img/NAME.png a 1x1 PNG.
 */
package stub.server;

import static stub.server.HttpStandIn.send;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CcServer {

  /** Told when a user finishes an offer or signs a day; points as the offer lists them (yuan). */
  public interface Listener {
    void onCompleted(String userId, String kind, String appId, double points);
  }

  /** One /task/report call. */
  public record Report(String userId, String event, String appId, String packageName, String type) {}

  /** The days of the sign list are in the app's server time (ShareUtils.formatDate: GMT+08). */
  public static final ZoneId ZONE = ZoneId.of("GMT+08:00");

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final List<JsonObject> tasks = new ArrayList<>();
  private final List<JsonObject> signs = new ArrayList<>();
  private final Map<String, Set<String>> done = new LinkedHashMap<>(); // userId -> appIds
  private final Map<String, Set<String>> signed = new LinkedHashMap<>(); // userId -> "appId:date"
  private final Set<String> users = new HashSet<>();
  private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
  private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
  private volatile Listener listener;
  private HttpStandIn http;

  private CcServer() {
    load();
  }

  public static CcServer start(Listener listener) {
    CcServer s = new CcServer();
    s.listener = listener;
    s.http = new HttpStandIn();
    s.http.start("cc-server-stand-in", s::serve);
    return s;
  }

  public String baseUrl() {
    return http.baseUrl();
  }

  public void stop() {
    http.stop();
  }

  /** Paths of every request received, in order. */
  public List<String> calls() {
    synchronized (calls) {
      return new ArrayList<>(calls);
    }
  }

  /** Every /task/report received, in order. */
  public List<Report> reports() {
    synchronized (reports) {
      return new ArrayList<>(reports);
    }
  }

  public synchronized boolean isBound(String userId) {
    return users.contains(userId);
  }

  /** How many offers /task/list can hold. */
  public synchronized int offerCount() {
    return tasks.size();
  }

  /** How many offers the user has not done yet. */
  public synchronized int offersLeft(String userId) {
    return taskList(userId).size();
  }

  // ---- HTTP ----

  private void serve(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      calls.add(path);
      if (path.startsWith("/apk/")) {
        send(ex, 200, "application/vnd.android.package-archive", "PK-stand-in".getBytes(StandardCharsets.UTF_8));
        return;
      }
      if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", HttpStandIn.PNG);
        return;
      }
      Map<String, String> form = HttpStandIn.form(HttpStandIn.body(ex), "&");
      Object reply = api(path, form);
      if (reply == null) {
        send(ex, 404, "text/plain", new byte[0]);
      } else {
        HttpStandIn.json(ex, 200, gson.toJson(reply));
      }
    } catch (RuntimeException e) {
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  private static Map<String, Object> answer(int code, String msg, Object data) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("code", code);
    m.put("msg", msg);
    m.put("data", data);
    return m;
  }

  private synchronized Object api(String path, Map<String, String> form) {
    String userId = form.getOrDefault("userId", "");
    switch (path) {
      case "/sdk/init":
        return answer(0, "", new LinkedHashMap<>());
      case "/user/bind":
        if (!userId.isEmpty()) {
          users.add(userId);
        }
        return answer(0, "", new LinkedHashMap<>());
      case "/task/list":
        return answer(0, "", taskList(userId));
      case "/sign/list":
        return answer(0, "", signList(userId));
      case "/task/report":
        return report(userId, form);
      default:
        return null;
    }
  }

  private List<Map<String, Object>> taskList(String userId) {
    Set<String> finished = done.getOrDefault(userId, Collections.emptySet());
    List<Map<String, Object>> list = new ArrayList<>();
    for (JsonObject o : tasks) {
      String appId = appId(o);
      if (finished.contains(appId)) {
        continue;
      }
      list.add(toTask(o, userId));
    }
    return list;
  }

  private Map<String, Object> toTask(JsonObject o, String userId) {
    String pkg = str(o, "packageName");
    Map<String, Object> m = new LinkedHashMap<>();
    String type = str(o, "itemType");
    m.put("packageName", pkg);
    m.put("packageSize", str(o, "packageSize"));
    m.put("iconUrl", baseUrl() + "/img/" + appId(o) + ".png");
    m.put("introduction", str(o, "introduction"));
    m.put("editorChoice", "0");
    m.put("score", "4.5");
    if ("ASO".equals(type)) {
      m.put("itemType", "ASO");
      m.put("taskId", str(o, "taskId"));
      m.put("taskName", str(o, "taskName"));
      m.put("points", str(o, "points"));
      m.put("instruction", str(o, "instruction"));
      m.put("taskNotice", str(o, "taskNotice"));
      m.put("taskInfo", AppServer.map("views", str(o, "views"), "appStore", str(o, "appStore"),
          "keyWord", str(o, "keyWord")));
      return m;
    }
    m.put("appId", appId(o));
    m.put("appName", str(o, "appName"));
    m.put("points", o.get("points").getAsDouble());
    m.put("totalPoints", o.get("totalPoints").getAsDouble());
    m.put("downloadUrl", baseUrl() + "/apk/" + pkg + ".apk");
    m.put("description", str(o, "description"));
    m.put("orderNumber", appId(o) + "-" + userId);
    m.put("sequence", "0");
    m.put("userCount", str(o, "userCount"));
    if ("TIMING".equals(type)) {
      m.put("itemType", "TIMING");
      // The SDK reads the step's duration as an integer text and needTimer as text.
      m.put("steps", List.of(AppServer.map("tips", str(o, "tips"), "data",
          AppServer.map("needTimer", str(o, "needTimer"), "duration",
              String.valueOf(o.get("duration").getAsInt())))));
    } else {
      m.put("activateNotice", str(o, "activateNotice"));
      m.put("duration", o.get("duration").getAsDouble());
    }
    return m;
  }

  private List<Map<String, Object>> signList(String userId) {
    Set<String> signedDays = signed.getOrDefault(userId, Collections.emptySet());
    LocalDate today = LocalDate.now(ZONE);
    List<Map<String, Object>> list = new ArrayList<>();
    for (JsonObject o : signs) {
      String appId = str(o, "appId");
      List<Map<String, Object>> days = new ArrayList<>();
      for (JsonElement d : o.getAsJsonArray("days")) {
        JsonObject day = d.getAsJsonObject();
        String date = today.plusDays(day.get("offset").getAsInt()).toString();
        if (signedDays.contains(appId + ":" + date)) {
          continue;
        }
        days.add(AppServer.map("dueDate", date, "duration", str(day, "duration"),
            "description", str(day, "description"), "points", str(day, "points")));
      }
      if (days.isEmpty()) {
        continue;
      }
      String pkg = str(o, "packageName");
      list.add(AppServer.map("appId", appId, "appName", str(o, "appName"), "packageName", pkg,
          "downloadUrl", baseUrl() + "/apk/" + pkg + ".apk",
          "iconUrl", baseUrl() + "/img/" + appId + ".png", "signList", days,
          "introduction", str(o, "introduction"), "editorChoice", "0", "score", "4.5",
          "isFinishSignDistribute", signedDays.contains(appId + ":" + today) ? "1" : "0"));
    }
    return list;
  }

  private Object report(String userId, Map<String, String> form) {
    String event = form.getOrDefault("event", "");
    String appId = form.getOrDefault("appId", "");
    reports.add(new Report(userId, event, appId, form.getOrDefault("packageName", ""),
        form.getOrDefault("type", "")));
    if ("activated".equals(event)) {
      JsonObject offer = find(tasks, appId);
      if (offer == null) {
        return answer(1, "unknown offer", null);
      }
      if (done.computeIfAbsent(userId, k -> new HashSet<>()).add(appId)) {
        tell(userId, "download", appId, Double.parseDouble(str(offer, "points")));
      }
    } else if ("signed".equals(event)) {
      JsonObject app = find(signs, appId);
      if (app == null) {
        return answer(1, "unknown offer", null);
      }
      String today = LocalDate.now(ZONE).toString();
      for (JsonElement d : app.getAsJsonArray("days")) {
        JsonObject day = d.getAsJsonObject();
        if (today.equals(LocalDate.now(ZONE).plusDays(day.get("offset").getAsInt()).toString())
            && signed.computeIfAbsent(userId, k -> new HashSet<>()).add(appId + ":" + today)) {
          tell(userId, "sign", appId, Double.parseDouble(str(day, "points")));
        }
      }
    }
    return answer(0, "", new LinkedHashMap<>());
  }

  private void tell(String userId, String kind, String appId, double points) {
    Listener l = listener;
    if (l != null) {
      l.onCompleted(userId, kind, appId, points);
    }
  }

  private static JsonObject find(List<JsonObject> list, String appId) {
    for (JsonObject o : list) {
      if (appId.equals(appId(o))) {
        return o;
      }
    }
    return null;
  }

  /** The id the SDK reports for an offer: appId, or taskId for an ASO offer. */
  private static String appId(JsonObject o) {
    return o.has("appId") ? str(o, "appId") : str(o, "taskId");
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private void load() {
    try (Reader r = new InputStreamReader(open(), StandardCharsets.UTF_8)) {
      JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
      for (JsonElement e : root.getAsJsonArray("tasks")) {
        tasks.add(e.getAsJsonObject());
      }
      for (JsonElement e : root.getAsJsonArray("signs")) {
        signs.add(e.getAsJsonObject());
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static InputStream open() throws IOException {
    InputStream in = CcServer.class.getResourceAsStream("cc_offers.json");
    if (in != null) {
      return in;
    }
    return Files.newInputStream(Paths.get("stubs", "stub", "server", "cc_offers.json"));
  }
}
