/*
 * Process-wide singleton that tracks image-based shares while their bitmap loads. ShareDispatcher
 * registers the request under the image key's hash, the scene code under the ad id's hash, and a
 * progress dialog under the image key's hash. ShareRouter then reports back through ShareCallback,
 * and onShareResult sends the share and cancels the dialog, which lets CancelListener clear all
 * three entries.
 */
package app.share.wechat;

import app.sdk.ads.core.base.component.share.callback.ShareCallback;
import app.util.StringUtil;
import app.sdk.ads.core.biz.res.DeviceInfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * 分享
 */
public class ShareManager implements ShareCallback {
	public Context appContext;
	public SparseArray requests = new SparseArray();
	public SparseArray dialogs = new SparseArray();
	public SparseIntArray sceneCodes = new SparseIntArray();
	public static ShareManager instance;

	public static synchronized ShareManager getInstance() {
		if (instance == null)
			instance = new ShareManager();

		return instance;
	}

	/**
	 * Static accessors that CancelListener uses to reach the maps.
	 */
	public static SparseArray getRequests(ShareManager manager) {
		return manager.requests;
	}

	public static SparseArray getDialogs(ShareManager manager) {
		return manager.dialogs;
	}

	public static SparseIntArray getSceneCodes(ShareManager manager) {
		return manager.sceneCodes;
	}

	/**
	 * Must run before any callback arrives, since onShareResult sends and toasts with appContext.
	 */
	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	@Override
	public void onShareStart(String requestKey) {
		onShareResult(requestKey, null);
	}

	public void showProgress(Activity activity, String key, String sceneKey) {
		if (activity == null || StringUtil.isEmpty(key)
				|| StringUtil.isEmpty(sceneKey))
			return;

		try {
			int i = key.hashCode();
			int requestKey = sceneKey.hashCode();
			// At most one dialog per key hash: an existing one is shown again if hidden instead of
			// a second being created.
			ProgressDialog dialog = (ProgressDialog) dialogs.get(i);
			if (dialog != null) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} else {
				dialog = new ProgressDialog(activity);
				dialog.setIndeterminate(true);
				dialog.setMessage(DeviceInfo.getLoadingMessage());
				dialog.setIcon(android.R.drawable.progress_indeterminate_horizontal);
				dialog.setOnCancelListener(new CancelListener(this, i,
						requestKey));
				dialog.show();

				dialogs.put(i, dialog);
			}
		} catch (Exception e) {
		}
	}

	public void putSceneCode(String str, int code) {
		if (StringUtil.isEmpty(str)) {
			return;
		}

		sceneCodes.put(str.hashCode(), code);
	}

	public void putRequest(String key, ShareRequest request) {
		if (!StringUtil.isEmpty(key) && request != null) {
			requests.put(key.hashCode(), request);
		}
	}

	@Override
	public void onShareResult(String requestKey, Bitmap bitmap) {
		int i = requestKey.hashCode();
		ShareRequest request = (ShareRequest) requests.get(i);
		if (request == null) {
			return;
		}

		// -1 marks a missing scene code, and the result is then ignored with the dialog left open.
		int sceneCode = sceneCodes.get(request.adId.hashCode(), -1);
		if (sceneCode == -1) {
			return;
		}

		// A null or recycled bitmap counts as failure; a shareType other than 0 or 1 sends nothing
		// but still closes the dialog.
		if (bitmap != null && !bitmap.isRecycled()) {
			switch (request.shareType) {
			case 0:
				ShareDispatcher.sendImage(appContext, sceneCode, request, bitmap);
				break;
			case 1:
				ShareDispatcher.sendImageCompact(appContext, sceneCode, request, bitmap);
				break;
			default:
				break;
			}
		} else {
			ToastUtil.showCenterToast(appContext, "当前分享失败，请稍后重试");
		}
		ProgressDialog dialog = (ProgressDialog) dialogs.get(i);
		if (dialog != null)
			dialog.cancel();
	}
}
