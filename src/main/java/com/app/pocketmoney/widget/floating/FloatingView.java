/*
 * The shared base for a floating card driven by a FloatingViewInfo. show() stores the info,
 * computes sizes, lets the subclass lay the card out and add it to a window, plays the appear
 * animation, schedules an automatic dismiss and logs an analytics event. dismiss() plays the
 * disappear animation, and onDismissed removes the view and notifies the listener when that
 * animation ends, or at once if there is none. The dismissed flag makes a show while visible and a
 * repeated dismiss do nothing. Subclasses supply addToWindow, removeFromWindow and layoutViews,
 * and read the public size fields this class fills in.
 */
package com.app.pocketmoney.widget.floating;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.pocketmoney.bean.config.FloatingViewEntity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.UserApi;
import app.floating.FloatingViewListener;
import d.a.a.m.image.ImageLoader;
import app.net.params.Analytics;
import util.system.DeviceInfo;
import util.system.ViewBinder;

public abstract class FloatingView extends FrameLayout {
    public View maskView;
    public View layoutView;
    public ImageView imageView;
    public ImageView closeButton;
    public FloatingViewEntity.FloatingViewInfo info;

    /**
     * Starts true so the first show proceeds. dismiss sets it as soon as it starts, before the
     * disappear animation has finished.
     */
    public boolean dismissed = true;
    public FloatingViewListener listener;
    public boolean draggable = false;

    /**
     * The screen size in pixels, read once at construction and used by window positions and slide
     * distances.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Defaults come from dimension resources. applySizeInfo overrides some of them on each show
     * and always recomputes layoutWidth and layoutHeight.
     */
    public int layoutWidth;
    public int layoutHeight;
    public int imageWidth;
    public int imageHeight;
    public int closeWidth;
    public int closeHeight;
    public int marginHorizontal;
    public int marginVertical;

    public FloatingView(@NonNull Context context) {
        super(context);

        screenWidth = DeviceInfo.getScreenWidth(context);
        screenHeight = DeviceInfo.getScreenHeight(context);
        layoutWidth = getResources().getDimensionPixelSize(R.dimen.float_layout_width);
        layoutHeight = getResources().getDimensionPixelSize(R.dimen.float_layout_height);
        imageWidth = getResources().getDimensionPixelSize(R.dimen.float_image_width);
        imageHeight = getResources().getDimensionPixelSize(R.dimen.float_image_height);
        closeWidth = getResources().getDimensionPixelSize(R.dimen.float_close_width);
        closeHeight = getResources().getDimensionPixelSize(R.dimen.float_close_height);
        marginHorizontal = getResources().getDimensionPixelSize(R.dimen.float_margin_horizontal);
        marginVertical = getResources().getDimensionPixelSize(R.dimen.float_margin_vertical);
    }

    /**
     * Converts info's dp values to pixels. A width or height of 0 or less keeps the resource
     * default, while a margin of 0 is accepted and only a negative margin keeps the default. The
     * card reserves room for the close button on both sides when a close margin is given, and this
     * margin is added without dp conversion. For example, an image of 200 px, a close button of 40
     * px and a close margin of 10 give 200 + (40 + 10) * 2 = 300. A negative close margin gives
     * 200 + 40 = 240.
     */
    public final void applySizeInfo() {
        Context context = getContext();

        if (info.getWidth() > 0) {
            imageWidth = ViewBinder.dpToPx(context, info.getWidth());
        }
        if (info.getHeight() > 0) {
            imageHeight = ViewBinder.dpToPx(context, info.getHeight());
        }
        if (info.getMarginHorizontal() >= 0) {
            marginHorizontal = ViewBinder.dpToPx(context, info.getMarginHorizontal());
        }
        if (info.getMarginVertical() >= 0) {
            marginVertical = ViewBinder.dpToPx(context, info.getMarginVertical());
        }

        if (info.getCloseWidth() > 0) {
            closeWidth = ViewBinder.dpToPx(context, info.getCloseWidth());
        }
        if (info.getCloseHeight() > 0) {
            closeHeight = ViewBinder.dpToPx(context, info.getCloseHeight());
        }

        if(info.getCloseMarginVertical()>=0){
            layoutHeight = imageHeight+ (closeHeight+info.getCloseMarginVertical())*2;
        }else{
            layoutHeight = imageHeight+ closeHeight;
        }

        if(info.getCloseMarginHorizontal()>=0){
            layoutWidth = imageWidth+ (closeWidth+info.getCloseMarginHorizontal())*2;
        }else{
            layoutWidth = imageWidth+ closeWidth;
        }

    }


    public abstract void addToWindow();

    public abstract void removeFromWindow();

    /**
     * Reports the click to the server when isClickNotice is set. The repeat modes "click" and
     * "once_click" dismiss the card before the listener runs, so with no disappear animation
     * listener.onClose fires before listener.onClick.
     */
    public void onContentClick() {
        if (info.isClickNotice()) {
            UserApi.noticeFloatingViewClick(info.getId());
        }

        String repeat = info.getRepeat();
        
        if ("click".equals(repeat) || "once_click".equals(repeat)) {
            dismiss();
        }

        if (listener != null) {
            listener.onClick(this, info);
        }

        // The event name is the prefix plus the group id, with CENTER_ inserted for a centered
        // card.
        Analytics.trackEvent(eventName("FLOATING_VIEW_CLICK_"));
        Analytics.trackUmengEvent(eventName("FLOATING_VIEW_CLICK_"));
    }

