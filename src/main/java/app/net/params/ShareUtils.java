/*
 * Helpers for sharing flows: packing request parameters, formatting dates and file names, drawing
 * posters and text onto bitmaps, and building ShareEntity objects. Shares go to WeChat through
 * SendMessageToWX or to QQ through the Tencent SDK. Posters are decoded from bundled resources,
 * copied into mutable ARGB_8888 bitmaps and painted at fixed pixel positions before being handed
 * to the share methods. Each WeChat share passes through sendEntity, sendImage or sendText into
 * send, which returns the transaction id. QQ shares report their outcome through qqListener to
 * optional callbacks.
 */
package app.net.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.LoginObj;
import com.app.pocketmoney.bean.TokenObj;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.smallgoal.luck.release.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import app.core.CacheManager;
import app.core.StoragePaths;
import app.core.UserApi;
import app.mobile.main.core.state.debug.DebugConfig;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;
import app.mobile.main.listener.DataCallback;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import app.prefs.UserPrefs;
import app.question.QuestionImage;
import app.textfit.AutoSizeTextPaint;
import d.a.a.m.login.QqSdkProvider;
import d.a.a.m.login.WxApiHolder;
import util.common.QrCodeUtils;
import util.system.ImageSaver;

public class ShareUtils {
  private static final String AVATAR = "user_avatar.png";
  static final String TAG = "__PM.ApplicationUtils";

  /**
   * Builds a new three-entry map and leaves params itself unmodified. "q" holds params as JSON,
   * encrypted with key by CryptoUtil when encrypt is true, and "e" is "1" or "0" to say which. "a"
   * carries the device udid.
   */
  public static Map<String, String> packParams(Map<String, String> params, String key,
      boolean encrypt) {
    Logger2.logInfo(TAG, "packParams: start");
    long begin = System.currentTimeMillis();

    Map<String, String> data = new HashMap<String, String>(10);

    String q = JsonUtils.toJson(params);
    if (encrypt) {
      q = CryptoUtil.encrypt(q, key);
      data.put("e", "1");
    } else {
      data.put("e", "0");
    }

    data.put("a", UserPrefs.getUdid());
    data.put("q", q);

    // The packed map is serialized for logging only in debug builds.
    if (DebugConfig.debug) {
      Logger2.logInfo(TAG, "packParams: " + JsonUtils.toJson(data));
    }

    long expand = System.currentTimeMillis() - begin;
    Logger2.logInfo(TAG, "packParams: end " + expand + " ms");

    return data;
  }

  /**
   * Parses yyyy-MM-dd and returns the full weekday name in the device locale; an unparseable
   * string returns null.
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
   * Returns the text after the last '/', keeping any extension. "a/b/c.png" gives "c.png", "dir/"
   * gives an empty string, and a string without '/' comes back unchanged.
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

  public static String formatDate(long times) {
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    // The zone is fixed to GMT+08, so the day does not follow the device zone; a moment at 20:00
    // UTC already falls on the next day here.
    df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
    return df.format(new Date(times));
  }

  /**
   * Side length passed to QrCodeUtils.createQrCode by createSharePoster and loadQrBitmap.
   */
  private static final int IMAGE_WIDTH = 280;

  /** 生成分享邀请朋友图 */
  public static Bitmap createSharePoster(Context context, String content) {
    // The decoded resource is copied as mutable ARGB_8888 because Canvas only draws onto mutable
    // bitmaps.
    Bitmap bitmap = decodeRawResource(context, R.drawable.share_qr_code_bg);

    //创建一个绘制区域
    bitmap = bitmap.copy(Config.ARGB_8888, true);
    Canvas canvas = new Canvas(bitmap);

    // Uses user_avatar.png from StoragePaths.getXiguaDir() when that file decodes, and the bundled
    // default avatar otherwise.
    Bitmap userBitmap = BitmapFactory.decodeFile(StoragePaths.getXiguaDir() + AVATAR);
    if (userBitmap == null) {
      userBitmap = decodeRawResource(context, R.drawable.avatar);
    }
    //顶部头像
    canvas.drawBitmap(userBitmap, 620, 545, null);
    //底部头像
    canvas.drawBitmap(userBitmap, 620, 891, null);

    // All positions are pixels of the decoded background, and the QR code's top-left corner goes
    // at (222, 1095).
    canvas.drawBitmap(QrCodeUtils.createQrCode(content, IMAGE_WIDTH), 222, 1095, null);

    return bitmap;
  }

