/*
 * Shows a notification-permission prompt inside this RelativeLayout and wires its two buttons. The
 * setting button calls NotificationUtils.openSettings with the stored context and then hides the
 * prompt; the close button only hides it. Both paths go through the static hideFrom helper, which
 * calls hideWithAnimation to fade the inflated content out and set it GONE. The context kept at
 * construction is reused both for opening settings and for loading the fade animation.
 */
package com.app.pocketmoney.widget.alert.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.db.ta.sdk.R;

import lib.app.core.util.NotificationUtils;

public class NotificationSettingView extends RelativeLayout {
    public Context context;
    public Button goSettingButton;
    public View closeButton;
    public View rootView;

    public NotificationSettingView(Context context) {
        this(context, null);
    }

    public NotificationSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // With attachToRoot set to true, inflate returns the root it was given, so rootView is
        // this view itself, and hiding rootView hides the whole prompt.
        rootView = LayoutInflater.from(context).inflate(com.smallgoal.luck.release.R.layout.dialog_notification_setting, this, true);
        goSettingButton = (Button) rootView.findViewById(com.smallgoal.luck.release.R.id.notification_go_setting);
        closeButton = rootView.findViewById(com.smallgoal.luck.release.R.id.btn_close);

        ImageView notificationSettingView = (ImageView) rootView.findViewById(com.smallgoal.luck.release.R.id.notification_setting);

        goSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened before the prompt is hidden, so the prompt is already gone
                // when the user comes back from the settings screen.
                NotificationUtils.openSettings(getContextFrom(NotificationSettingView.this));
                hideFrom(NotificationSettingView.this);
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFrom(NotificationSettingView.this);
            }
        });
    }

    public static void hideFrom(NotificationSettingView that) {
        that.hideWithAnimation();
    }

    public static Context getContextFrom(NotificationSettingView that) {
        return that.context;
    }

    /**
     * The animation is attached and the view is set GONE straight away, so the fade plays while
     * the view leaves the screen. The view stays attached to its parent, and nothing here makes it
     * visible again.
     */
    public final void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out);
        rootView.setAnimation(animation);
        rootView.setVisibility(View.GONE);
    }
}
