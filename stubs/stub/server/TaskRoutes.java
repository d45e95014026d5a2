/*
 * Stand-in for the app server's task-centre parts, part of AppServer (which installs it), plus the
 * CC and dispatch offer-wall servers (CcServer, DispatchServer, started with it and stopped by
 * AppServer.stop).
 *
 * - user/api/syncTask            oper syncTask -> TasksEntity {invitationReward, task:[{taskId, flag,
 *                                data}], taskOrder, coefficientConfig}: the account's open tasks,
 *                                i.e. the new-user steps not done yet (16, 2, 12, 13, 14, 1, 15, in
 *                                that order) and the lottery (3) while not drawn today. Step 14
 *                                (trial an app) carries data {availableDownload, totalDownload}: the
 *                                CC offers left for the user and all of them. Loading the list also
 *                                marks the finished tasks as seen.
 * - user/api/checkCompletedTask  -> CompletedTasksEntity {status: tasks finished and not seen yet
 *                                (wall offers done and days signed since the last syncTask),
 *                                uncompletedNovice: new-user steps still open}.
 * - doTask(taskId) for the task-centre ids (doTask below; the doTask route hands them here):
 *                                a new-user step still open is closed and its stepRewards yuan are
 *                                credited -> DoTaskEntity {taskId, flag 0, money (balance)}; a step
 *                                done before -> flag 1. Lottery (3): once a day, one of the wheel's
 *                                amounts (10, 1, 0.5, 0.1, 0.05 yuan) is credited -> flag 0,
 *                                dailyLotteryReward; again the same day -> flag 1.
 * - user/api/getSourceDataAppList oper getSourceDataAppList | incrGetSourceDataAppList, channel
 *                                [, timestamp (s)] -> {appList:{pkg:{priority:"1", userCount}},
 *                                timestamp (s, a number)}: the apps uploaded for the channel (all of
 *                                them, or those uploaded after timestamp); userCount is the number of
 *                                vendor downloads of the package, left out while there are none.
 * - user/api/uploadAppInfo       oper uploadAppInfo, appInfo (JSON list of {packageName, channelId,
 *                                appName, ...}) -> {}: the apps join their channel's source data.
 * - user/api/doVendorDownload    oper doVendorDownload, packageName, channel -> {}: counted.
 * A CC offer done or a day signed (CcServer's report) credits the points (yuan) times the CC
 * coefficient to the account whose userId the SDK bound. A dispatch sign day (DispatchServer's
 * report) credits its points / 100 times the YOUMI sign coefficient.
 * - /wall/dianjoy                oper dianjoy, userId, taskId, kind (sign | download), points: the
 *                                DevInit offer server's callback (open route, e="0"); credits the
 *                                user points / 100 times the DIANJOY coefficient of the kind, once
 *                                per task -> {}; errorCode 1 for an unknown user or a task credited
 *                                before.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class TaskRoutes {
  public static final int LOTTERY = 3;
  /** New-user steps in the order the app shows them. */
  public static final int[] NEW_USER_STEPS = {16, 2, 12, 13, 14, 1, 15};
  /** Yuan credited for each new-user step (taskId -> yuan). */
  public final Map<Integer, Double> stepRewards = new LinkedHashMap<>();
  /** Amounts of the lottery wheel in yuan (LotteryActivity's cells). */
  public static final double[] WHEEL = {10, 1, 0.5, 0.1, 0.05};
  /** Coefficients and units sent in syncTask (unit 0 = money); the walls' credits use them. */
  public volatile double ccDownload = 1;
  public volatile double ccSign = 1;
  public volatile double dianjoyDownload = 1;
  public volatile double dianjoySign = 1;
  public volatile double youmiSign = 1;
  /** The CC offer-wall server (its host: Longinus.setBaseUrl). */
  public final CcServer cc;
  /** The dispatch offer-wall server (its host: ResponseFetcher.setBaseUrl). */
  public final DispatchServer dispatch;

  private final AppServer server;
  private final Random random = new Random();
  private final Map<String, State> states = new LinkedHashMap<>(); // by account id
  private final Map<String, Map<String, Long>> sourceData = new LinkedHashMap<>(); // channel -> pkg -> added (s)
  private final Map<String, Integer> vendorDownloads = new LinkedHashMap<>(); // "channel:pkg" -> count
  private final Set<String> dianjoyCredited = new LinkedHashSet<>(); // "userId:taskId"

  /** One account's task state. */
  private static final class State {
    final Set<Integer> open = new LinkedHashSet<>();
    int unseen;
    String lotteryDay = "";
  }

  TaskRoutes(AppServer server) {
    this.server = server;
    double[] rewards = {0.1, 0.1, 0.2, 0.2, 0.5, 1, 1};
    for (int i = 0; i < NEW_USER_STEPS.length; i++) {
      stepRewards.put(NEW_USER_STEPS[i], rewards[i]);
    }
    cc = CcServer.start(this::ccCompleted);
    dispatch = DispatchServer.start(this::dispatchSigned);
    server.route("/wall/dianjoy", "dianjoy", true, this::dianjoyCompleted);
    server.route("/user/api/syncTask", "syncTask", this::syncTask);
    server.route("/user/api/checkCompletedTask", "checkCompletedTask", this::checkCompletedTask);
    server.route("/user/api/getSourceDataAppList", null, this::sourceData);
    server.route("/user/api/uploadAppInfo", "uploadAppInfo", this::uploadAppInfo);
    server.route("/user/api/doVendorDownload", "doVendorDownload", this::vendorDownload);
    server.mine.task(LOTTERY, this::doTask);
    for (int id : NEW_USER_STEPS) {
      server.mine.task(id, this::doTask);
    }
  }

  /** Whether doTask(taskId) belongs to the task centre (handled by doTask below). */
  public static boolean isTaskCentreTask(int taskId) {
    if (taskId == LOTTERY) {
      return true;
    }
    for (int id : NEW_USER_STEPS) {
      if (id == taskId) {
        return true;
      }
    }
    return false;
  }

  private synchronized State state(AppServer.Account a) {
    return states.computeIfAbsent(a.id, k -> {
      State s = new State();
      for (int id : NEW_USER_STEPS) {
        s.open.add(id);
      }
      return s;
    });
  }

  private Object syncTask(AppServer.Call c) {
    AppServer.Account a = c.account();
    State s = state(a);
    List<Map<String, Object>> list = new ArrayList<>();
    synchronized (this) {
      s.unseen = 0;
      for (int id : s.open) {
        Object data = null;
        if (id == 14) {
          int total = cc.offerCount();
          data = AppServer.map("availableDownload", cc.offersLeft(a.userId), "totalDownload", total,
              "userCount", String.valueOf(total));
        }
        list.add(AppServer.map("taskId", id, "flag", 0, "data", data));
      }
      if (!LocalDate.now().toString().equals(s.lotteryDay)) {
        list.add(AppServer.map("taskId", LOTTERY, "flag", 0, "data", null));
      }
    }
    Map<String, Object> download = AppServer.map("CC", ccDownload, "DIANJOY", dianjoyDownload, "YOUMI", 1.0);
    Map<String, Object> sign = AppServer.map("CC", ccSign, "DIANJOY", dianjoySign, "YOUMI", youmiSign);
    return AppServer.map("invitationReward", "", "task", list, "taskOrder", 0,
        "coefficientConfig", AppServer.map("ccUnit", 0, "dianJoyUnit", 0, "youmiUnit", 0,
            "downloadCoefficient", download, "signCoefficient", sign));
  }

  private synchronized Object checkCompletedTask(AppServer.Call c) {
    State s = state(c.account());
    int novice = 0;
    for (int id : NEW_USER_STEPS) {
      if (s.open.contains(id)) {
        novice++;
      }
    }
    return AppServer.map("status", s.unseen, "uncompletedNovice", novice);
  }

  /**
   * doTask for a task-centre id (see isTaskCentreTask): DoTaskEntity as described at the top.
   */
  public Object doTask(AppServer.Call c) {
    AppServer.Account a = c.account();
    int taskId = Integer.parseInt(c.param("taskId"));
    State s = state(a);
    synchronized (this) {
      if (taskId == LOTTERY) {
        String today = LocalDate.now().toString();
        if (today.equals(s.lotteryDay)) {
          return AppServer.map("taskId", taskId, "flag", 1, "money", a.balance);
        }
        s.lotteryDay = today;
        // Small amounts are the likely ones.
        int pick = random.nextInt(100);
        double reward = pick < 1 ? WHEEL[0] : pick < 5 ? WHEEL[1] : pick < 30 ? WHEEL[2]
            : pick < 65 ? WHEEL[3] : WHEEL[4];
        a.addMoney(reward, "Lottery");
        return AppServer.map("taskId", taskId, "flag", 0, "money", a.balance,
            "dailyLotteryReward", reward);
      }
      if (!s.open.remove(taskId)) {
        return AppServer.map("taskId", taskId, "flag", 1, "money", a.balance);
      }
      a.addMoney(stepRewards.getOrDefault(taskId, 0.0), "Task " + taskId);
      return AppServer.map("taskId", taskId, "flag", 0, "money", a.balance);
    }
  }

  /** CcServer's report of a finished offer or signed day: credit the bound user's account. */
  private void ccCompleted(String userId, String kind, String appId, double points) {
    credit(server.accountByUserId(userId), points * ("sign".equals(kind) ? ccSign : ccDownload),
        "CC " + kind + " " + appId);
  }

  /** DispatchServer's first report of a sign day: credit the reporting user's account. */
  private void dispatchSigned(String userId, String kind, String sourceId, double points) {
    credit(server.accountByUserId(userId), points / 100 * youmiSign, "Dispatch " + kind + " " + sourceId);
  }

  /** The DevInit offer server's callback for a finished task (see the top). */
  private Object dianjoyCompleted(AppServer.Call c) {
    AppServer.Account a = server.accountByUserId(c.param("userId"));
    synchronized (this) {
      if (a == null || !dianjoyCredited.add(a.userId + ":" + c.param("taskId"))) {
        throw new AppServer.Fail("1");
      }
    }
    double coefficient = "sign".equals(c.param("kind")) ? dianjoySign : dianjoyDownload;
    credit(a, Double.parseDouble(c.param("points")) / 100 * coefficient, "DevInit " + c.param("taskId"));
    return AppServer.map();
  }

  /** Credits a wall's yuan to the account (none when null) and counts it as a finished task. */
  private void credit(AppServer.Account a, double yuan, String content) {
    if (a == null) {
      return;
    }
    a.addMoney(yuan, content);
    synchronized (this) {
      state(a).unseen++;
    }
  }

  private synchronized Object sourceData(AppServer.Call c) {
    String channel = c.param("channel");
    boolean incremental = "incrGetSourceDataAppList".equals(c.oper());
    long since = incremental && !c.param("timestamp").isEmpty()
        ? Long.parseLong(c.param("timestamp")) : Long.MIN_VALUE;
    Map<String, Object> apps = new LinkedHashMap<>();
    for (Map.Entry<String, Long> e : sourceData.getOrDefault(channel, Map.of()).entrySet()) {
      if (e.getValue() <= since) {
        continue;
      }
      Integer downloads = vendorDownloads.get(channel + ":" + e.getKey());
      apps.put(e.getKey(), AppServer.map("priority", "1",
          "userCount", downloads == null ? null : String.valueOf(downloads)));
    }
    return AppServer.map("appList", apps, "timestamp", System.currentTimeMillis() / 1000);
  }

  private synchronized Object uploadAppInfo(AppServer.Call c) {
    long now = System.currentTimeMillis() / 1000;
    for (JsonElement e : JsonParser.parseString(c.param("appInfo")).getAsJsonArray()) {
      JsonObject app = e.getAsJsonObject();
      String pkg = app.has("packageName") && !app.get("packageName").isJsonNull()
          ? app.get("packageName").getAsString() : "";
      if (pkg.isEmpty()) {
        continue;
      }
      sourceData.computeIfAbsent(app.get("channelId").getAsString(), k -> new LinkedHashMap<>())
          .putIfAbsent(pkg, now);
    }
    return AppServer.map();
  }

  private synchronized Object vendorDownload(AppServer.Call c) {
    vendorDownloads.merge(c.param("channel") + ":" + c.param("packageName"), 1, Integer::sum);
    return AppServer.map();
  }
}