  /** 生成收益图 */
  public static Bitmap createIncomePoster(Context context, String imagePath, String content) {
    Bitmap bitmap = decodeRawResource(context, R.drawable.share_income_bg);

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

    // imagePath is drawn as text, not loaded as an image. It is sized against a 320 x 170 box,
    // painted white, centered horizontally and then moved 10 px left. With a 750 px wide
    // background and 300 px of text, x = (750 - 300) / 2 - 10 = 215, and the baseline sits half
    // the text height below 620.
    Rect rect = new Rect();
    AutoSizeTextPaint paint = new AutoSizeTextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.fitTextMax(imagePath, TEXT_VIEW_WIDTH, TEXT_VIEW_HEIGHT);
    paint.setColor(Color.parseColor("#FFFFFF"));
    paint.getTextBounds(imagePath, 0, imagePath.length(), rect);
    paint.setTextAlign(Paint.Align.LEFT);
    canvas.drawText(imagePath, (bitmap.getWidth() - rect.width()) / 2 - 10,
        MARGIN_TOP + rect.height() / 2, paint);

    // The QR code's left edge lands at (750 - 270) / 2 = 240 on a 750 px wide background, and its
    // top at 895.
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
    // On failure the callback gets null. On success it gets a mutable copy, with a QR code drawn
    // only when qrContent is non-empty, at the spot createIncomePoster uses.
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
    Bitmap src = decodeRawResource(context, resId);
    // An empty message, an empty rect or textColor 0 (fully transparent) returns the decoded
    // resource untouched.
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
    // getConfig() can be null for some bitmaps, so ARGB_8888 is used then to make the mutable copy
    // the Canvas needs.
    Config configBmp = src.getConfig();
    if (configBmp == null) {
      configBmp = Bitmap.Config.ARGB_8888;
    }

    src = src.copy(configBmp, true);
    Canvas canvas = new Canvas(src);
    Rect textBound = new Rect();

    AutoSizeTextPaint paint = new AutoSizeTextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTypeface(Typeface.DEFAULT);
    // Only the rect width limits the font size; the height is used just for vertical centering.
    paint.fitText(message, rect.width());
    paint.setColor(textColor);
    paint.getTextBounds(message, 0, message.length(), textBound);
    paint.setTextAlign(Paint.Align.LEFT);
    // x centers on the whole bitmap, not on rect. The baseline is rect.top plus half the free
    // height plus the text height: for rect 895..985 and 30 px text, (90 - 30) / 2 + 895 + 30 =
    // 955, so the text spans 925..955 in the middle of the box.
    canvas.drawText(message, (src.getWidth() - textBound.width()) / 2,
        (rect.height() - textBound.height()) / 2 + (rect.top + textBound.height()), paint);

    return src;
  }

  /**
   * Restores session objects from cached server responses when the holders are empty. LoginHolder
   * gets the TokenObj cached for the heartBeat call, and AppConfigHolder gets the LoginObj cached
   * for the login call.
   */
  public static void ensureSessionData() {
    if (LoginHolder.get() == null) {
      //load token obj
      TokenObj token = null;
      String tokenKey = null;
      {
        // The key must be built exactly as when the heartBeat response was cached, or getObject
        // finds nothing.
        tokenKey = CacheManager.getNetCacheKey(UserApi.getBaseUrl() + "/user/api/heartBeat");
        token = CacheManager.getObject(tokenKey, TokenObj.class);
      }
      LoginHolder.set(token);
    }

    if (AppConfigHolder.get() == null){
      //load login obj
      LoginObj login = null;
      String loginKey = null;
      {
        // The login key also includes the device info, so it must come from the same
        // RequestParams.getDeviceInfo value used when the response was cached.
        loginKey = CacheManager.getNetCacheKey(UserApi.getBaseUrl() + "/user/api/login", RequestParams.getDeviceInfo(MyApplication.getAppContext()));
        login = CacheManager.getObject(loginKey, LoginObj.class);
      }
      AppConfigHolder.set(login);
    }
  }

  // ---- share to WeChat (opensdk SendMessageToWX) and QQ ----

  /** 图文链接分享到微信好友；返回本次分享的 transaction，微信回调 WXEntryActivity 时带回 */
  public static String shareEntityToSession(Context context, ShareEntity entity) {
    // The returned transaction is "webpage", "img" or "text" followed by the current millis,
    // depending on what sendEntity chooses from the entity's content.
    return sendEntity(wechatApi(context), entity, SendMessageToWX.Req.WXSceneSession, false);
  }

