/*
 * Runnable that builds and shows a toast: Gravity.BOTTOM gives a normal toast, Gravity.CENTER a
 * centred one, and any other gravity shows nothing.
 */
package app.share.wechat;

import app.sdk.ads.core.base.component.toast.job.ToastJob;
import app.sdk.ads.core.biz.ui.toast.ToastSender;

import android.content.Context;
import android.view.Gravity;

public final class ToastTask implements Runnable {
	public final int gravity;
	public final Context context;
	public final String message;

	public ToastTask(int gravity, Context context, String message) {
		this.gravity = gravity;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		ToastJob job = null;
		if (gravity == Gravity.BOTTOM) {
			job = ToastSender.createToast(context, message, 1);
		} else {
			if (gravity == Gravity.CENTER) {
				job = ToastSender.createCenterToast(context, message, 1);
			} else {
				return;
			}
		}
		// Reached only with a job from one of the two factories above.
		job.execute();
	}
}