    public void onCloseClicked() {
        dismiss();

        Analytics.trackEvent(eventName("FLOATING_VIEW_CLOSE_"));
        Analytics.trackUmengEvent(eventName("FLOATING_VIEW_CLOSE_"));
    }

    public abstract void layoutViews();

    /**
     * Returns null, meaning no animation, for a missing or unknown name. A slide starts at an
     * absolute pixel offset off screen and ends at the laid-out position, which is offset 0
     * relative to the card itself. For example, slide_in_right starts screenWidth + layoutWidth to
     * the right. scale_up grows the card from 10% to full size around its centre. Every appear
     * animation lasts one second.
     */
    public Animation getAppearAnimation() {
        if (info.getAppearAnim() == null) {
            return null;
        }

        Animation translateAnimation = null;

        switch (info.getAppearAnim()) {
            case "scale_up":
                translateAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
                break;
            case "slide_in_left":
                translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, - (screenWidth - marginHorizontal), TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                break;
            case "slide_in_right":
                translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, screenWidth + layoutWidth, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                break;
            case "slide_in_top":
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, - (screenHeight - marginVertical), TranslateAnimation.RELATIVE_TO_SELF, 0);
                break;
            case "slide_in_bottom":
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, screenHeight + layoutHeight, TranslateAnimation.RELATIVE_TO_SELF, 0);
                break;
            default:
                return null;
        }

        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        
        return translateAnimation;
    }

    /**
     * Mirrors the appear animations: each one ends off screen or, for scale_down, at zero size.
     * The accelerate interpolator makes the card speed up as it leaves. Unknown or missing names
     * return null, which makes the dismiss immediate.
     */
    public Animation getDisappearAnimation() {
        if (info.getDisappearAnim() == null) {
            return null;
        }
        Animation translateAnimation = null;

        switch (info.getDisappearAnim()) {
            case "scale_down":
                translateAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
                break;
            case "slide_out_left":
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, - (screenWidth - marginHorizontal), TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                break;
            case "slide_out_right":
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, screenWidth + layoutWidth, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                break;
            case "slide_out_top":
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, - (screenHeight - marginVertical));
                break;
            case "slide_out_bottom":
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, screenHeight + layoutHeight);
                break;
            default:
                return null;
        }

        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        
        return translateAnimation;
    }

    public void setFloatingListener(FloatingViewListener floatingListener) {
        this.listener = floatingListener;
    }

    /**
     * The order matters: info is stored before applySizeInfo, and the sizes are computed before
     * layoutViews and addToWindow, which both read them.
     */
    public void show(FloatingViewEntity.FloatingViewInfo info) {
        if (!dismissed) {
            return;
        }

        dismissed = false;
        this.info = info;

        applySizeInfo();

        draggable = this.info.isCanBeDragged();
        layoutViews();

        if (!this.info.isShowClose()) {
            closeButton.setVisibility(GONE);
        }

        ImageLoader.display(getContext(), this.info.getPicUrl(), imageView);

        if (!TextUtils.isEmpty(this.info.getClosePic())) {
            // A custom close picture is requested only when one is configured, with the bundled
            // close icon as its placeholder.
            ImageLoader.displayWithPlaceholder2(getContext(), this.info.getClosePic(), closeButton, R.drawable.dialog_btn_close);
        }

        addToWindow();

        // The appear animation starts only after the view has been added to a window.
        Animation anim = getAppearAnimation();
        if (anim != null) {
            layoutView.startAnimation(anim);
        }

        // postDelayed takes milliseconds, so getDisappear is a delay in ms. When it fires, dismiss
        // does nothing if the card is already dismissed.
        if (info.getDisappear() > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, info.getDisappear());
        }

        Analytics.trackEvent(eventName("FLOATING_VIEW_SHOW_"));
        Analytics.trackUmengEvent(eventName("FLOATING_VIEW_SHOW_"));
    }
    
    /**
     * Setting the flag first means a second dismiss during the disappear animation returns
     * straight away and cannot start a second removal.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }

        dismissed = true;
        
        Animation anim = getDisappearAnimation();
        
        // Without an animation the removal happens at once. With one, removal waits for
        // onAnimationEnd, so the animation plays while the view is still attached.
        if (anim == null) {
            onDismissed();
        } else {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishDismiss(FloatingView.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            
            layoutView.startAnimation(anim);
        }
    }

    public static void finishDismiss(FloatingView floatingView) {
        floatingView.onDismissed();
    }

    /**
     * Detaches the view first and then tells the listener, passing the info of the showing that
     * just ended.
     */
    public final void onDismissed() {
        removeFromWindow();

        if (listener != null) {
            listener.onClose(this, info);
        }
    }

    /**
     * Maps a position name to RelativeLayout rules, and any name not listed gets bottom-right. It
     * places both the close button and, in the mask view, the card itself. A null name throws, so
     * callers replace an empty close position with "right_top" beforehand.
     */
    public RelativeLayout.LayoutParams buildLayoutParams(int width, int height, String closePos) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        switch (closePos) {
            case "top":
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "bottom":
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "center":
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case "right_top":
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "right_bottom":
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "left_top":
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "left_bottom":
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        return params;
    }

    /**
     * For example, the prefix FLOATING_VIEW_SHOW_ with a centered card and group id 7 gives
     * FLOATING_VIEW_SHOW_CENTER_7. This needs info, so it is only valid after show().
     */
    public final String eventName(String prefix) {
        if ("center".equals(info.getPosition())) {
            prefix += "CENTER_";
        }
        return prefix + AppData.getInstance().getGroupId();
    }
}
