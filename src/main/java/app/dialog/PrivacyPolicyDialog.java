/*
 * Shows the user privacy prompt as a DialogFragment. onCreateView inflates the agreement layout,
 * and initViews fills in the title, the two buttons and a message whose two bracketed document
 * titles are clickable links to local HTML pages. Agreeing records the choice in UserPrefs and
 * closes the dialog; declining only closes it.
 */
package app.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

import app.prefs.UserPrefs;

public class PrivacyPolicyDialog extends DialogFragment {
    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    public final void initViews(View view) {
        TextView bimaiTV = view.findViewById(R.id.bt_left);
        TextView mingbaiTV = view.findViewById(R.id.bt_right);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setText("用户隐私保护提示");
        bimaiTV.setText("再想想");
        mingbaiTV.setText("同意");
        // Each span opens its bundled asset page in NormalWebViewActivity from this fragment's
        // activity.
        ClickableSpan clickableSpanRed = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NormalWebViewActivity.start(getActivity(), null, "file:///android_asset/agreement.html", true);
            }
        };
        ClickableSpan clickableSpanBlue = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NormalWebViewActivity.start(getActivity(), null, "file:///android_asset/privacy.html", true);
            }
        };
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎使用！为保护您的隐私和个人信息安全，请先阅读《软件许可使用协议》和《隐私政策》，点击同意开始使用我们的产品和服务，若不同意可能无法为您提供完整服务。");
        // The spans cover each bracketed title including its brackets: "《软件许可使用协议》" is 10
        // characters and "《隐私政策》" is 6, matching the lengths added below. If the message or a
        // title changes, those lengths must change too, and a title missing from the message gives
        // index -1, which makes setSpan throw.
        int firstIndex = spannableStringBuilder.toString().indexOf("《软件许可使用协议》");
        int secondIndex = spannableStringBuilder.toString().indexOf("《隐私政策》");
        spannableStringBuilder.setSpan(clickableSpanRed, firstIndex, firstIndex + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpanBlue, secondIndex, secondIndex + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        content.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        bimaiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves the stored agreement flag as it was.
                dismiss();
            }
        });
        mingbaiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.setAgreementChecked(true);
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews has to run on the inflated view before it is returned, because it looks up the
        // child views by id.
        View view = inflater.inflate(R.layout.dialog_agreement, container, false);
        initViews(view);
        return view;
    }
}
