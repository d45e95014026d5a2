/*
 * Stand-in for the article server's news, reading and comment endpoints, part of AppServer (which
 * installs it). The categories and articles come from news.json next to this file (a handful of
 * made-up items); comments, reading rewards, reading times and stat reports are kept in memory.
 *
 * - article/api/category        -> {category:[{name,type}]}
 * - article/api/list            oper refresh|next, sequence (start or end article id), vsequence,
 *                               category -> {article:[Article]}: "next" gives the page after the
 *                               sequence id, "refresh" the items before it that this account was
 *                               not sent yet (an ad slot comes once), both the first page when the
 *                               id is empty or unknown.
 * - user/api/getReadNum         articleId,type -> {readRewardTime, readRewardUrl, read_count}:
 *                               read_count = articles the account opened today; from
 *                               shareAfterReads on, also the red-packet share {title, content,
 *                               url = the account's invite link}.
 * - article/api/finishReadTimeV1 oper finishReadTime, articleId,type -> FinishReadTimeEntity:
 *                               coinsPerRead coins credited to the account, at most
 *                               dailyReadRewards rewards a day (the last one answers
 *                               readRewardTime -2 with the limit in todayReadMoney) and
 *                               articleRewards per article (then -3, no coins); showRewardVideo 1
 *                               while the account has reward videos left today (AdRoutes).
 * - comment/api/addComment      articleId,type,content -> {commentNum}; empty content is refused.
 * - article/api/stat, readTime  recorded.
 * XiguaNewsSource builds these URLs on UserApi's server setting, like the user API.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsRoutes {
  /** Articles per list page. */
  public volatile int pageSize = 5;
  /** Seconds of reading asked for one reward (readRewardTime). */
  public volatile int readSeconds = 30;
  public volatile int coinsPerRead = 10;
  public volatile int dailyReadRewards = 10;
  public volatile int articleRewards = 1;
  /** Articles an account opens in a day from which getReadNum offers the red-packet share. */
  public volatile int shareAfterReads = 3;

  /** One stored comment. */
  public record Comment(String userId, String content) {}

  private final AppServer server;
  private final List<Map<String, Object>> categories = new ArrayList<>();
  private final Map<String, List<Map<String, Object>>> articles = new LinkedHashMap<>();
  private final Map<String, List<Comment>> comments = new LinkedHashMap<>(); // by "id:type"
  private final Map<String, Set<String>> opened = new LinkedHashMap<>(); // "account:date" -> keys
  private final Map<String, Set<Object>> sent = new LinkedHashMap<>(); // "account:category" -> ids
  private final Map<String, Integer> rewards = new LinkedHashMap<>(); // "account:date" -> count
  private final Map<String, Integer> articleRewarded = new LinkedHashMap<>(); // "account:id:type"
  private final Map<String, Long> readTime = new LinkedHashMap<>(); // account -> seconds
  private final List<Map<String, String>> stats = new ArrayList<>();

  NewsRoutes(AppServer server) {
    this.server = server;
    load();
    server.route("/article/api/category", null, c -> AppServer.map("category", categories));
    server.route("/article/api/list", null, this::list);
    server.route("/user/api/getReadNum", null, this::readNum);
    server.route("/article/api/finishReadTimeV1", null, this::finishRead);
    server.route("/comment/api/addComment", null, this::addComment);
    server.route("/article/api/stat", null, this::stat);
    server.route("/article/api/readTime", null, this::readTime);
  }

  // ---- test accessors ----

  /** Publishes a new article at the top of a category: the next "refresh" brings it. */
  public synchronized void addArticle(String category, String id, String title, String source) {
    articles.computeIfAbsent(category, k -> new ArrayList<>()).add(0, AppServer.map("id", id,
        "type", 1, "title", title, "source", source, "category", category,
        "cover", new ArrayList<String>(), "created_at", "0"));
  }

  /** Places a native ad slot (type 4, an adKey of login's config.adView) at the top of a category. */
  public synchronized void addAdSlot(String category, String id, String adKey) {
    articles.computeIfAbsent(category, k -> new ArrayList<>()).add(0, AppServer.map("id", id,
        "type", 4, "adKey", adKey, "category", category));
  }

  public synchronized List<Comment> comments(String articleId, String type) {
    return new ArrayList<>(comments.getOrDefault(articleId + ":" + type, List.of()));
  }

  /** Reading rewards the account got today. */
  public synchronized int rewardsToday(AppServer.Account a) {
    return rewards.getOrDefault(a.id + ":" + LocalDate.now(), 0);
  }

  public synchronized long readSeconds(AppServer.Account a) {
    return readTime.getOrDefault(a.id, 0L);
  }

  /** The parameters of every article/api/stat report, in order. */
  public synchronized List<Map<String, String>> stats() {
    return new ArrayList<>(stats);
  }

  // ---- handlers ----

  private synchronized Object list(AppServer.Call c) {
    List<Map<String, Object>> all = articles.getOrDefault(c.param("category"), List.of());
    int at = indexOf(all, c.param("sequence"));
    if (at < 0) {
      at = indexOf(all, c.param("vsequence"));
    }
    Set<Object> held = sent.computeIfAbsent(c.account().id + ":" + c.param("category"),
        k -> new HashSet<>());
    List<Map<String, Object>> slice;
    if (at < 0) {
      slice = all.subList(0, Math.min(pageSize, all.size()));
    } else if ("next".equals(c.oper())) {
      slice = all.subList(at + 1, Math.min(at + 1 + pageSize, all.size()));
    } else {
      slice = new ArrayList<>(all.subList(0, at));
      slice.removeIf(a -> held.contains(a.get("id")));
      slice = slice.subList(Math.max(0, slice.size() - pageSize), slice.size());
    }
    List<Map<String, Object>> page = new ArrayList<>();
    for (Map<String, Object> a : slice) {
      held.add(a.get("id"));
      Map<String, Object> item = new LinkedHashMap<>(a);
      item.put("url", server.baseUrl() + "/article/page.html?id=" + a.get("id"));
      item.put("comment_num",
          String.valueOf(comments.getOrDefault(a.get("id") + ":" + a.get("type"), List.of()).size()));
      page.add(item);
    }
    return AppServer.map("article", page);
  }

  private synchronized Object readNum(AppServer.Call c) {
    AppServer.Account a = c.account();
    String key = c.param("articleId") + ":" + c.param("type");
    Set<String> today = opened.computeIfAbsent(a.id + ":" + LocalDate.now(),
        k -> new LinkedHashSet<>());
    today.add(key);
    boolean share = today.size() >= shareAfterReads;
    return AppServer.map("readRewardTime", nextReadTime(a, key),
        "readRewardUrl", server.baseUrl() + "/readReward.html",
        "read_count", String.valueOf(today.size()),
        "title", share ? "I read " + today.size() + " articles today" : null,
        "content", share ? "Open my red packet, invite code " + a.userId + "." : null,
        "url", share ? server.baseUrl() + "/invite?code=" + a.userId : null);
  }

  private synchronized Object finishRead(AppServer.Call c) {
    AppServer.Account a = c.account();
    String key = c.param("articleId") + ":" + c.param("type");
    String day = a.id + ":" + LocalDate.now();
    int next = nextReadTime(a, key);
    if (next < 0) {
      return AppServer.map("readRewardTime", next,
          "todayReadMoney", String.valueOf(dailyReadRewards));
    }
    a.addCoins(coinsPerRead, "Reading reward");
    rewards.merge(day, 1, Integer::sum);
    articleRewarded.merge(a.id + ":" + key, 1, Integer::sum);
    return AppServer.map("coin", String.valueOf(coinsPerRead),
        "readRewardTime", rewards.get(day) >= dailyReadRewards ? -2 : readSeconds,
        "todayReadMoney", String.valueOf(dailyReadRewards),
        "showRewardVideo", server.ads.videosToday(a) < server.ads.dailyVideos ? 1 : 0);
  }

  private synchronized Object stat(AppServer.Call c) {
    stats.add(c.params());
    return AppServer.map();
  }

  private synchronized Object readTime(AppServer.Call c) {
    long seconds = Long.parseLong(c.param("time").isEmpty() ? "0" : c.param("time"));
    readTime.merge(c.account().id, seconds, Long::sum);
    return AppServer.map();
  }

  /** readSeconds, or -2 when today's rewards are used up, -3 when this article's are. */
  private int nextReadTime(AppServer.Account a, String articleKey) {
    if (rewards.getOrDefault(a.id + ":" + LocalDate.now(), 0) >= dailyReadRewards) {
      return -2;
    }
    if (articleRewarded.getOrDefault(a.id + ":" + articleKey, 0) >= articleRewards) {
      return -3;
    }
    return readSeconds;
  }

  private synchronized Object addComment(AppServer.Call c) {
    String content = c.param("content");
    if (content.trim().isEmpty()) {
      throw new AppServer.Fail("1");
    }
    List<Comment> list = comments.computeIfAbsent(c.param("articleId") + ":" + c.param("type"),
        k -> new ArrayList<>());
    list.add(new Comment(c.account().userId, content));
    return AppServer.map("commentNum", String.valueOf(list.size()));
  }

  private static int indexOf(List<Map<String, Object>> all, String id) {
    for (int i = 0; i < all.size(); i++) {
      if (all.get(i).get("id").equals(id)) {
        return i;
      }
    }
    return -1;
  }

  // ---- data ----

  /** news.json from the class path, else from stubs/stub/server/ under the working directory. */
  private void load() {
    JsonObject root;
    try (InputStream in = open(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      root = JsonParser.parseReader(r).getAsJsonObject();
    } catch (Exception e) {
      throw new IllegalStateException("news.json: " + e, e);
    }
    for (JsonElement e : root.getAsJsonArray("category")) {
      JsonObject o = e.getAsJsonObject();
      categories.add(AppServer.map("name", o.get("name").getAsString(),
          "type", o.get("type").getAsString()));
    }
    for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("article").entrySet()) {
      List<Map<String, Object>> list = new ArrayList<>();
      for (JsonElement item : (JsonArray) e.getValue()) {
        JsonObject o = item.getAsJsonObject();
        list.add(AppServer.map("id", o.get("id").getAsString(), "type", 1,
            "title", o.get("title").getAsString(), "source", o.get("source").getAsString(),
            "category", e.getKey(), "cover", new ArrayList<String>(), "created_at", "0"));
      }
      articles.put(e.getKey(), list);
    }
  }

  private static InputStream open() throws java.io.IOException {
    InputStream in = NewsRoutes.class.getResourceAsStream("news.json");
    if (in != null) {
      return in;
    }
    Path file = Paths.get("stubs", "stub", "server", "news.json");
    return Files.newInputStream(file);
  }
}
