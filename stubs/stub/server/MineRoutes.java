/*
 * Stand-in for the server's "my page", reward, history, invitation, feedback and cash endpoints,
 * part of AppServer (which installs it). Everything is computed from the account (coins, money and
 * their logs, see AppServer.Account) and from the per-account state kept here (sign days, red bag,
 * bindings, withdrawals, invitees, feedback). Days are the server's local dates.
 *
 * - user/api/getMyInfo          -> MyInfoEntity: nickname, coins, money, sign days/status, the
 *                               daily red bag (status 0 = can be opened, 1 = opened today, counting
 *                               down to midnight), share-income status, withdraw progress (shown
 *                               until the first withdrawal), invite counts, banner (if set). The
 *                               feedbackUrl is empty: the stand-in has no feedback page, so the
 *                               app's own feedback form is used.
 * - user/api/getMoney           -> BalanceEntity. remainingMoney is the cash that can be withdrawn
 *                               now (money balance + coins at exchangeRate), the figure the cash
 *                               screen compares an amount with; totalCash is the cash withdrawn so
 *                               far.
 * - user/api/getActivityMoney   type -> {coin, share_coin}: "sign" (once a day, day n of a run pays
 *                               n x signCoins, at most 7 x), "redbag" (once a day, a random draw in
 *                               redBagMinCoins..redBagMaxCoins, share_coin = redBagShareCoins),
 *                               "share" (the red bag's share bonus, once after opening it),
 *                               "share_income" (once a day). Already done: {} (no amounts). Other
 *                               types can be added with activity(type, handler).
 * - user/api/doTask             taskId -> DoTaskEntity from the handler added with task(id, handler);
 *                               no id is known here (the page's sign, red bag and share go through
 *                               getActivityMoney), unknown ids get errorCode "1".
 * - user/api/get{Coin,Reward,Payment,Invite}History  start,offset -> {history:[...]}, newest first,
 *                               `offset` rows from index `start`: the coin log (credits and
 *                               withdrawals), the money credits, the withdrawals, the invitees.
 * - user/api/getInviteInfo      -> {inviteMoney, inviteCount, inviteActivationCount}. An invitee
 *                               (added with invite(inviter, ...)) is activated once it has earned
 *                               coins.
 * - user/api/inviteReward       -> {money}: inviteReward yuan per newly activated invitee, credited
 *                               now; {} when there is none.
 * - user/api/feedMe             content,qq -> kept (feedback(account)); empty content is refused.
 * - user/api/getPaymentQuota    -> {money:[amounts], type:[{name,bind,realName}] for alipay and
 *                               wechat, paymentChance:[{money:"1", remainDays}]}: the 1-yuan amount
 *                               opens after oneYuanSignDays days of signing.
 * - user/api/checkPaymentInfo   type,account,realName -> {status}: 1 binds (alipay: account and
 *                               name; wechat: name), 0 when a needed field is blank.
 * - user/api/hasSubscribe       -> {nickName, subscribe}: 1 once the user followed the official
 *                               account (followOfficialAccount, done inside WeChat); a WeChat
 *                               binding counts only then.
 * - user/api/doPaymentV1        type (PaymentType code: 2 alipay, 3 wechat), money -> {flag, money,
 *                               reason}: flag 0 takes the amount off the money balance, the rest
 *                               off the coins, and records an approved withdrawal; flag 1 with the
 *                               reason for an unknown amount or type, an unbound account, missing
 *                               sign days or a balance below the amount.
 * - user/api/getCheckMoney      -> CashStatusEntity: the latest withdrawal once (flag 1 approved,
 *                               type, checkMoney, account, createdAt), then flag 0.
 * - user/api/getDuibaUrl        -> {duibaUrl} on this server.
 */
package stub.server;

