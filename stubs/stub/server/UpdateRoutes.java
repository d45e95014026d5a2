/*
 * Stand-in for the app server's update check, part of AppServer (which installs it). The server
 * holds at most one published release (a test publishes it with publish); the check answers it to
 * every client until it is withdrawn.
 *
 * - user/api/checkUpdate        -> UpdateEntity {updateDetail:{updateUrl, notice:{title, content,
 *                               button}}} for the published release; {} (no updateDetail) when
 *                               none is published.
 */
package stub.server;

public final class UpdateRoutes {
  /** One release: where the APK is and the texts of the update dialog. */
  public record Release(String updateUrl, String title, String content, String button) {}

  private volatile Release release;

  UpdateRoutes(AppServer server) {
    server.route("/user/api/checkUpdate", null, this::checkUpdate);
  }

  // ---- test accessors ----

  /** Publishes a release; the next checks answer it. */
  public void publish(String updateUrl, String title, String content, String button) {
    release = new Release(updateUrl, title, content, button);
  }

  /** Withdraws the published release; the next checks answer that there is none. */
  public void withdraw() {
    release = null;
  }

  // ---- handlers ----

  private Object checkUpdate(AppServer.Call c) {
    Release r = release;
    if (r == null) {
      return AppServer.map();
    }
    return AppServer.map("updateDetail", AppServer.map("updateUrl", r.updateUrl(),
        "notice", AppServer.map("title", r.title(), "content", r.content(), "button", r.button())));
  }
}
