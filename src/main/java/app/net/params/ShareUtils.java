package app.net.params;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.LoginObj;
import com.app.pocketmoney.bean.TokenObj;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.smallgoal.luck.release.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import app.core.CacheManager;
import app.core.StoragePaths;
import app.mobile.main.core.state.debug.DebugConfig;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;
import app.mobile.main.listener.DataCallback;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import app.prefs.UserPrefs;
import app.textfit.AutoSizeTextPaint;
import util.common.QrCodeUtils;

public class ShareUtils {
  private static final String AVATAR = "user_avatar.png";
  static final String TAG = "__PM.ApplicationUtils";

  /**
   * Packs params as JSON into "q". "e" is "1" when q was encrypted with key and "0" otherwise. "a"
   * holds UserPrefs.getUdid().
   */
  public static Map<String, String> packParams(Map<String, String> params, String key,
      boolean encrypt) {
    Logger2.logInfo(TAG, "packParams: start");
    long begin = System.currentTimeMillis();

    Map<String, String> data = new HashMap<String, String>(10);

    String q = JsonUtils.toJson3(params);
    if (encrypt) {
      q = CryptoUtil.encrypt(q, key);
      data.put("e", "1");
    } else {
      data.put("e", "0");
    }

    data.put("a", UserPrefs.getUdid());
    data.put("q", q);

    if (DebugConfig.debug) {
      Logger2.logInfo(TAG, "packParams: " + JsonUtils.toJson3(data));
    }

    long expand = System.currentTimeMillis() - begin;
    Logger2.logInfo(TAG, "packParams: end " + expand + " ms");

    return data;
  }

