/*
 * Stores a TaskConfig payload in preferences under the MD5 of the caller's key, XOR-encoded as hex
 * with that same hash as the codec key; loading reverses both steps.
 */
package app.share.wechat;

import app.util.Md5Util;
import app.sdk.ads.core.base.prefs.PrefsReader;
import app.util.StringUtil;
import app.sdk.ads.core.biz.task.config.TaskConfig;
import app.support.crypto.XorCodec;

import android.content.Context;

/**
 * 分享
 */
public class ShareCacheStore {
	public static TaskConfig loadCache(Context context, String key) {
		try {
			TaskConfig cache = new TaskConfig();
			String hashedKey = Md5Util.md5(key);
			String data = PrefsReader.load(context, hashedKey, null);
			if (!StringUtil.isEmpty(data)) {
				cache.setPayload(XorCodec.decryptHex(data, hashedKey));
				// A decoded payload is returned only if it passes isValid(); missing data, an
				// invalid payload or any exception all yield null.
				if (cache.isValid()) {
					return cache;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean saveCache(Context context, String key, TaskConfig cache) {
		try {
			String hashedKey = Md5Util.md5(key);
			// Any exception while hashing, encoding or saving yields false.
			return PrefsReader.save(context, hashedKey, XorCodec.encryptHex(
					cache.getPayload(), hashedKey), 21600000L/* 6小时 */);
		} catch (Exception e) {
		}
		return false;
	}
}
