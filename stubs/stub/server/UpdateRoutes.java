/*
 * Stand-in for the app server's update check, part of AppServer (which installs it). The server
 * holds at most one published release (a test publishes it with publish); the check answers it to
 * every client whose version (clientVersionCode sent at login) is older, until it is withdrawn.
 *
 * - user/api/checkUpdate        -> UpdateEntity {updateDetail:{updateUrl, notice:{title, content,
 *                               button}}} for the published release; {} (no updateDetail) when
 *                               none is published or the client's version is not older.
 * - /files/update-VERSION.apk   the release's APK (a small zip) when publish(versionCode, ...) made it.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateRoutes {
  /** One release: its versionCode, where the APK is and the texts of the update dialog. */
  public record Release(int versionCode, String updateUrl, String title, String content,
      String button) {}

  private final AppServer server;
  private volatile Release release;

  UpdateRoutes(AppServer server) {
    this.server = server;
    server.route("/user/api/checkUpdate", null, this::checkUpdate);
  }

  // ---- test accessors ----

  /** Publishes a release newer than any client, its APK at updateUrl; the next checks answer it. */
  public void publish(String updateUrl, String title, String content, String button) {
    release = new Release(Integer.MAX_VALUE, updateUrl, title, content, button);
  }

  /**
   * Publishes release versionCode with a small APK served by the stand-in; returns the APK's URL.
   * Clients that logged in with a lower clientVersionCode are offered it.
   */
  public String publish(int versionCode, String title, String content, String button) {
    String url = server.file("/files/update-" + versionCode + ".apk", apk(versionCode));
    release = new Release(versionCode, url, title, content, button);
    return url;
  }

  /** The APK bytes publish(versionCode, ...) serves: a zip holding one small manifest entry. */
  public static byte[] apk(int versionCode) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest versionCode=\"" + versionCode + "\"/>")
            .getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
      }
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Withdraws the published release; the next checks answer that there is none. */
  public void withdraw() {
    release = null;
  }

  // ---- handlers ----

  private Object checkUpdate(AppServer.Call c) {
    Release r = release;
    if (r == null || r.versionCode() <= c.account().clientVersionCode) {
      return AppServer.map();
    }
    return AppServer.map("updateDetail", AppServer.map("updateUrl", r.updateUrl(),
        "notice", AppServer.map("title", r.title(), "content", r.content(), "button", r.button())));
  }
}