import stub.server.AppServer.Account;
import stub.server.AppServer.Call;
import stub.server.AppServer.Fail;
import stub.server.AppServer.Handler;
import stub.server.AppServer.LogEntry;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public final class MineRoutes {
  public static final int ALIPAY = 2;
  public static final int WECHAT = 3;

  public volatile int signCoins = 100;
  public volatile int redBagMinCoins = 100;
  public volatile int redBagMaxCoins = 1000;
  public volatile int redBagShareCoins = 100;
  public volatile int shareIncomeCoins = 200;
  public volatile double inviteReward = 1.0;
  public volatile int oneYuanSignDays = 1;
  /** Withdrawal amounts offered, in yuan. */
  public final List<String> amounts = Collections.synchronizedList(
      new ArrayList<>(List.of("1", "10", "30", "50", "100")));
  /** My page banner ({show,id,imageUrl,action,url,height}); null = none. */
  public volatile Map<String, Object> banner;

  /** One withdrawal; status 1 = approved. */
  public record Payment(long time, int type, String account, double money, int status) {}

  public record Invite(Account invitee, long time) {}

  public record Feedback(String content, String qq, long time) {}

  /** What this part of the server keeps per account. */
  public static final class State {
    public int signDays;
    public LocalDate lastSign;
    public LocalDate redBagOpened;
    public LocalDate redBagShared;
    public LocalDate shareIncome;
    public String alipayAccount;
    public String alipayName;
    public String wechatName;
    public boolean subscribed;
    public final List<Payment> payments = new ArrayList<>();
    public Payment unreported;
    public final List<Invite> invitees = new ArrayList<>();
    public int rewardedInvitees;
    public final List<Feedback> feedback = new ArrayList<>();
  }

  private final AppServer server;
  private final Map<Account, State> states = new IdentityHashMap<>();
  private final Map<String, Handler> activities = new LinkedHashMap<>();
  private final Map<Integer, Handler> tasks = new LinkedHashMap<>();
  private final Random random = new Random();
  private int invitees;

  MineRoutes(AppServer server) {
    this.server = server;
    server.route("/user/api/getMyInfo", null, c -> myInfo(c.account()));
    server.route("/user/api/getMoney", null, c -> balance(c.account()));
    activity("sign", this::sign);
    activity("redbag", this::redBag);
    activity("share", this::redBagShare);
    activity("share_income", this::shareIncome);
    server.route("/user/api/getActivityMoney", null, c -> {
      Handler h = activities.get(c.param("type"));
      if (h == null) {
        throw new Fail("1");
      }
      return h.handle(c);
    });
    server.route("/user/api/doTask", null, c -> {
      Handler h = tasks.get(parseInt(c.param("taskId"), -1));
      if (h == null) {
        throw new Fail("1");
      }
      return h.handle(c);
    });
    server.route("/user/api/getCoinHistory", null, c -> page(c, c.account().coinLog,
        e -> AppServer.map("content", e.content(), "date", date(e.time()),
            "coin", String.valueOf(Math.round(e.amount())))));
    server.route("/user/api/getRewardHistory", null, c -> page(c, credits(c.account().moneyLog),
        e -> AppServer.map("content", e.content(), "date", date(e.time()),
            "money", money(e.amount()))));
    server.route("/user/api/getPaymentHistory", null, c -> page(c, state(c.account()).payments,
        p -> AppServer.map("date", date(p.time()), "content", paymentContent(p.type()),
            "money", money(p.money()), "status", p.status())));
    server.route("/user/api/getInviteHistory", null, c -> page(c, state(c.account()).invitees,
        i -> AppServer.map("date", date(i.time()), "nickName", nickname(i.invitee()),
            "taskId", activated(i.invitee()) ? 0 : 1, "loginType", i.invitee().loginType,
            "avatar", "")));
    server.route("/user/api/getInviteInfo", null, c -> {
      State s = state(c.account());
      return AppServer.map("inviteMoney", s.rewardedInvitees * inviteReward,
          "inviteCount", s.invitees.size(), "inviteActivationCount", activatedCount(s));
    });
    server.route("/user/api/inviteReward", null, this::inviteRewardNow);
    server.route("/user/api/feedMe", null, c -> {
      if (c.param("content").trim().isEmpty()) {
        throw new Fail("1");
      }
      state(c.account()).feedback.add(
          new Feedback(c.param("content"), c.param("qq"), System.currentTimeMillis()));
      return AppServer.map();
    });
    server.route("/user/api/getPaymentQuota", null, this::paymentQuota);
    server.route("/user/api/checkPaymentInfo", null, this::checkPaymentInfo);
    server.route("/user/api/hasSubscribe", null, c -> {
      Account a = c.account();
      boolean subscribed = state(a).subscribed;
      return AppServer.map("nickName", subscribed && a.nickname != null ? a.nickname : "",
          "subscribe", subscribed ? 1 : 0);
    });
    server.route("/user/api/doPaymentV1", null, this::pay);
    server.route("/user/api/getCheckMoney", null, this::checkMoney);
    server.route("/user/api/getDuibaUrl", null, c -> AppServer.map("duibaUrl",
        server.baseUrl() + "/duiba/index?uid=" + c.account().userId));
  }

  // ---- extension and test accessors ----

  /** Adds or replaces the getActivityMoney handler for this type. */
  public synchronized MineRoutes activity(String type, Handler handler) {
    activities.put(type, handler);
    return this;
  }

  /** Adds or replaces the doTask handler for this task id (it answers a DoTaskEntity). */
  public synchronized MineRoutes task(int taskId, Handler handler) {
    tasks.put(taskId, handler);
    return this;
  }

  /** This part's state of the account (created empty on first use). */
  public State state(Account a) {
    synchronized (states) {
      return states.computeIfAbsent(a, k -> new State());
    }
  }

  /** invitee signed up through inviter's invitation link. */
  public void invite(Account inviter, Account invitee) {
    state(inviter).invitees.add(new Invite(invitee, System.currentTimeMillis()));
  }

  /**
   * A new user (loginType "wechat" or "qq") signed up through inviter's link; it has not signed
   * in here. It counts as activated once it earns coins (invitee.addCoins).
   */
  public Account invite(Account inviter, String nickname, String loginType) {
    Account invitee;
    synchronized (states) {
      invitee = new Account("invitee-" + (++invitees), "invitee-" + invitees);
    }
    invitee.nickname = nickname;
    invitee.loginType = loginType;
    invite(inviter, invitee);
    return invitee;
  }

  /** The user followed the official account inside WeChat. */
  public void followOfficialAccount(Account a) {
    state(a).subscribed = true;
  }

  public List<Feedback> feedback(Account a) {
    return new ArrayList<>(state(a).feedback);
  }

  /** Cash that can be withdrawn now, in yuan: the money balance plus the coins. */
  public double withdrawable(Account a) {
    return a.balance + (double) a.coins / server.exchangeRate;
  }

  // ---- my page ----

  private Object myInfo(Account a) {
    State s = state(a);
    LocalDate today = LocalDate.now();
    boolean opened = today.equals(s.redBagOpened);
    long toMidnight = Duration.between(LocalDateTime.now(), today.plusDays(1).atStartOfDay())
        .getSeconds();
    return AppServer.map("nickName", a.nickname, "avatar", "", "feedbackUrl", "",
        "inviteCount", String.valueOf(s.invitees.size()),
        "inviteIncome", money(s.rewardedInvitees * inviteReward),
        "todayCoin", String.valueOf(a.todayCoins), "totalMoney", money(a.totalMoney),
        "remainingCoin", String.valueOf(a.coins), "signDays", String.valueOf(signDays(s)),
        "signStatus", today.equals(s.lastSign) ? 1 : 0, "redBagUrl", inviteUrl(a),
        "redBagTime", opened ? "00:00" : "", "redBagStatus", opened ? 1 : 0,
        "redBagLeftTime", opened ? toMidnight : 0, "redBagTitle", "Daily red bag",
        "showPaymentProgress", s.payments.isEmpty() ? 1 : 0,
        "shareIncomeStatus", today.equals(s.shareIncome) ? 1 : 0, "shareIncomeUrl", inviteUrl(a),
        "todayReadTime", 0, "banner", banner);
  }

  private Object balance(Account a) {
    State s = state(a);
    LocalDate today = LocalDate.now();
    return AppServer.map("remainingMoney", withdrawable(a), "remainingCoin", a.coins,
        "exchangeRate", server.exchangeRate, "todayMoney", earned(a.moneyLog, today),
        "todayCoin", a.todayCoins, "yesterdayMoney", earned(a.moneyLog, today.minusDays(1)),
        "yesterdayCoin", earned(a.coinLog, today.minusDays(1)), "totalMoney", a.totalMoney,
        "totalCoin", a.totalCoins, "inviteCount", s.invitees.size(), "totalCash", a.cashedOut,
        "inviteMoney", s.rewardedInvitees * inviteReward, "downloadMoney", 0);
  }

  private Object sign(Call c) {
    Account a = c.account();
    State s = state(a);
    LocalDate today = LocalDate.now();
    if (today.equals(s.lastSign)) {
      return AppServer.map();
    }
    s.signDays = today.minusDays(1).equals(s.lastSign) ? s.signDays + 1 : 1;
    s.lastSign = today;
    int coins = signCoins * Math.min(s.signDays, 7);
    a.addCoins(coins, "Daily sign");
    return AppServer.map("coin", String.valueOf(coins));
  }

  private Object redBag(Call c) {
    Account a = c.account();
    State s = state(a);
    LocalDate today = LocalDate.now();
    if (today.equals(s.redBagOpened)) {
      return AppServer.map();
    }
    s.redBagOpened = today;
    int coins = redBagMinCoins + random.nextInt(Math.max(1, redBagMaxCoins - redBagMinCoins + 1));
    a.addCoins(coins, "Red bag");
    return AppServer.map("coin", String.valueOf(coins),
        "share_coin", String.valueOf(redBagShareCoins));
  }

  private Object redBagShare(Call c) {
    Account a = c.account();
    State s = state(a);
    LocalDate today = LocalDate.now();
    if (!today.equals(s.redBagOpened) || today.equals(s.redBagShared)) {
      return AppServer.map();
    }
    s.redBagShared = today;
    a.addCoins(redBagShareCoins, "Red bag share");
    return AppServer.map("coin", String.valueOf(redBagShareCoins));
  }

  private Object shareIncome(Call c) {
    Account a = c.account();
    State s = state(a);
    LocalDate today = LocalDate.now();
    if (today.equals(s.shareIncome)) {
      return AppServer.map();
    }
    s.shareIncome = today;
    a.addCoins(shareIncomeCoins, "Share income");
    return AppServer.map("coin", String.valueOf(shareIncomeCoins));
  }

  /** Days of the current run of daily signs (0 once a day was missed). */
  private static int signDays(State s) {
    LocalDate today = LocalDate.now();
    return today.equals(s.lastSign) || today.minusDays(1).equals(s.lastSign) ? s.signDays : 0;
  }

  // ---- invitations ----

  private static boolean activated(Account invitee) {
    return invitee.totalCoins > 0;
  }

  private static int activatedCount(State s) {
    int n = 0;
    for (Invite i : s.invitees) {
      if (activated(i.invitee())) {
        n++;
      }
    }
    return n;
  }

  private Object inviteRewardNow(Call c) {
    Account a = c.account();
    State s = state(a);
    int fresh = activatedCount(s) - s.rewardedInvitees;
    if (fresh <= 0) {
      return AppServer.map();
    }
    s.rewardedInvitees += fresh;
    a.addMoney(fresh * inviteReward, "Invitation reward");
    return AppServer.map("money", money(fresh * inviteReward));
  }

  // ---- cash ----

  private Object paymentQuota(Call c) {
    State s = state(c.account());
    List<Object> types = new ArrayList<>();
    types.add(AppServer.map("name", "alipay", "bind", s.alipayAccount != null,
        "realName", s.alipayName == null ? "" : s.alipayName));
    types.add(AppServer.map("name", "wechat", "bind", wechatBound(s),
        "realName", s.wechatName == null ? "" : s.wechatName));
    List<Object> chances = new ArrayList<>();
    if (amounts.contains("1")) {
      chances.add(AppServer.map("money", "1", "remainDays", remainDays(s, "1")));
    }
    return AppServer.map("money", new ArrayList<>(amounts), "type", types,
        "paymentChance", chances);
  }

  private int remainDays(State s, String amount) {
    return "1".equals(amount) ? Math.max(0, oneYuanSignDays - signDays(s)) : 0;
  }

  private static boolean wechatBound(State s) {
    return s.wechatName != null && s.subscribed;
  }

  private Object checkPaymentInfo(Call c) {
    State s = state(c.account());
    String name = c.param("realName").trim();
    String account = c.param("account").trim();
    if (name.isEmpty()) {
      return AppServer.map("status", 0);
    }
    switch (c.param("type")) {
      case "alipay":
        if (account.isEmpty()) {
          return AppServer.map("status", 0);
        }
        s.alipayAccount = account;
        s.alipayName = name;
        return AppServer.map("status", 1);
      case "wechat":
        s.wechatName = name;
        return AppServer.map("status", 1);
      default:
        return AppServer.map("status", 0);
    }
  }

  private Object pay(Call c) {
    Account a = c.account();
    State s = state(a);
    int type = parseInt(c.param("type"), -1);
    String amountText = c.param("money");
    double amount;
    try {
      amount = Double.parseDouble(amountText);
    } catch (NumberFormatException e) {
      amount = 0;
    }
    if (amount <= 0 || !amounts.contains(amountText)) {
      return refuse("Invalid amount");
    }
    String account;
    if (type == ALIPAY) {
      account = s.alipayAccount;
    } else if (type == WECHAT) {
      account = wechatBound(s) ? s.wechatName : null;
    } else {
      return refuse("Unsupported payment type");
    }
    if (account == null) {
      return refuse(type == ALIPAY ? "Alipay account not bound" : "WeChat account not bound");
    }
    int days = remainDays(s, amountText);
    if (days > 0) {
      return refuse("Sign in " + days + " more day(s) to withdraw this amount");
    }
    double fromMoney = Math.min(Math.max(a.balance, 0), amount);
    long coins = Math.round((amount - fromMoney) * server.exchangeRate);
    if (coins > a.coins) {
      return refuse("Insufficient balance");
    }
    long now = System.currentTimeMillis();
    String content = paymentContent(type);
    synchronized (a) {
      if (fromMoney > 0) {
        a.balance -= fromMoney;
        a.moneyLog.add(new LogEntry(now, content, -fromMoney));
      }
      if (coins > 0) {
        a.coins -= (int) coins;
        a.coinLog.add(new LogEntry(now, content, -coins));
      }
      a.cashedOut += amount;
    }
    Payment p = new Payment(now, type, account, amount, 1);
    s.payments.add(p);
    s.unreported = p;
    return AppServer.map("flag", 0, "money", amount, "reason", "");
  }

  private static Object refuse(String reason) {
    return AppServer.map("flag", 1, "money", 0, "reason", reason);
  }

  private Object checkMoney(Call c) {
    State s = state(c.account());
    Payment p = s.unreported;
    if (p == null) {
      return AppServer.map("flag", 0, "checkMoney", 0);
    }
    s.unreported = null;
    return AppServer.map("flag", p.status() == 1 ? 1 : p.status() == 2 ? 2 : 3, "type", p.type(),
        "checkMoney", p.money(), "money", money(p.money()), "account", p.account(),
        "createdAt", date(p.time()));
  }

  private static String paymentContent(int type) {
    return type == WECHAT ? "WeChat withdrawal" : "Alipay withdrawal";
  }

  // ---- helpers ----

  /** Newest first: `offset` rows from index `start`. */
  private static <T> Object page(Call c, List<T> oldestFirst, Function<T, Object> row) {
    List<T> items;
    synchronized (oldestFirst) {
      items = new ArrayList<>(oldestFirst);
    }
    Collections.reverse(items);
    int start = Math.max(0, parseInt(c.param("start"), 0));
    int count = Math.max(0, parseInt(c.param("offset"), 10));
    List<Object> rows = new ArrayList<>();
    for (int i = start; i < items.size() && i < start + count; i++) {
      rows.add(row.apply(items.get(i)));
    }
    return AppServer.map("history", rows);
  }

  /** The credits (money received, not the withdrawals) of a log, oldest first. */
  private static List<LogEntry> credits(List<LogEntry> log) {
    List<LogEntry> credits = new ArrayList<>();
    synchronized (log) {
      for (LogEntry e : log) {
        if (e.amount() > 0) {
          credits.add(e);
        }
      }
    }
    return credits;
  }

  /** Sum of the credits (not the debits) logged on that day. */
  private static double earned(List<LogEntry> log, LocalDate day) {
    double sum = 0;
    synchronized (log) {
      for (LogEntry e : log) {
        if (e.amount() > 0 && day.equals(Instant.ofEpochMilli(e.time()).atZone(ZoneId.systemDefault()).toLocalDate())) {
          sum += e.amount();
        }
      }
    }
    return sum;
  }

  private String inviteUrl(Account a) {
    return server.baseUrl() + "/invite?code=" + a.userId;
  }

  private static String nickname(Account a) {
    return a.nickname != null ? a.nickname : "User" + a.userId;
  }

  private static int parseInt(String s, int fallback) {
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static String date(long time) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
  }

  private static String money(double yuan) {
    return String.format(Locale.US, "%.2f", yuan);
  }
}
