/*
 * Stand-in for the red-packet share endpoint, part of AppServer (which installs it). A share's lucky
 * money comes from friends opening the shared page, which never happens here: a test gives it with
 * giveLuckyMoney, which credits the account and keeps the amount and its time.
 *
 * - user/api/checkLuckyMoney    -> DidiRewardEntity {money, time}: the account's latest lucky money
 *                               (yuan as "0.00", time in epoch seconds); money "" and time "0"
 *                               when it never got any.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ShareRoutes {
  /** One lucky money: yuan and epoch seconds. */
  public record LuckyMoney(double yuan, long time) {}

  private final Map<String, LuckyMoney> latest = new LinkedHashMap<>(); // by account id

  ShareRoutes(AppServer server) {
    server.route("/user/api/checkLuckyMoney", null, this::checkLuckyMoney);
  }

  // ---- test accessors ----

  /** A friend opened the account's shared page now: credits yuan. */
  public void giveLuckyMoney(AppServer.Account a, double yuan) {
    giveLuckyMoney(a, yuan, System.currentTimeMillis() / 1000);
  }

  /** Same, at the given epoch second. */
  public synchronized void giveLuckyMoney(AppServer.Account a, double yuan, long epochSeconds) {
    a.addMoney(yuan, "Lucky money");
    latest.put(a.id, new LuckyMoney(yuan, epochSeconds));
  }

  // ---- handlers ----

  private synchronized Object checkLuckyMoney(AppServer.Call c) {
    LuckyMoney m = latest.get(c.account().id);
    if (m == null) {
      return AppServer.map("money", "", "time", "0");
    }
    return AppServer.map("money", String.format(Locale.US, "%.2f", m.yuan()),
        "time", String.valueOf(m.time()));
  }
}
