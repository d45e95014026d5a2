/*
 * Shows a borderless dialog that tells the user how many articles they have read and offers a
 * button to share a question link. The question URL, question ID and read count are placed in the
 * fragment arguments by newInstance. onCreate copies them into fields, and onCreateView then uses
 * the count for the text. Showing the dialog and tapping share each log an analytics event. The
 * share button builds a QR-code share entry from the URL and ID and posts it to the timeline.
 */
package app.dialog.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.smallgoal.luck.release.R;

import app.net.params.ShareUtils;
import app.net.params.Analytics;

public class RedPacketShareDialog2 extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; if one
     * side renames a key, getString finds nothing under it and the field stays null.
     */
    private static final String PARAMS_QUESTION_URL = "args_question_url";
    private static final String PARAMS_QUESTION_ID = "args_question_id";
    private static final String PARAMS_READ_COUNT = "args_read_count";

    public String questionUrl;
    public String questionId;
    public String readCount;

    public View rootView;

    public RedPacketShareDialog2() {
    }

    /**
     * Storing the values as fragment arguments instead of plain fields lets them survive when the
     * framework recreates the fragment, because onCreate reads them back from getArguments().
     */
    public static RedPacketShareDialog2 newInstance(
            String questionUrl,
            String questionId,
            String readCount) {
        RedPacketShareDialog2 dialog = new RedPacketShareDialog2();

        Bundle args = new Bundle();
        args.putString(PARAMS_QUESTION_URL, questionUrl);
        args.putString(PARAMS_QUESTION_ID, questionId);
        args.putString(PARAMS_READ_COUNT, readCount);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when arguments were set, as newInstance does; with the
        // bare constructor and no arguments, these reads throw.
        questionUrl = getArguments().getString(PARAMS_QUESTION_URL);
        questionId = getArguments().getString(PARAMS_QUESTION_ID);
        readCount = getArguments().getString(PARAMS_READ_COUNT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent so that only the
        // inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_red_packet_share, container);
        rootView.findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.dismiss).setOnClickListener(this);

        TextView tvReadAchievement = (TextView) rootView.findViewById(R.id.tv_read_achievement);
        // readCount is passed as the format argument of finish_read_n_articles, so for example
        // "12" fills the placeholder in that string resource.
        tvReadAchievement.setText(getString(R.string.finish_read_n_articles, readCount));

        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The event is logged after super.show, so each call to this method is counted once the
        // show transaction has been committed.
        Analytics.trackEvent("SHOW_QUESTION_RED");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_wechat:
                shareQuestion();
                break;
            case R.id.dismiss:
                // Uses dismissAllowingStateLoss instead of dismiss, so tapping close after the
                // activity has saved its state does not throw.
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Logs the share and logs the question ID as a branch value. It then wraps the URL and ID in a
     * QR-code share entity and hands it to the timeline share. Both steps pass getActivity(), so
     * the fragment must be attached.
     */
    public final void shareQuestion() {
        Analytics.trackEvent("SHARE_QUESTION_RED");
        Analytics.trackEventWithBranch(MyApplication.getInstance(), "QUESTION_INDEX", questionId);
        ShareEntity entity = ShareUtils.buildQrCodeShare(getActivity(), questionUrl, questionId);
        ShareUtils.shareEntityTextToTimeline(getActivity(), entity);
    }
}