  public static String shareEntityToSessionWithApp(Context context, ShareEntity entity,
      DailyShareEntity.ShareAppEntity app) {
    // The WithApp variants send through an IWXAPI registered with the share config's appid instead
    // of the one from WxApiHolder.
    return sendEntity(wechatApi(context, app), entity, SendMessageToWX.Req.WXSceneSession, false);
  }

  public static String shareEntityToTimeline(Context context, ShareEntity entity) {
    return sendEntity(wechatApi(context), entity, SendMessageToWX.Req.WXSceneTimeline, false);
  }

  public static String shareEntityToTimelineWithApp(Context context, ShareEntity entity,
      DailyShareEntity.ShareAppEntity app) {
    return sendEntity(wechatApi(context, app), entity, SendMessageToWX.Req.WXSceneTimeline, false);
  }

  /** 朋友圈：有图先发图（标题、内容作说明），没有图再按链接或文字发 */
  public static String shareEntityTextToTimeline(Context context, ShareEntity entity) {
    // imageFirst = true makes an available image win over the link.
    return sendEntity(wechatApi(context), entity, SendMessageToWX.Req.WXSceneTimeline, true);
  }

  public static String shareBitmapToSession(Context context, Bitmap bitmap) {
    return sendImage(wechatApi(context), bitmap, null, null, SendMessageToWX.Req.WXSceneSession);
  }

  public static String shareBitmapToSessionWithApp(Context context, Bitmap bitmap,
      DailyShareEntity.ShareAppEntity app) {
    return sendImage(wechatApi(context, app), bitmap, null, null,
        SendMessageToWX.Req.WXSceneSession);
  }

  public static String shareBitmapToTimeline(Context context, Bitmap bitmap) {
    return sendImage(wechatApi(context), bitmap, null, null, SendMessageToWX.Req.WXSceneTimeline);
  }

  public static String shareBitmapToTimelineWithApp(Context context, Bitmap bitmap,
      DailyShareEntity.ShareAppEntity app) {
    return sendImage(wechatApi(context, app), bitmap, null, null,
        SendMessageToWX.Req.WXSceneTimeline);
  }

  public static String shareTextToTimeline(Context context, String text) {
    return sendText(wechatApi(context), text, SendMessageToWX.Req.WXSceneTimeline);
  }

  public static String shareTextToTimelineWithApp(Context context, String text,
      DailyShareEntity.ShareAppEntity app) {
    return sendText(wechatApi(context, app), text, SendMessageToWX.Req.WXSceneTimeline);
  }

  /**
   * Sends plain text to a WeChat chat (the session scene).
   */
  public static String shareTextToWechatImgUi(Context context, String text) {
    return sendText(wechatApi(context), text, SendMessageToWX.Req.WXSceneSession);
  }

  public static String shareTextToWechatTimeline(Context context, String text) {
    return sendText(wechatApi(context), text, SendMessageToWX.Req.WXSceneTimeline);
  }

  /** 提现结果图：邀请码写在收益图上，二维码是提现分享链接，发到朋友圈 */
  public static String shareCashResult(Activity activity, String inviteCode, int type,
      DailyShareEntity entity) {
    // A null inviteCode or a missing payment link becomes "" before the poster is drawn.
    String link = entity.getArrLinks() == null ? null : entity.getArrLinks().getPaymentShare();
    Bitmap poster = createIncomePoster(activity, inviteCode == null ? "" : inviteCode,
        link == null ? "" : link);
    return shareBitmapToTimeline(activity, poster);
  }

  /** 抽奖结果图：邀请码按每日分享的文字颜色写进图片下方的方框，发到朋友圈 */
  public static String shareLotteryResult(Activity activity, int resId, String inviteCode,
      DailyShareEntity entity) {
    int color = Color.BLACK;
    // Black is the fallback. A configured color must be a string Color.parseColor accepts, such as
    // "#RRGGBB", or it throws IllegalArgumentException.
    if (entity.getImageShare() != null && entity.getImageShare().getText() != null
        && !TextUtils.isEmpty(entity.getImageShare().getText().getColor())) {
      color = Color.parseColor(entity.getImageShare().getText().getColor());
    }
    // Same box as the default share image (750 x 1000): left 188, top 895, 344 x 90.
    Bitmap bitmap = decodeBitmapWithText(activity, resId, inviteCode, color,
        new Rect(188, 895, 532, 985));
    return shareBitmapToTimeline(activity, bitmap);
  }

