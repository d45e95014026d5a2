/*
 * Stand-in for the app server's ad parts, part of AppServer (which installs it), plus the ad servers
 * themselves (AdServer, started with it and stopped by AppServer.stop).
 *
 * - user/api/getRewardVideoMoney oper getRewardVideoMoney, extra (the reward video's timestamp token)
 *                               -> RewardVideoMoneyEntity {coin, count, totalCount, remainTime}:
 *                               videoCoins coins credited to the account for each new token, at
 *                               most dailyVideos a day (then, and for a token seen before, coin 0);
 *                               remainTime is videoWaitSeconds while more videos are left, -1 after
 *                               the last one.
 * - login's config.adView       the adViews list below while ads are on (AppServer.setAdsEnabled):
 *                               {source, adType, adKey, viewId}, one native ad pool each.
 */
package stub.server;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdRoutes {
  public volatile int videoCoins = 100;
  public volatile int dailyVideos = 5;
  public volatile int videoWaitSeconds = 0;
  /** What login's config.adView lists while ads are on; empty at start. */
  public final List<Map<String, Object>> adViews = new CopyOnWriteArrayList<>();
  /** The PM and BXM ad servers (their hosts: PmNativeAdLoader.host, SplashSupplierHelper.host, BxmNativeADLoader.host). */
  public final AdServer adServer;

  private final Map<String, Integer> videos = new LinkedHashMap<>(); // "account:date" -> count
  private final Set<String> tokens = new HashSet<>(); // "account:extra" already paid

  AdRoutes(AppServer server) {
    adServer = AdServer.start();
    server.route("/user/api/getRewardVideoMoney", "getRewardVideoMoney", this::rewardVideo);
  }

  /** Adds one pool to login's config.adView, e.g. addAdView("TUIA", 231, "feed", "1001"). */
  public AdRoutes addAdView(String source, int adType, String adKey, String viewId) {
    adViews.add(AppServer.map("source", source, "adType", adType, "adKey", adKey, "viewId", viewId));
    return this;
  }

  /** How many reward videos this account was paid for today. */
  public synchronized int videosToday(AppServer.Account a) {
    return videos.getOrDefault(a.id + ":" + LocalDate.now(), 0);
  }

  private synchronized Object rewardVideo(AppServer.Call c) {
    AppServer.Account a = c.account();
    String day = a.id + ":" + LocalDate.now();
    int count = videos.getOrDefault(day, 0);
    int coin = 0;
    if (count < dailyVideos && tokens.add(a.id + ":" + c.param("extra"))) {
      count++;
      videos.put(day, count);
      coin = videoCoins;
      a.addCoins(coin);
    }
    return AppServer.map("coin", coin, "count", count, "totalCount", dailyVideos,
        "remainTime", count < dailyVideos ? videoWaitSeconds : -1);
  }
}
