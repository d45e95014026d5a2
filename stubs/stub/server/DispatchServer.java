/*
 * Stand-in for the dispatch offer wall's server (app.sdk: ResponseFetcher, TaskSyncer,
 * ReportScheduler): a small JDK http server on 127.0.0.1 at a free port. The offers come from
 * dispatch_offers.json next to this file (a few made-up apps); it keeps the reports the app posts
 * and answers from that. Point the app at it with ResponseFetcher.setBaseUrl(baseUrl()).
 *
 * Every request is a JSON POST to the base URL (RequestBuilder: primaryKey, secondaryKey,
 * packageName, userId, ...); every answer is {"code":0,...} (code 1 for what it does not know).
 * - mode "1", page, count -> {"records":[record]}: that page of the offers.
 * - mode "6", page, count -> {"records":[record]}: that page of the offers with sign days, each with
 *   its days (today + offset, in the app's GMT+08) that the user has not signed as "detail" [{delay:
 *   the day's start in epoch seconds, name, type: points}]; an offer without such days is left out.
 *   A record holds the keys TaskSyncer reads: sourceId, userAgent (name), address (package),
 *   networkType (icon URL), signalStrength (points), manufacturer (size), operator (description),
 *   url and message (the link, /apk/PKG.apk here), status 0, intValue, flagValue, levelValue and
 *   typeValue (as the offer lists them).
 * - "reports":[{sourceId, action, time}] -> {}: each report is kept; code 1 if one names no offer.
 *   The user's first launch report (action 2) of an offer on a day it has a sign day signs that day
 *   and tells the listener (TaskRoutes credits the account); a later one that day earns nothing.
 * - GET /apk/NAME.apk a tiny file; GET /img/NAME.png a 1x1 PNG.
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
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DispatchServer {

  /** One report the app posted: the user, the offer's source id and the action (1 link, 2 launch). */
  public record Report(String userId, int sourceId, int action) {}

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final List<JsonObject> offers = new ArrayList<>();
  private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
  private final Set<String> signed = Collections.synchronizedSet(new HashSet<>()); // "userId:sourceId:date"
  private CcServer.Listener listener;
  private HttpStandIn http;

  private DispatchServer() {
    try (Reader r = new InputStreamReader(open(), StandardCharsets.UTF_8)) {
      for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("offers")) {
        offers.add(e.getAsJsonObject());
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static DispatchServer start(CcServer.Listener listener) {
    DispatchServer s = new DispatchServer();
    s.listener = listener;
    s.http = new HttpStandIn();
    s.http.start("dispatch-server-stand-in", s::serve);
    return s;
  }

  public String baseUrl() {
    return http.baseUrl();
  }

  public void stop() {
    http.stop();
  }

  /** Every report received, in order. */
  public List<Report> reports() {
    synchronized (reports) {
      return new ArrayList<>(reports);
    }
  }

  private void serve(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/apk/")) {
        send(ex, 200, "application/vnd.android.package-archive", "PK-stand-in".getBytes(StandardCharsets.UTF_8));
      } else if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", HttpStandIn.PNG);
      } else {
        HttpStandIn.json(ex, 200, gson.toJson(api(JsonParser.parseString(HttpStandIn.body(ex)).getAsJsonObject())));
      }
    } catch (RuntimeException e) {
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  private Map<String, Object> api(JsonObject body) {
    if (body.has("reports")) {
      return report(str(body, "userId"), body);
    }
    String mode = str(body, "mode");
    if (!mode.equals("1") && !mode.equals("6")) {
      return AppServer.map("code", 1);
    }
    List<Map<String, Object>> all = new ArrayList<>();
    for (JsonObject o : offers) {
      Map<String, Object> record = record(o, mode.equals("6"), str(body, "userId"));
      if (record != null) {
        all.add(record);
      }
    }
    int count = body.has("count") ? body.get("count").getAsInt() : all.size();
    int from = Math.min(all.size(), (Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1) - 1) * count);
    return AppServer.map("code", 0, "records", all.subList(from, Math.min(all.size(), from + count)));
  }

  /** The offer as TaskSyncer reads it; with signs, null when it has no sign days left for the user. */
  private Map<String, Object> record(JsonObject o, boolean signs, String userId) {
    String pkg = str(o, "packageName");
    String link = baseUrl() + "/apk/" + pkg + ".apk";
    Map<String, Object> m = AppServer.map("sourceId", o.get("sourceId").getAsInt(),
        "userAgent", str(o, "name"), "address", pkg,
        "networkType", baseUrl() + "/img/" + o.get("sourceId").getAsInt() + ".png",
        "signalStrength", o.get("points").getAsInt(), "manufacturer", str(o, "size"),
        "operator", str(o, "description"), "url", link, "message", link, "status", 0);
    for (String k : new String[] {"intValue", "flagValue", "levelValue", "typeValue"}) {
      m.put(k, o.get(k).getAsInt());
    }
    if (signs) {
      LocalDate today = LocalDate.now(CcServer.ZONE);
      List<Map<String, Object>> detail = new ArrayList<>();
      for (JsonElement d : o.has("days") ? o.getAsJsonArray("days") : new JsonArray()) {
        JsonObject day = d.getAsJsonObject();
        LocalDate date = today.plusDays(day.get("offset").getAsInt());
        if (signed.contains(userId + ":" + o.get("sourceId").getAsInt() + ":" + date)) {
          continue;
        }
        detail.add(AppServer.map("delay", date.atStartOfDay(CcServer.ZONE).toEpochSecond(),
            "name", str(day, "name"),
            "type", day.get("points").getAsInt()));
      }
      if (detail.isEmpty()) {
        return null;
      }
      m.put("detail", detail);
    }
    return m;
  }

  private Map<String, Object> report(String userId, JsonObject body) {
    int code = 0;
    for (JsonElement e : body.getAsJsonArray("reports")) {
      JsonObject r = e.getAsJsonObject();
      int sourceId = r.get("sourceId").getAsInt();
      JsonObject offer = offers.stream().filter(o -> o.get("sourceId").getAsInt() == sourceId)
          .findFirst().orElse(null);
      if (offer == null) {
        code = 1;
        continue;
      }
      int action = r.get("action").getAsInt();
      for (JsonElement d : offer.has("days") && action == 2 ? offer.getAsJsonArray("days") : new JsonArray()) {
        JsonObject day = d.getAsJsonObject();
        if (day.get("offset").getAsInt() == 0
            && signed.add(userId + ":" + sourceId + ":" + LocalDate.now(CcServer.ZONE))) {
          listener.onCompleted(userId, "sign", String.valueOf(sourceId), day.get("points").getAsInt());
        }
      }
      reports.add(new Report(userId, sourceId, action));
    }
    return AppServer.map("code", code);
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static InputStream open() throws IOException {
    InputStream in = DispatchServer.class.getResourceAsStream("dispatch_offers.json");
    if (in != null) {
      return in;
    }
    return Files.newInputStream(Paths.get("stubs", "stub", "server", "dispatch_offers.json"));
  }
}