  /** 邀请海报（二维码内容为 content），同时存成文件供 QQ 分享使用 */
  public static ShareEntity buildDefaultQrShare(Context context, String content) {
    Bitmap poster = createSharePoster(context, content);
    ShareEntity entity = new ShareEntity();
    entity.setIcon(poster);
    // The file name comes from content's hashCode in hex, so the same content overwrites the same
    // file.
    String path = StoragePaths.getXiguaDir() + "share_qr_" + Integer.toHexString(
        content.hashCode()) + ".png";
    try {
      StoragePaths.ensureDir(new File(StoragePaths.getXiguaDir()));
      // If saving fails, imagePath stays unset. The icon still serves WeChat, but QQ image shares
      // then have no local file.
      ImageSaver.saveAsPng(poster, 80, path);
      entity.setImagePath(path);
    } catch (IOException e) {
      Logger2.logInfo(TAG, "buildDefaultQrShare: " + e);
    }
    return entity;
  }

  /** 每日分享的图文链接，链接换成 link */
  public static ShareEntity buildDailyShare(DailyShareEntity.DailyShare dailyShare, String link) {
    // A null dailyShare yields an entity that carries only the link.
    ShareEntity entity = new ShareEntity();
    if (dailyShare != null) {
      entity.setTitle(dailyShare.getTitle());
      entity.setContent(dailyShare.getContent());
      entity.setIcon(dailyShare.getIconBitmap());
      entity.setIconUrl(dailyShare.getIcon());
    }
    entity.setLink(link);
    return entity;
  }

  /** 答题红包图：题目图片上画着 questionUrl 的二维码 */
  public static ShareEntity buildQrCodeShare(Context context, String questionUrl,
      String questionId) {
    ShareEntity entity = new ShareEntity();
    entity.setIcon(QuestionImage.createQuestionBitmap(context, questionUrl, questionId));
    return entity;
  }

  /** QQ 没有纯文字的 SDK 分享，交给 QQ 的系统分享入口 */
  public static void shareTextToQq(Activity activity, String text) {
    // setPackage limits the intent to the QQ app; startActivity throws ActivityNotFoundException
    // when that app is not installed.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.setPackage("com.tencent.mobileqq");
    activity.startActivity(intent);
  }