  /**
   * Parses "yyyy-MM-dd" and returns the full weekday name in the default locale. Returns null when
   * the string does not parse.
   */
  public static String getWeekdayName(String dateStr) {
    SimpleDateFormat dayNameFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date;
    try {
      date = dayNameFormat.parse(dateStr);
      dayNameFormat = new SimpleDateFormat("EEEE");
      return dayNameFormat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the text after the last "/", e.g. "a/b/c.png" gives "c.png". The suffix is kept. Null
   * or empty input comes back unchanged, and a trailing "/" yields "".
   */
  public static String getFileName(String fileNameWithSuffix) {
    if (TextUtils.isEmpty(fileNameWithSuffix)) {
      return fileNameWithSuffix;
    }
    if (fileNameWithSuffix.contains("/")) {
      int i = fileNameWithSuffix.lastIndexOf("/");
      if (i >= 0) {
        return fileNameWithSuffix.substring(i + 1, fileNameWithSuffix.length());
      }
    }
    return fileNameWithSuffix;
  }

  /**
   * Formats epoch millis as a day in UTC+8 whatever the device zone. A time at 20:00 UTC therefore
   * falls on the next day here.
   */
  public static String formatDate(long times) {
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
    return df.format(new Date(times));
  }

  /**
   * Size passed to QrCodeUtils.createQrCode. All offsets below are pixels of the background
   * drawable.
   */
  private static final int IMAGE_WIDTH = 280;

  /** 生成分享邀请朋友图 */
  public static Bitmap createSharePoster(Context context, String content) {
    // Resource bitmaps decode immutable. They are copied to a mutable ARGB_8888 bitmap because
    // Canvas can only draw into a mutable one.
    Bitmap bitmap = BitmapFactory.decodeStream(
        context.getResources().openRawResource(R.drawable.share_qr_code_bg));

    //创建一个绘制区域
    bitmap = bitmap.copy(Config.ARGB_8888, true);
    Canvas canvas = new Canvas(bitmap);

    // Uses the saved avatar when it decodes, otherwise the bundled one. It is drawn twice at fixed
    // offsets that match share_qr_code_bg.
    Bitmap userBitmap = BitmapFactory.decodeFile(StoragePaths.getXiguaDir() + AVATAR);
    if (userBitmap == null) {
      userBitmap = BitmapFactory.decodeStream(
          context.getResources().openRawResource(R.drawable.avatar));
    }
    //顶部头像
    canvas.drawBitmap(userBitmap, 620, 545, null);
    //底部头像
    canvas.drawBitmap(userBitmap, 620, 891, null);

    // The QR code position is fixed to share_qr_code_bg. Changing the artwork means changing these
    // numbers.
    canvas.drawBitmap(QrCodeUtils.createQrCode(content, IMAGE_WIDTH), 222, 1095, null);

    return bitmap;
  }

  /** 生成收益图 */
  public static Bitmap createIncomePoster(Context context, String imagePath, String content) {
    Bitmap bitmap = BitmapFactory.decodeStream(
        context.getResources().openRawResource(R.drawable.share_income_bg));

    //创建一个绘制区域
    bitmap = bitmap.copy(Config.ARGB_8888, true);
    Canvas canvas = new Canvas(bitmap);

    //整体距离顶部
    final int MARGIN_TOP = 620;
    //文字控件宽度
    final int TEXT_VIEW_WIDTH = 320;
    //文字控件高度
    final int TEXT_VIEW_HEIGHT = 170;
    //二维码宽度
    final int IMAGE_WIDTH = 280;

    Rect rect = new Rect();
    AutoSizeTextPaint paint = new AutoSizeTextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    // The text size is fitted into the 320x170 box before measuring, so getTextBounds reports the
    // final size.
    paint.fitTextMax(imagePath, TEXT_VIEW_WIDTH, TEXT_VIEW_HEIGHT);
    paint.setColor(Color.parseColor("#FFFFFF"));
    paint.getTextBounds(imagePath, 0, imagePath.length(), rect);
    paint.setTextAlign(Paint.Align.LEFT);
    // drawText takes the baseline as y, hence MARGIN_TOP plus half the text height. The text is
    // centred horizontally, then shifted 10 px left.
    canvas.drawText(imagePath, (bitmap.getWidth() - rect.width()) / 2 - 10,
        MARGIN_TOP + rect.height() / 2, paint);

    canvas.drawBitmap(QrCodeUtils.createQrCode(content, IMAGE_WIDTH),
        (bitmap.getWidth() - 270) / 2, 895, null);

    return bitmap;
  }

  /** 图文链接分享，缩略图是已有的 Bitmap */
  public static ShareEntity buildBitmapShare(String title, String content, Bitmap icon,
      String link) {
    ShareEntity entity = new ShareEntity();
    entity.setTitle(title);
    entity.setContent(content);
    entity.setIcon(icon);
    entity.setLink(link);
    return entity;
  }

  /** 图文链接分享，缩略图从 iconUrl 下载 */
  public static ShareEntity buildLinkShare(String title, String content, String link,
      String iconUrl) {
    ShareEntity entity = new ShareEntity();
    entity.setTitle(title);
    entity.setContent(content);
    entity.setLink(link);
    entity.setIconUrl(iconUrl);
    return entity;
  }

  /** 下载图片并绘制二维码 */
  public static void loadQrBitmap(String imageUrl, final String qrContent,
      final DataCallback<Bitmap> callback) {
    // The callback gets null on failure. On success it gets a mutable copy, with the QR code drawn
    // only when qrContent is non-empty.
    ImageLoader.downloadBitmap(imageUrl, new ImageLoadCallback() {
      @Override public void onFailure(Exception e, String url) {
        callback.onResult(null);
      }

      @Override public void onSuccess(String url, Bitmap bitmap) {
        Bitmap bm = bitmap.copy(Config.ARGB_8888, true);

        if (TextUtils.isEmpty(qrContent)) {
          callback.onResult(bm);
          return;
        }

        //创建一个绘制区域
        Canvas canvas = new Canvas(bm);
        //二维码
        canvas.drawBitmap(QrCodeUtils.createQrCode(qrContent, IMAGE_WIDTH),
            (bm.getWidth() - 270) / 2, 895, null);
        callback.onResult(bm);
      }
    });
  }

  /** 画图 */
  public static Bitmap decodeBitmapWithText(Context context, int resId, String message,
      int textColor, Rect rect) {
    Bitmap src = BitmapFactory.decodeStream(context.getResources().openRawResource(resId));
    // The decoded bitmap is returned untouched when there is no message or rect is empty. It is
    // also untouched when textColor is 0, so fully transparent black cannot be used as a text
    // colour.
    if (TextUtils.isEmpty(message) || rect.isEmpty() || textColor == 0) {
      return src;
    }

    //background bitmap
    return drawTextOnBitmap(src, message, textColor, rect);
  }

  /**
   * @param rect 文本区域
   */
  public static Bitmap drawTextOnBitmap(Bitmap src, String message, int textColor, Rect rect) {
    // getConfig() returns null for unknown formats. ARGB_8888 keeps the copy valid in that case.
    Config configBmp = src.getConfig();
    if (configBmp == null) {
      configBmp = Bitmap.Config.ARGB_8888;
    }

    // The caller's bitmap is never drawn on; a new mutable copy is returned.
    src = src.copy(configBmp, true);
    Canvas canvas = new Canvas(src);
    Rect textBound = new Rect();

    AutoSizeTextPaint paint = new AutoSizeTextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTypeface(Typeface.DEFAULT);
    // Only rect's width limits the text size; its height does not.
    paint.fitText(message, rect.width());
    paint.setColor(textColor);
    paint.getTextBounds(message, 0, message.length(), textBound);
    paint.setTextAlign(Paint.Align.LEFT);
    // The text is centred across the whole bitmap, not across rect, and vertically within rect at
    // the baseline. For example, top 100, height 60 and text height 20 give y = 20 + 100 + 20 =
    // 140.
    canvas.drawText(message, (src.getWidth() - textBound.width()) / 2,
        (rect.height() - textBound.height()) / 2 + (rect.top + textBound.height()), paint);

    return src;
  }

  /**
   * Fills LoginHolder and AppConfigHolder from the network cache only when each is empty. Each
   * stays null if nothing is cached. The keys must match how the responses were cached: the
   * heartBeat URL alone, and the login URL plus device info.
   */
  public static void ensureSessionData() {
    if (LoginHolder.get() == null) {
      //load token obj
      TokenObj token = null;
      String tokenKey = null;
      {
        tokenKey = CacheManager.getNetCacheKey("http://app-server.example/user/api/heartBeat");
        token = CacheManager.getObject(tokenKey, TokenObj.class);
      }
      LoginHolder.set(token);
    }

    if (AppConfigHolder.get() == null){
      //load login obj
      LoginObj login = null;
      String loginKey = null;
      {
        loginKey = CacheManager.getNetCacheKey("http://app-server.example/user/api/login", RequestParams.getDeviceInfo(MyApplication.getAppContext()));
        login = CacheManager.getObject(loginKey, LoginObj.class);
      }
      AppConfigHolder.set(login);
    }
  }
}
