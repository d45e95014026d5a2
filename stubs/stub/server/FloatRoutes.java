/*
 * Stand-in for the app server's floating views (FloatingViewManager), part of AppServer (which
 * installs it). The server holds one list of floating views for every account (a test sets it with
 * setViews) and records the click notices the app sends.
 *
 * - user/api/floatViewConfig         -> FloatingViewEntity {floatingViews:[FloatingViewInfo...]}:
 *                                     the list as set (empty when none).
 * - user/api/noticeFloatingViewClick id -> {}: the id is recorded (clicks()).
 */
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FloatRoutes {
  private volatile List<Map<String, Object>> views = new ArrayList<>();
  private final List<String> clicks = Collections.synchronizedList(new ArrayList<>());

  FloatRoutes(AppServer server) {
    server.route("/user/api/floatViewConfig", null, this::floatViewConfig);
    server.route("/user/api/noticeFloatingViewClick", null, this::noticeClick);
  }

  // ---- test accessors ----

  /**
   * One FloatingViewInfo as the app parses it: shown on every page when pages is empty, else on
   * the pages with these keys (BaseActivity: the activity's class name). repeat is "once",
   * "once_click", "once_close", "click" or anything else (always). It shows at once, at the
   * bottom right, with a close button, sends a click notice and opens url in the app's web page.
   * Change or add keys (appear, disappear, position, mask, ...) on the returned map.
   */
  public static Map<String, Object> view(String id, String repeat, String picUrl, String url,
      String... pages) {
    return AppServer.map("id", id, "allPage", pages.length == 0,
        "page", new ArrayList<>(Arrays.asList(pages)), "repeat", repeat, "picUrl", picUrl,
        "position", "right_bottom", "showClose", true, "url", url, "action", "web",
        "clickNotice", true);
  }

  /** The floating views every account gets from now on. */
  @SafeVarargs
  public final void setViews(Map<String, Object>... list) {
    views = new ArrayList<>(Arrays.asList(list));
  }

  /** The ids of the click notices received, in order. */
  public List<String> clicks() {
    synchronized (clicks) {
      return new ArrayList<>(clicks);
    }
  }

  // ---- handlers ----

  private Object floatViewConfig(AppServer.Call c) {
    return AppServer.map("floatingViews", views);
  }

  private Object noticeClick(AppServer.Call c) {
    clicks.add(c.param("id"));
    return AppServer.map();
  }
}
