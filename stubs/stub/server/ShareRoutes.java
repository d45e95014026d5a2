/*
 * Stand-in for the share endpoints, part of AppServer (which installs it). A share's lucky
 * money comes from friends opening the shared page, which never happens here: a test gives it with
 * giveLuckyMoney, which credits the account and keeps the amount and its time.
 *
 * - user/api/checkLuckyMoney    -> DidiRewardEntity {money, time}: the account's latest lucky money
 *                               (yuan as "0.00", time in epoch seconds); money "" and time "0"
 *                               when it never got any.
 * - user/api/getDailyShare      -> DailyShareEntity, from the account: the invite link is
 *                               baseUrl/invite?code=<userId> (login's inviteUrl); every arrLinks
 *                               field the app reads holds it (QR contents and links), except
 *                               qqFriendText (title + link), the two QQ image URLs and
 *                               infoFlowShare/videoShare (baseUrl/share/news|video, the app adds
 *                               "?id="). Every image URL (dailyShare.icon, imageShare.image,
 *                               qq*ImageUrl) is IMAGE_PATH, a plain white 750 x 1000 PNG served by
 *                               file(); imageShare.rect is the box the app draws the invite code in
 *                               (numeric strings), text.color "#000000". shareMethod is
 *                               "OFFICIAL_WEB" on every channel (link share with the app's own
 *                               WeChat API / the QQ SDK); shareApp mirrors ShareDialog's default
 *                               app on the WeChat package.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShareRoutes {
  /** One lucky money: yuan and epoch seconds. */
  public record LuckyMoney(double yuan, long time) {}

  /** Where the share image is served (dailyShare.icon, imageShare.image, QQ image URLs). */
  public static final String IMAGE_PATH = "/share/image.png";
  /** The share image's size, and the box (x, y, width, height) the app writes the code in. */
  public static final int IMAGE_WIDTH = 750;
  public static final int IMAGE_HEIGHT = 1000;
  private static final int[] CODE_BOX = {188, 895, 344, 90};

  private final AppServer server;
  private final Map<String, LuckyMoney> latest = new LinkedHashMap<>(); // by account id
  private byte[] image;

  ShareRoutes(AppServer server) {
    this.server = server;
    server.route("/user/api/checkLuckyMoney", null, this::checkLuckyMoney);
    server.route("/user/api/getDailyShare", null, this::getDailyShare);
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

  /** DailyShareEntity for the account: its invite link on every share channel. */
  private synchronized Object getDailyShare(AppServer.Call c) {
    AppServer.Account a = c.account();
    String base = server.baseUrl();
    String invite = base + "/invite?code=" + a.userId;
    if (image == null) {
      image = whitePng(IMAGE_WIDTH, IMAGE_HEIGHT);
    }
    String img = server.file(IMAGE_PATH, image);
    String title = "Invite code " + a.userId;
    String content = "Read news and earn cash. Join with my invite code " + a.userId + ".";
    Object daily = AppServer.map("id", a.userId, "title", title, "icon", img, "link", invite,
        "content", content, "query", "code=" + a.userId);
    Object imageShare = AppServer.map("id", a.userId, "content", content, "image", img,
        "link", invite, "query", "code=" + a.userId,
        "rect", AppServer.map("x", String.valueOf(CODE_BOX[0]), "y", String.valueOf(CODE_BOX[1]),
            "width", String.valueOf(CODE_BOX[2]), "height", String.valueOf(CODE_BOX[3])),
        "text", AppServer.map("color", "#000000"));
    Object links = AppServer.map("qqZone", invite, "qqZoneUrl", invite, "qqZoneImage", invite,
        "qqZoneImageUrl", img, "qqFriend", invite, "qqFriendUrl", invite,
        "qqFriendImage", invite, "qqFriendImageUrl", img, "qqFriendText", title + "\n" + invite,
        "wechatFriendPic", invite, "wechatMomentPic", invite, "newUserWechat", invite,
        "newUserqqZone", invite, "infoFlowShare", base + "/share/news",
        "videoShare", base + "/share/video", "paymentShare", invite);
    Object method = AppServer.map("qqZone", "OFFICIAL_WEB", "qqFriend", "OFFICIAL_WEB",
        "wechatFriend", "OFFICIAL_WEB", "wechatMoment", "OFFICIAL_WEB");
    Object app = AppServer.map("appid", "YOUR_WECHAT_APP_ID", "packageName", "com.tencent.mm",
        "sdkVersion", "620756998");
    return AppServer.map("type", 0, "dailyShare", daily, "shareMethod", method, "shareApp", app,
        "imageShare", imageShare, "arrLinks", links);
  }

  /** A plain white RGB PNG of the given size (8-bit, no filter, zlib-deflated rows). */
  static byte[] whitePng(int width, int height) {
    try {
      ByteArrayOutputStream raw = new ByteArrayOutputStream();
      try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
        byte[] row = new byte[1 + width * 3];
        java.util.Arrays.fill(row, 1, row.length, (byte) 0xFF);
        for (int y = 0; y < height; y++) {
          z.write(row);
        }
      }
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
      chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
          .put(new byte[] {8, 2, 0, 0, 0}).array());
      chunk(png, "IDAT", raw.toByteArray());
      chunk(png, "IEND", new byte[0]);
      return png.toByteArray();
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
    byte[] t = type.getBytes(StandardCharsets.US_ASCII);
    CRC32 crc = new CRC32();
    crc.update(t);
    crc.update(data);
    out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
    out.writeBytes(t);
    out.writeBytes(data);
    out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
  }
}
