/*
 * Stand-in for the app's server: a small in-memory HTTP server for tests and local runs. It keeps
 * accounts, balances and issued tokens, and answers the app's API calls from that state. It also
 * answers the two WeChat OAuth calls (code -> access token, user info) when the WeChat host is
 * pointed at it. It binds 127.0.0.1 on a free port only.
 *
 * Protocol (app.net.params.ShareUtils.packParams, CryptoUtil, d.a.a.net.callback.BaseCallback):
 * - Requests are POST forms with e, a (udid) and q. With e="1", q is Base64 (no line wrap) of a
 *   JNCryptor v3 AES-256 ciphertext (password = the token, 107 PBKDF2 iterations) of the JSON
 *   parameter map, which holds "oper". With e="0" (heartBeat only), q is the plain JSON.
 * - Replies are {"errorCode":"0","encrypt":"0"|"1","data":...}. With encrypt "1", data is the
 *   Base64 string of the JSON encrypted with the same token. Plain ("0") is the default, because
 *   the client re-serialises plain data itself and cannot decrypt once its token has changed.
 * - A sealed request whose token was not issued here (or was expired by expireTokens) gets
 *   errorCode "6"; the client then sends a heartBeat and retries with the new token.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.cryptonode.jncryptor.AES256JNCryptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AppServer {
  /** PBKDF2 iterations used by CryptoUtil (new b_2(107)). */
  public static final int ITERATIONS = 107;
  public static final String EXPIRED = "6";

  /** One API call: its decoded parameters and, on token routes, the session it was sealed for. */
  public record Call(String path, String oper, String udid, String token, Account account,
      Map<String, String> params) {
    public String param(String key) {
      return params.getOrDefault(key, "");
    }
  }

  /** Returns the reply's data (maps, lists, strings), or throws Fail for another errorCode. */
  public interface Handler {
    Object handle(Call call) throws Exception;
  }

  public static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final String errorCode;

    public Fail(String errorCode) {
      super("errorCode " + errorCode);
      this.errorCode = errorCode;
    }
  }

  /** A user's state. Money is in yuan, coins convert at exchangeRate coins per yuan. */
  public static final class Account {
    public final String id;
    public final String userId;
    public String password;
    public String udid;
    public String nickname;
    public String loginType = "guest";
    public String unionId;
    public int coins;
    public int todayCoins;
    public int totalCoins;
    public double balance;
    public double totalMoney;
    public double cashedOut;
    /** clientVersionCode the app sent at its last login (0 before any). */
    public int clientVersionCode;
    /** Every coin and money credit or debit, oldest first (coin and reward history, MineRoutes). */
    public final List<LogEntry> coinLog = new ArrayList<>();
    public final List<LogEntry> moneyLog = new ArrayList<>();

    Account(String id, String userId) {
      this.id = id;
      this.userId = userId;
    }

    public synchronized Account addCoins(int n) {
      return addCoins(n, "Coins");
    }

    /** Credits n coins and logs them under content (a line of the coin history). */
    public synchronized Account addCoins(int n, String content) {
      coins += n;
      todayCoins += n;
      totalCoins += n;
      coinLog.add(new LogEntry(System.currentTimeMillis(), content, n));
      return this;
    }

    public synchronized Account addMoney(double yuan) {
      return addMoney(yuan, "Money");
    }

    /** Credits yuan and logs it under content (a line of the reward history). */
    public synchronized Account addMoney(double yuan, String content) {
      balance += yuan;
      totalMoney += yuan;
      moneyLog.add(new LogEntry(System.currentTimeMillis(), content, yuan));
      return this;
    }
  }

  /** One line of an account's coin or money log: when (epoch ms), what, how much (+ or -). */
  public record LogEntry(long time, String content, double amount) {}

  private record Route(boolean open, Handler handler) {}

  private record WxUser(String openId, String unionId, String nickname) {}

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final Map<String, Route> routes = new LinkedHashMap<>();
  private final Map<String, Account> accounts = new LinkedHashMap<>(); // by account id
  private final Map<String, Account> devices = new LinkedHashMap<>(); // by udid
  private final Map<String, Account> tokens = new LinkedHashMap<>();
  private final Map<String, WxUser> wxTokens = new LinkedHashMap<>(); // access_token -> user
  private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
  private WxUser wxUser = new WxUser("wx-openid-1", "wx-union-1", "Test User");
  private HttpStandIn http;
  private int nextUserId = 100001;
  private volatile boolean adsEnabled;
  private volatile boolean encryptReplies;
  public volatile int exchangeRate = 10000;
  /** Login's cashMode: "native" (the app's cash screen) or "duiba" (getDuibaUrl's page). */
  public volatile String cashMode = "native";
  /** Taobao commands that login's config.taoCommand hands out; none (no field) while empty. */
  public final List<String> taoCommands = new java.util.concurrent.CopyOnWriteArrayList<>();
  /** Categories, article lists, reading rewards and comments (NewsRoutes). */
  public final NewsRoutes news;
  /** Reward-video money, login's ad pools and the ad servers (AdRoutes). */
  public final AdRoutes ads;
  /** My page, red bag, sign, histories, invitations, feedback, cash and bindings (MineRoutes). */
  public final MineRoutes mine;
  /** Lucky money of red-packet shares (ShareRoutes). */
  public final ShareRoutes share;
  /** Task centre: tasks, new-user steps, lottery, offer-wall source data, CC and dispatch servers (TaskRoutes). */
  public final TaskRoutes tasks;
  /** The published release that the update check answers (UpdateRoutes). */
  public final UpdateRoutes update;
  /** Floating views of every page and their click notices (FloatRoutes). */
  public final FloatRoutes floats;
  /** Plain files served as they are (no envelope), by path; the update APK (UpdateRoutes). */
  private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

  private AppServer() {
    route("/user/api/heartBeat", "heartBeat", true, this::heartBeat);
    route("/user/api/login", "login", this::login);
    route("/user/api/thirdLogin", "thirdLogin", this::thirdLogin);
    news = new NewsRoutes(this);
    ads = new AdRoutes(this);
    mine = new MineRoutes(this);
    share = new ShareRoutes(this);
    tasks = new TaskRoutes(this);
    update = new UpdateRoutes(this);
    floats = new FloatRoutes(this);
  }

  public static AppServer start() {
    AppServer s = new AppServer();
    s.http = new HttpStandIn();
    s.http.start("app-server-stand-in", s::serve);
    return s;
  }

  public String baseUrl() {
    return http.baseUrl();
  }

  public void stop() {
    http.stop();
    ads.adServer.stop();
    tasks.cc.stop();
    tasks.dispatch.stop();
  }

  // ---- extension and test accessors ----

  /** Adds or replaces the handler for path + oper (oper null = any oper); it needs a token. */
  public AppServer route(String path, String oper, Handler handler) {
    return route(path, oper, false, handler);
  }

  /** open = reachable without an issued token (plain e="0" or sealed with any token). */
  public synchronized AppServer route(String path, String oper, boolean open, Handler handler) {
    routes.put(path + " " + (oper == null ? "*" : oper), new Route(open, handler));
    return this;
  }

  /** The account with this account id, or the one last seen on this udid; null if none. */
  public synchronized Account account(String accountOrUdid) {
    Account a = accounts.get(accountOrUdid);
    return a != null ? a : devices.get(accountOrUdid);
  }

  /** The account with this user id (LoginObj.userId), or null. */
  public synchronized Account accountByUserId(String userId) {
    for (Account a : accounts.values()) {
      if (a.userId.equals(userId)) {
        return a;
      }
    }
    return null;
  }

  /** Forgets every issued token, so the next sealed request gets errorCode "6". */
  public synchronized void expireTokens() {
    tokens.clear();
  }

  public synchronized boolean isTokenValid(String token) {
    return tokens.containsKey(token);
  }

  /** "path oper" of every API call received, in order (including ones answered "6"). */
  public List<String> calls() {
    synchronized (calls) {
      return new ArrayList<>(calls);
    }
  }

  /** Serves body at path (GET or POST, no envelope) from now on; returns its full URL. */
  public String file(String path, byte[] body) {
    files.put(path, body);
    return baseUrl() + path;
  }

  /** Off by default: login's config then turns every ad switch off. */
  public void setAdsEnabled(boolean on) {
    adsEnabled = on;
  }

  /** Off by default: replies to sealed requests carry encrypt "1" data sealed with its token. */
  public void setEncryptReplies(boolean on) {
    encryptReplies = on;
  }

  /** The identity the WeChat OAuth stand-in hands out from now on. */
  public synchronized void setWechatUser(String openId, String unionId, String nickname) {
    wxUser = new WxUser(openId, unionId, nickname);
  }

  // ---- HTTP ----

  private void serve(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/sns/")) {
        Object r = wechat(path, query(ex.getRequestURI().getRawPath() + "&"
            + ex.getRequestURI().getRawQuery()));
        HttpStandIn.json(ex, r == null ? 404 : 200, r == null ? "" : gson.toJson(r));
        return;
      }
      byte[] file = files.get(path);
      if (file != null) {
        HttpStandIn.send(ex, 200, "application/vnd.android.package-archive", file);
        return;
      }
      Map<String, String> form = query(HttpStandIn.body(ex));
      form.putAll(query(ex.getRequestURI().getRawQuery()));
      Map<String, Object> reply = api(path, form);
      HttpStandIn.json(ex, reply == null ? 404 : 200, reply == null ? "" : gson.toJson(reply));
    } catch (RuntimeException e) {
      HttpStandIn.json(ex, 500, String.valueOf(e));
    }
  }

  /** Splits "k=v&k2=v2" (also "?"-separated), URL-decoding both sides. */
  private static Map<String, String> query(String raw) {
    return HttpStandIn.form(raw, "[?&]");
  }

  /** Decodes the e/a/q form, dispatches it and builds the envelope; null for unknown paths. */
  private synchronized Map<String, Object> api(String path, Map<String, String> form) {
    String q = form.getOrDefault("q", "");
    String token = null;
    String json = null;
    if ("1".equals(form.get("e"))) {
      List<String> candidates = new ArrayList<>(tokens.keySet());
      candidates.add("fake_token"); // accepted by open routes only, see below
      for (String t : candidates) {
        json = decrypt(q, t);
        if (json != null) {
          token = t;
          break;
        }
      }
    } else {
      json = q;
    }
    Map<String, String> params = parseParams(json);
    String oper = params == null ? null : params.get("oper");
    calls.add(path + " " + oper);
    if (routes.keySet().stream().noneMatch(k -> k.startsWith(path + " "))) {
      return null;
    }
    if (params == null) { // sealed with a token not issued here, or not JSON
      return envelope(json == null ? EXPIRED : "1", "0", null);
    }
    Route route = routes.get(path + " " + oper);
    if (route == null) {
      route = routes.get(path + " *");
    }
    if (route == null) {
      return envelope("1", "0", null);
    }
    Account account = token == null ? null : tokens.get(token);
    if (!route.open() && account == null) {
      return envelope(EXPIRED, "0", null);
    }
    Object data;
    try {
      boolean open = route.open();
      data = route.handler().handle(new Call(path, oper, form.get("a"), open ? null : token,
          open ? null : account, params));
    } catch (Fail f) {
      return envelope(f.errorCode, "0", null);
    } catch (Exception e) {
      e.printStackTrace();
      return envelope("1", "0", null);
    }
    if (encryptReplies && !route.open() && data != null) {
      return envelope("0", "1", encrypt(gson.toJson(data), token));
    }
    return envelope("0", "0", data);
  }

  private Map<String, String> parseParams(String json) {
    if (json == null) {
      return null;
    }
    try {
      Map<String, String> m = new LinkedHashMap<>();
      for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject()
          .entrySet()) {
        JsonElement v = e.getValue();
        m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
      }
      return m;
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static Map<String, Object> envelope(String errorCode, String encrypt, Object data) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("errorCode", errorCode);
    m.put("encrypt", encrypt);
    m.put("data", data);
    return m;
  }

  /** CryptoUtil.decrypt's counterpart: Base64 -> JNCryptor v3 -> UTF-8; null if it fails. */
  public static String decrypt(String base64, String password) {
    try {
      byte[] plain = new AES256JNCryptor(ITERATIONS)
          .decryptData(Base64.getDecoder().decode(base64), password.toCharArray());
      return new String(plain, StandardCharsets.UTF_8);
    } catch (Exception e) {
      return null;
    }
  }

  /** CryptoUtil.encrypt's counterpart: UTF-8 -> JNCryptor v3 -> Base64 without line breaks. */
  public static String encrypt(String text, String password) {
    try {
      return Base64.getEncoder().encodeToString(new AES256JNCryptor(ITERATIONS)
          .encryptData(text.getBytes(StandardCharsets.UTF_8), password.toCharArray()));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- handlers ----

  /** Alternating keys and values; null values are left out of the JSON by Gson. */
  public static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) {
      m.put((String) kv[i], kv[i + 1]);
    }
    return m;
  }

  private Account newAccount(String id, String password, String udid) {
    Account a = new Account(id, String.valueOf(nextUserId++));
    a.password = password;
    a.udid = udid;
    accounts.put(id, a);
    return a;
  }

  private void bindDevice(Account a, String udid) {
    if (udid != null && !udid.isEmpty()) {
      a.udid = udid;
      devices.put(udid, a);
    }
  }

  /** {oper:heartBeat, account, password, udid} -> TokenObj (flag 0 ok, 1 wrong password). */
  private Object heartBeat(Call c) {
    String id = c.param("account");
    Account a = accounts.get(id);
    if (id.isEmpty() || (a != null && !a.password.equals(c.param("password")))) {
      return map("flag", 1);
    }
    if (a == null) {
      a = newAccount(id, c.param("password"), c.param("udid"));
    }
    bindDevice(a, c.param("udid"));
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, a);
    return map("flag", 0, "token", token, "loginType", a.loginType,
        "timestamp", System.currentTimeMillis() / 1000);
  }

  /** Device info -> LoginObj; config holds what LoginCallback.applyConfig and AppData read. */
  private Object login(Call c) {
    Account a = c.account();
    try {
      a.clientVersionCode = Integer.parseInt(c.param("clientVersionCode"));
    } catch (NumberFormatException e) {
      a.clientVersionCode = 0;
    }
    boolean ads = adsEnabled;
    String invite = baseUrl() + "/invite?code=" + a.userId;
    int videos = this.ads.videosToday(a);
    Object video = map("count", videos, "totalCount", ads ? this.ads.dailyVideos : 0,
        "remainTime", ads && videos < this.ads.dailyVideos ? 0 : -1,
        "showInArticle", ads ? 1 : 0, "showInSign", ads ? 1 : 0, "showInHome", ads ? 1 : 0);
    Object config = map("showAd", ads, "showMyPageAd", ads ? 1 : 0, "fixedAdCount", ads ? 1 : 0,
        "adView", ads ? this.ads.adViews : new ArrayList<>(), "splashAdId", "",
        "naviteExpressAdId", "",
        "inviteUrl", invite, "rewardVideo", video,
        "taoCommand", taoCommands.isEmpty() ? null : new ArrayList<>(taoCommands));
    return map("userId", a.userId, "deviceId", a.udid, "level", "1", "money", money(a.balance),
        "inviteCode", a.userId, "inviteUrl", invite, "inviteReward", 0, "applicationMode", 1,
        "isVerify", 0, "notice", "", "task", new ArrayList<>(), "infoFlowRed", 0,
        "infoFlowStat", 0, "infoFlowRedReward", "0", "infoFlowRedRewardCoin", "0",
        "groupId", "", "domobStartLoadTaskDay", 0, "updateUrl", "", "inReview", 0,
        "readCount", 0, "cashMode", cashMode, "registerVersionNumber", "0",
        "sensitiveArea", "0", "toastieType", "TOAST", "registrationDays", -1,
        "homepageHost", baseUrl() + "/", "config", config);
  }

  /** {account=openId, password=accessToken, unionid, udid} -> {flag, nickName, loginType}. */
  private Object thirdLogin(Call c) {
    String id = c.param("account");
    if (id.isEmpty() || c.param("password").isEmpty()) {
      return map("flag", 1);
    }
    Account a = accounts.get(id);
    if (a == null) {
      a = newAccount(id, c.param("password"), c.udid());
    }
    a.password = c.param("password");
    a.loginType = id.endsWith("#wechat") ? "wechat" : "qq";
    if (!c.param("unionid").isEmpty()) {
      a.unionId = c.param("unionid");
    }
    List<WxUser> known = new ArrayList<>(wxTokens.values());
    known.add(wxUser);
    for (WxUser u : known) {
      if (a.nickname == null && u.unionId().equals(a.unionId)) {
        a.nickname = u.nickname();
      }
    }
    if (a.nickname == null) {
      a.nickname = "User" + a.userId;
    }
    bindDevice(a, c.param("udid").isEmpty() ? c.udid() : c.param("udid"));
    tokens.put(c.token(), a); // the session now belongs to the third-party account
    return map("flag", 0, "nickName", a.nickname, "loginType", a.loginType);
  }

  private static String money(double yuan) {
    return String.format(Locale.US, "%.2f", yuan);
  }

  /** WeChat OAuth stand-in (no envelope); null for unknown paths. */
  private synchronized Object wechat(String path, Map<String, String> q) {
    if (path.startsWith("/sns/oauth2/access_token")) {
      if (q.getOrDefault("code", "").isEmpty()) {
        return map("errcode", 40029, "errmsg", "invalid code");
      }
      String at = "wx-at-" + UUID.randomUUID().toString().replace("-", "");
      wxTokens.put(at, wxUser);
      return map("access_token", at, "expires_in", 7200, "refresh_token", "wx-rt-" + at,
          "openid", wxUser.openId(), "scope", "snsapi_userinfo", "unionid", wxUser.unionId());
    }
    if (path.startsWith("/sns/userinfo")) {
      WxUser u = wxTokens.get(q.getOrDefault("access_token", ""));
      if (u == null || !u.openId().equals(q.getOrDefault("openid", u.openId()))) {
        return map("errcode", 40001, "errmsg", "invalid credential");
      }
      return map("openid", u.openId(), "nickname", u.nickname(), "sex", 0, "province", "",
          "city", "", "country", "", "headimgurl", "", "privilege", new ArrayList<>(),
          "unionid", u.unionId());
    }
    return null;
  }
}