  public static void shareImageEntityToQq(Activity activity, ShareEntity entity) {
    Bundle params = new Bundle();
    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
    // Needs a local file path, such as the one buildDefaultQrShare sets.
    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, entity.getImagePath());
    QqSdkProvider.createTencent(activity).shareToQQ(activity, params, qqListener(null, null));
  }

  /** 图片发到 QQ 并自动打开 QQ 空间 */
  public static void shareToQqWithImage(Activity activity, ShareEntity entity) {
    Bundle params = new Bundle();
    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, entity.getImagePath());
    params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
    QqSdkProvider.createTencent(activity).shareToQQ(activity, params, qqListener(null, null));
  }

  /** 图文链接分享到 QQ 好友；成功回调 onShared，失败或取消回调 onFailed（都可为 null） */
  public static void shareToQq(Activity activity, ShareEntity entity,
      DataCallback<Object> onShared, DataCallback<Object> onFailed) {
    Bundle params = new Bundle();
    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
    params.putString(QQShare.SHARE_TO_QQ_TITLE, entity.getTitle());
    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, entity.getContent());
    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, entity.getLink());
    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, entity.getIconUrl());
    QqSdkProvider.createTencent(activity).shareToQQ(activity, params,
        qqListener(onShared, onFailed));
  }

  public static void shareToQzone(Activity activity, ShareEntity entity,
      DataCallback<Object> onShared, DataCallback<Object> onFailed) {
    Bundle params = new Bundle();
    params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
    params.putString(QzoneShare.SHARE_TO_QQ_TITLE, entity.getTitle());
    params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, entity.getContent());
    params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, entity.getLink());
    // Qzone takes a list of image URLs, which stays empty when the entity has no iconUrl.
    ArrayList<String> images = new ArrayList<String>();
    if (!TextUtils.isEmpty(entity.getIconUrl())) {
      images.add(entity.getIconUrl());
    }
    params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
    QqSdkProvider.createTencent(activity).shareToQzone(activity, params,
        qqListener(onShared, onFailed));
  }

  /** 新闻（图文链接）分享到 QQ 好友，图片取网络地址 */
  public static void openQqNewsShare(Activity activity, String title, String content,
      String picUrl, String url) {
    Bundle params = new Bundle();
    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
    params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, picUrl);
    QqSdkProvider.createTencent(activity).shareToQQ(activity, params, qqListener(null, null));
  }

  /**
   * onFailed receives the UiError on error and null on cancel, which is how a caller tells the two
   * apart. Null callbacks are skipped.
   */
  private static IUiListener qqListener(final DataCallback<Object> onShared,
      final DataCallback<Object> onFailed) {
    return new IUiListener() {
      @Override public void onComplete(Object response) {
        if (onShared != null) {
          onShared.onResult(response);
        }
      }

      @Override public void onError(UiError error) {
        Logger2.logInfo(TAG, "qq share error " + error.errorCode + " " + error.errorMessage);
        if (onFailed != null) {
          onFailed.onResult(error);
        }
      }

      @Override public void onCancel() {
        if (onFailed != null) {
          onFailed.onResult(null);
        }
      }
    };
  }

  /**
   * decodeStream without options applies no density scaling, so the fixed pixel positions in the
   * poster methods refer to the image file's own pixels on every screen. The stream is closed even
   * if decoding throws.
   */
  private static Bitmap decodeRawResource(Context context, int resId) {
    InputStream in = context.getResources().openRawResource(resId);
    try {
      return BitmapFactory.decodeStream(in);
    } finally {
      try {
        in.close();
      } catch (IOException ignored) {
      }
    }
  }

  private static IWXAPI wechatApi(Context context) {
    return WxApiHolder.getApi(context.getApplicationContext());
  }

  /** 以分享配置里第三方应用的 appid 发给微信 */
  private static IWXAPI wechatApi(Context context, DailyShareEntity.ShareAppEntity app) {
    // A new IWXAPI is created and registered with app.getAppid() on every call; nothing is kept
    // between calls.
    IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), app.getAppid(), false);
    api.registerApp(app.getAppid());
    return api;
  }

  private static String sendEntity(IWXAPI api, ShareEntity entity, int scene,
      boolean imageFirst) {
    Bitmap image = entity.getIcon();
    // The icon bitmap wins, and imagePath is decoded only when there is no icon.
    if (image == null && !TextUtils.isEmpty(entity.getImagePath())) {
      image = BitmapFactory.decodeFile(entity.getImagePath());
    }
    // With a link and imageFirst false, a webpage message is sent. With imageFirst true and an
    // image, an image message is sent. With no link and no image, text is sent: the content, or
    // the title if the content is empty. The webpage thumbnail comes only from the icon, never
    // from a decoded imagePath.
    if (!TextUtils.isEmpty(entity.getLink()) && !(imageFirst && image != null)) {
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = entity.getLink();
      WXMediaMessage message = new WXMediaMessage(webpage);
      message.title = entity.getTitle();
      message.description = entity.getContent();
      if (entity.getIcon() != null) {
        message.setThumbImage(thumbnail(entity.getIcon()));
      }
      return send(api, message, "webpage", scene);
    }
    if (image != null) {
      return sendImage(api, image, entity.getTitle(), entity.getContent(), scene);
    }
    return sendText(api, TextUtils.isEmpty(entity.getContent()) ? entity.getTitle()
        : entity.getContent(), scene);
  }

  private static String sendImage(IWXAPI api, Bitmap bitmap, String title, String description,
      int scene) {
    // title and description are null for the plain bitmap shares and carry the entity's title and
    // content when called from sendEntity.
    WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
    message.title = title;
    message.description = description;
    message.setThumbImage(thumbnail(bitmap));
    return send(api, message, "img", scene);
  }

  private static String sendText(IWXAPI api, String text, int scene) {
    WXTextObject textObject = new WXTextObject();
    textObject.text = text;
    WXMediaMessage message = new WXMediaMessage(textObject);
    message.description = text;
    return send(api, message, "text", scene);
  }

  /** WeChat accepts thumbnails up to 64 KB: 120 x 120 keeps the JPEG well below it. */
  private static Bitmap thumbnail(Bitmap bitmap) {
    // Scaling to exactly 120 x 120 ignores aspect ratio, so a non-square image is stretched in the
    // thumbnail.
    return Bitmap.createScaledBitmap(bitmap, 120, 120, true);
  }

  private static String send(IWXAPI api, WXMediaMessage message, String type, int scene) {
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The id is the type followed by the current millis, such as "img" plus the millis; two sends
    // of the same type in the same millisecond share an id.
    req.transaction = type + System.currentTimeMillis();
    req.message = message;
    req.scene = scene;
    // The sendReq result is only logged, and the transaction is returned in every case.
    boolean sent = api.sendReq(req);
    Logger2.logInfo(TAG, "share to wechat " + req.transaction + " sent=" + sent);
    return req.transaction;
  }
}
