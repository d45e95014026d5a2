/*
 * Routes a chosen scene code and ShareRequest to WeChat. share() first checks that WeChat is
 * installed (and, for scene 1, that its API is supported). It then either sends a link at once or
 * registers the request with ShareManager and starts an image download whose callback later calls
 * sendImage or sendImageCompact. Each send that does not throw is followed by reportShare.
 */
package app.share.wechat;

import app.sdk.ads.core.biz.loader.image.ShareRouter;
import app.sdk.ads.core.biz.report.net.request.NotificationSender;
import app.share.wechat2.WeChatApi;
import app.share.wechat.image.BitmapCompressor;
import app.sdk.ads.core.biz.task.config.TaskConfig;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class ShareDispatcher {
	public static void sendLink(Context context, int sceneCode, ShareRequest request) {
		try {
			// A rejected send surfaces as IllegalArgumentException, which is logged and shown as a
			// failure toast; reportShare runs only when no exception was thrown.
			WeChatApi.sendMessage(context, request.adId, request.channelId,
					request.url, sceneCode);
			reportShare(context, request);
		} catch (IllegalArgumentException e) {
			Log.w("ShareDispatcher", "sendLink rejected", e);
			ToastUtil.showCenterToast(context, "分享失败");
		}
	}

	public static void sendImage(Context context, int sceneCode, ShareRequest request,
			Bitmap bitmap) {
		try {
			// The scene code is appended as a query parameter, so url is expected to already carry
			// a query: "...?id=7" with scene 1 becomes "...?id=7&shcn=1".
			WeChatApi.sendWebpageMessage(context, request.adId, request.channelId,
					request.title, request.description, request.url + "&shcn="
							+ sceneCode, BitmapCompressor.compressThumbnail(bitmap), 
							sceneCode);
			reportShare(context, request);
		} catch (IllegalArgumentException e) {
			Log.w("ShareDispatcher", "sendImage rejected", e);
			ToastUtil.showCenterToast(context, "分享失败");
		}
	}

	public static void sendImageCompact(Context context, int sceneCode, ShareRequest request,
			Bitmap bitmap) {
		try {
			WeChatApi.sendImageMessage(
					context,
					request.adId,
					request.channelId,
					request.title,
					request.description,
					null,
					BitmapCompressor.compressJpeg(bitmap),
					null, null, sceneCode);
			reportShare(context, request);
		} catch (IllegalArgumentException e) {
			Log.w("ShareDispatcher", "sendImageCompact rejected", e);
			ToastUtil.showCenterToast(context, "分享失败");
		}
	}

	/**
	 * Shows the request's share tip after the 1500 ms bottom-toast delay and sends the ad's cached
	 * task config with code 90; the config is null when nothing valid is cached, and any failure
	 * is swallowed.
	 */
	public static void reportShare(Context context, ShareRequest request) {
		try {
			ToastUtil.showToast(context, request.shareTip);

			TaskConfig cache = ShareCacheStore.loadCache(context, request.adId);
			NotificationSender.send(context, cache, 90);
		} catch (Throwable e) {
		}
	}

	public static boolean share(Activity activity, int sceneCode, ShareRequest request) {
		Context context = activity.getApplicationContext();
		switch (sceneCode) {
		case 1: /* 微信朋友圈分享  */
			if (!WeChatApi.isWXAppInstalled(context)) {
				ToastUtil.showCenterToast(context, "还没有安装微信哦～");
				return false;
			}
			if (!WeChatApi.isApiSupported(context)) {
				ToastUtil.showCenterToast(context, "当前微信版本过低，不支持分享到朋友圈");
				return false;
			}
			break;
		case 2:
			if (!WeChatApi.isWXAppInstalled(context)) {
				ToastUtil.showCenterToast(context, "还没有安装微信哦～");
				return false;
			}
			break;
		default:
			break;
		}
		// Types 0 and 1 share an image fetched from thumbUrl or url respectively; the request,
		// scene code and progress dialog are registered before start() so the callback can find
		// them by the same keys.
		switch (request.shareType) {
		case 0:
			ShareManager.getInstance().init(context);
			ShareManager.getInstance().putRequest(request.thumbUrl, request);
			ShareManager.getInstance().putSceneCode(request.adId, sceneCode);
			ShareManager.getInstance().showProgress(activity, request.thumbUrl,
					request.adId);

			ShareRouter.getInstance(context).setCallback(
					ShareManager.getInstance());
			ShareRouter.getInstance(context).start(request.thumbUrl);
			break;
		case 1:
			ShareManager.getInstance().init(context);
			ShareManager.getInstance().putRequest(request.url, request);
			ShareManager.getInstance().putSceneCode(request.adId, sceneCode);
			ShareManager.getInstance().showProgress(activity, request.url,
					request.adId);

			ShareRouter.getInstance(context).setCallback(
					ShareManager.getInstance());
			ShareRouter.getInstance(context).start(request.url);
			break;
		case 2:
			sendLink(context, sceneCode, request);
			break;
		default:
			break;
		}
		// Always false, including after a share was started.
		return false;
	}
}
