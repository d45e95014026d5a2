/*
 * Shows a reward-video prompt or reward notice whose look and analytics event names are fixed by
 * one of several static factories. Every factory goes through createDialog to store the image,
 * texts, background, text color and listener in public fields, then calls setEventNames to store
 * three event names. onCreate tracks the show event. onCreateView inflates the layout and binds
 * only the values that were set, so unset ones keep the layout's defaults. onClick sends button
 * and dismiss taps to the listener and tracks the start or close event. All configuration lives in
 * instance fields, not in the arguments Bundle.
 */
package app.dialog.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import app.net.params.Analytics;
import util.system.ViewBinder;

/**
 * Dialog for showing reward video info.
 */
public class RewardVideoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Base event names. Each factory appends a suffix, e.g. STATIC_SHOW_NAME + "_MAIN" gives
     * REWARD_VIDEO_SHOW_MAIN.
     */
    private static final String STATIC_SHOW_NAME = "REWARD_VIDEO_SHOW";
    private static final String STATIC_START_NAME = "REWARD_VIDEO_START";
    private static final String STATIC_CLOSE_NAME = "REWARD_VIDEO_CLOSE";

    /**
     * Drawable for the top image. onCreateView applies it only when greater than 0, so 0 keeps the
     * layout's own image.
     */
    public int imageResId;
    /**
     * Passed as-is to ViewBinder.bindText. The factories supply either a String or an autoboxed
     * R.string id, and null leaves the layout text in place.
     */
    public Object titleText;
    public Object contentText;
    public Object buttonText;
    /**
     * A color resource id, not a color value: it is resolved through getResources().getColor, and
     * 0 keeps the layout's colors.
     */
    public int textColor;
    /**
     * Background drawable for R.id.layout_content. 0 keeps the layout's background.
     */
    public int contentBackgroundRes;

    /**
     * May be null, in which case the dismiss view closes the dialog itself and the button only
     * tracks its event.
     */
    public Listener listener;

    public View rootView;
    public ImageView imageTop;
    public TextView titleView;
    public TextView contentView;
    public TextView buttonView;

    /**
     * Analytics event names. A null name means that event is never tracked, and the reward
     * factories pass null for start and close.
     */
    public String showEvent;
    public String startEvent;
    public String closeEvent;

    /**
     * newWatchVideoDialog
     *
     * @param listener listener to buttonClick or dismiss.
     * @return reward video dialog.
     */
    public static RewardVideoDialog newWatchVideoDialog(Listener listener) {
        // Main watch variant with a red rounded background and white title/content text; the null
        // texts keep the layout's wording.
        RewardVideoDialog dialog = createDialog(
                R.drawable.reward_video_top_img_watch2,
                null,
                null,
                null,
                R.drawable.bg_round_corner_reward_video_red,
                com.cc.evangelion.R.color.white,
                listener);
        // Yields REWARD_VIDEO_SHOW_MAIN, REWARD_VIDEO_START_MAIN and REWARD_VIDEO_CLOSE_MAIN.
        dialog.setEventNames(
                STATIC_SHOW_NAME + "_MAIN",
                STATIC_START_NAME + "_MAIN",
                STATIC_CLOSE_NAME + "_MAIN");
        return dialog;
    }

    /**
     * newWatchVideoDialogFor
     *
     * @param from     dialog show from when user watch video.
     * @param listener listener to buttonClick or dismiss.
     * @return reward video dialog.
     */
    public static RewardVideoDialog newWatchVideoDialogFor(String from, Listener listener) {
        // Background and color are 0, so onCreateView keeps the layout's defaults and only the
        // image changes.
        RewardVideoDialog dialog = createDialog(
                R.drawable.reward_video_top_img_watch1,
                null,
                null,
                null,
                0,
                0,
                listener);
        // from is inserted verbatim: from "HOME" gives REWARD_VIDEO_SHOW_HOME, and a null from
        // gives the text "_null" through string concatenation.
        dialog.setEventNames(
                STATIC_SHOW_NAME + "_" + from,
                STATIC_START_NAME + "_" + from,
                STATIC_CLOSE_NAME + "_" + from);
        return dialog;
    }

    /**
     * newReadVideoDialog
     *
     * @param listener listener to buttonClick or dismiss.
     * @return reward video dialog.
     */
    public static RewardVideoDialog newReadVideoDialog(Listener listener) {
        // Same shape as newWatchVideoDialogFor, with a third image and the fixed suffix "_READ".
        RewardVideoDialog dialog = createDialog(
                R.drawable.reward_video_top_img_watch3,
                null,
                null,
                null,
                0,
                0,
                listener);
        dialog.setEventNames(
                STATIC_SHOW_NAME + "_READ",
                STATIC_START_NAME + "_READ",
                STATIC_CLOSE_NAME + "_READ");
        return dialog;
    }

    /**
     * newRewardDialog
     *
     * @param textTipAboutReward some text tip about the reward you got.
     * @param listener           listener to buttonClick or dismiss.
     * @return reward video dialog.
     */
    public static RewardVideoDialog newRewardDialog(String textTipAboutReward, Listener listener) {
        // The caller's tip becomes the title, while the content and button text come from string
        // resources.
        RewardVideoDialog dialog = createDialog(
                R.drawable.reward_video_top_img_reward2,
                textTipAboutReward,
                R.string.content_reward_video_got_reward,
                R.string.alert_ok_i_know,
                R.drawable.bg_round_corner_reward_video_red,
                com.cc.evangelion.R.color.white,
                listener);
        // Only the show event is named, so button and dismiss taps on this dialog track nothing.
        dialog.setEventNames(STATIC_SHOW_NAME + "_REWARD_MAIN", null, null);
        return dialog;
    }

    /**
     * from only chooses the content string: exactly "TASK" picks the task wording, and any other
     * value, null included, picks the generic one without throwing.
     */
    public static RewardVideoDialog newTaskRewardDialog(String textTipAboutReward, String from, Listener listener) {
        RewardVideoDialog dialog = createDialog(
                R.drawable.reward_video_top_img_reward1,
                textTipAboutReward,
                "TASK".equals(from) ? R.string.content_reward_video_got_reward_task : R.string.content_reward_video_got_reward,
                R.string.alert_ok_i_know,
                0,
                0,
                listener);
        // E.g. from "TASK" gives REWARD_VIDEO_SHOW_REWARD_TASK.
        dialog.setEventNames(STATIC_SHOW_NAME + "_REWARD_" + from, null, null);
        return dialog;
    }

    /**
     * rewardAmount is shown as the content text, bound like any other String.
     */
    public static RewardVideoDialog newReadRewardDialog(String textTipAboutReward, String rewardAmount, Listener listener) {
        RewardVideoDialog dialog = createDialog(
                R.drawable.reward_video_top_img_reward3,
                textTipAboutReward,
                rewardAmount,
                R.string.alert_ok_i_know,
                0,
                0,
                listener);
        dialog.setEventNames(STATIC_SHOW_NAME + "_REWARD_READ", null, null);
        return dialog;
    }

    /**
     * Only copies arguments into fields. Note that tipText lands in titleText, and
     * contentBackgroundRes comes before textColor in the parameter list.
     */
    public static RewardVideoDialog createDialog(
            int imageResId,
            Object tipText,
            Object contentText,
            Object buttonText,
            int contentBackgroundRes,
            int textColor,
            Listener listener) {
        RewardVideoDialog dialog = new RewardVideoDialog();
        dialog.imageResId = imageResId;
        dialog.titleText = tipText;
        dialog.contentText = contentText;
        dialog.buttonText = buttonText;
        dialog.contentBackgroundRes = contentBackgroundRes;
        dialog.textColor = textColor;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Overwrites all three names and returns this so a factory can chain it. It must run before
     * onCreate for the show event to be tracked.
     */
    public RewardVideoDialog setEventNames(String showEvent, String startEvent, String closeEvent) {
        this.showEvent = showEvent;
        this.startEvent = startEvent;
        this.closeEvent = closeEvent;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (listener != null) {
                    // The listener runs first and decides whether to close the dialog; this code
                    // does not dismiss it after a button tap.
                    listener.onButtonClick(this);
                }

                if (startEvent != null) {
                    Analytics.trackEvent(startEvent);
                }

                break;
            case R.id.dismiss:
                if (listener != null) {
                    // With a listener, dismissal is left to it. Without one,
                    // dismissAllowingStateLoss closes the dialog even after the host's state has
                    // been saved.
                    listener.onDismiss(this);
                } else {
                    dismissAllowingStateLoss();
                }

                if (closeEvent != null) {
                    Analytics.trackEvent(closeEvent);
                }

                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracked in onCreate, so it is logged once per fragment creation rather than each time
        // the view is rebuilt.
        if (showEvent != null) {
            Analytics.trackEvent(showEvent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window must drop its title before content is added, so this comes before the
        // inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.BounceAnimation);
        // Back presses and outside taps do not close it; only the dismiss view or the listener
        // can.
        setCancelable(false);

        rootView = inflater.inflate(R.layout.dialog_reward_video, container);

        // init view.
        imageTop = (ImageView) rootView.findViewById(R.id.image_top);
        // The title id comes from com.db.ta.sdk.R, so dialog_reward_video must use that id for
        // this lookup to find the view.
        titleView = (TextView) rootView.findViewById(com.db.ta.sdk.R.id.title);
        contentView = (TextView) rootView.findViewById(R.id.content);
        buttonView = (TextView) rootView.findViewById(R.id.button);
        buttonView.setOnClickListener(this);
        rootView.findViewById(R.id.dismiss).setOnClickListener(this);

        // bind data.
        if (imageResId > 0) {
            // Runs only for ids greater than 0, so the variants never clear the layout image.
            imageTop.setImageResource(imageResId);
        }

        if (titleText != null) {
            ViewBinder.bindText(titleView, titleText);
        }

        if (contentText != null) {
            ViewBinder.bindText(contentView, contentText);
        }

        if (buttonText != null) {
            ViewBinder.bindText(buttonView, buttonText);
        }

        // 0 from three of the factories skips this and keeps the layout background.
        if (contentBackgroundRes > 0) {
            rootView.findViewById(R.id.layout_content).setBackgroundResource(contentBackgroundRes);
        }

        if (textColor > 0) {
            // Both title and content take the color; the button's text color is left to the
            // layout.
            titleView.setTextColor(getResources().getColor(textColor));
            contentView.setTextColor(getResources().getColor(textColor));
        }

        return rootView;
    }

    /**
     * Implemented by the caller; both methods receive this dialog so the caller can dismiss it.
     */
    public interface Listener {

        void onButtonClick(RewardVideoDialog dialog);

        void onDismiss(RewardVideoDialog dialog);

    }


}
