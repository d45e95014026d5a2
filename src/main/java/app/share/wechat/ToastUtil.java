/*
 * Entry point for toasts: each message is wrapped in a ToastTask and queued on TaskExecutor after
 * a delay, unless the global switch is off or the message is empty.
 */
package app.share.wechat;

import app.util.StringUtil;
import app.util.TaskExecutor;

import android.content.Context;
import android.view.Gravity;

public class ToastUtil {
	/**
	 * Global switch, true from class load; setting it to false silences every toast sent through
	 * here.
	 */
	public static boolean enabled;

	static {
		enabled = true;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void showCenterToast(Context context, String message) {
		showToastDelayed(context, message, Gravity.CENTER, 0);
	}

	public static void showToast(Context context, String message) {
		showToastDelayed(context, message, Gravity.BOTTOM, 1500);
	}

	public static void showToastDelayed(final Context context,
			final String message, final int gravity, final int delay) {
		if (!isEnabled()) {
			return;
		}

		try {
			if (StringUtil.isEmpty(message)) {
				return;
			}
			ToastTask job = new ToastTask(gravity, context, message);

			TaskExecutor.getInstance().executeDelayed(job, delay);

		} catch (Throwable e) {
		}
	}
}
