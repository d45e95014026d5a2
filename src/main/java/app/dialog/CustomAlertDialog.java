/*
 * Builds and shows a themed dialog from an inflated layout. Builder collects title, message,
 * button texts, flags and listeners; build then picks a one- or two-button layout, fills it, sets
 * the window 290dp wide and wires the clicks. show first unwraps the context to its Activity and
 * returns without showing when that Activity is finishing. Click handlers either pass the dialog
 * to the configured listener or dismiss it, so a listener decides for itself when the dialog
 * closes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import util.system.ViewBinder;

public class CustomAlertDialog extends Dialog {

    /**
     * The supplied view fills the dialog's width and wraps its height; build passes in the freshly
     * inflated layout here before it looks up any child views.
     */
    public CustomAlertDialog(Context context, int themeResId, View view){
        super(context, themeResId);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * show does nothing when the owning Activity is finishing, so no window is added to it. The
     * dialog's context is a theme wrapper, so the check in dismiss never matches and dismiss always
     * runs.
     */
    @Override
    public void dismiss() {
        Context context = getContext();
        if (getContext() instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        Context context = getContext();
        // Activity is itself a ContextWrapper, so the loop has to stop on it, or it would unwrap
        // past the Activity to its base context. For a theme wrapper around an Activity, one step
        // reaches the Activity; for an application context, the loop ends on a non-wrapper and the
        // check below does not match.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * Texts and flags are read once, when build runs, but the two listener fields are read again
     * at each click, so a listener set on the Builder after build still takes effect.
     */
    public static class Builder {
        public Context context;
        public int themeResId;
        //标题
        public Object title;
        //信息
        public Object message;
        public Object positiveText;
        public Object negativeText;
        public boolean positiveTextFirst = true;
        public boolean buttonTextFlag = true; // 决定显示两个按钮还是一个 one button if differenct, two button if same
        public boolean closeButtonVisible = true;
        /**
         * Defaults to false, which makes build exchange the two button views; see the two-button
         * branch.
         */
        public boolean swapButtons = false;
        /**
         * Read at the end of build; only false changes anything, otherwise the dialog keeps
         * Dialog's default cancelable behavior.
         */
        public boolean cancelable = true;
        public boolean centerMessage = false;

        public DialogConfirmListener oneButtonListener;
        public DialogChoiceListener twoButtonListener;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setPositiveText(Object positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTitle(Object title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(Object message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(Object negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setButtonTextFlag(boolean buttonTextFlag) {
            this.buttonTextFlag = buttonTextFlag;
            return this;
        }

        public Builder setPositiveTextFirst(boolean positiveTextFirst) {
            this.positiveTextFirst = positiveTextFirst;
            return this;
        }

        public Builder setTwoButtonListener(DialogChoiceListener twoButtonListener) {
            this.twoButtonListener = twoButtonListener;
            return this;
        }


        public Builder setCloseButtonVisible(boolean closeButtonVisible) {
            this.closeButtonVisible = closeButtonVisible;
            return this;
        }

        public Builder setOneButtonListener(DialogConfirmListener oneButtonListener) {
            this.oneButtonListener = oneButtonListener;
            return this;
        }

        public Builder setCenterMessage(boolean isCenter) {
            this.centerMessage = isCenter;
            return this;
        }


        public CustomAlertDialog build() {

            // Both flags default to true, so the two-button layout is used; setting exactly one of
            // them to false gives one button, and setting both to false gives two again.
            boolean isOneButton = positiveTextFirst != buttonTextFlag;
            int resId;
            if (isOneButton) {
                resId = R.layout.custom_alert_one_button;
            } else {
                resId = R.layout.custom_alert_two_button;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(resId, null, false);
            final CustomAlertDialog dialog = new CustomAlertDialog(context, themeResId, view);

            // The width is 290dp converted by ViewBinder.dpToPx for this context and the height
            // follows the content; the copied attributes only take effect once they are written
            // back with setAttributes.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewBinder.dpToPx(context, 290);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(layoutParams);

            TextView titleTV = view.findViewById(R.id.tv_title);
            View cancelTV = view.findViewById(R.id.bt_dismiss);
            TextView contentTV = view.findViewById(R.id.tv_content);

            ViewBinder.bindText(titleTV, title);
            ViewBinder.bindText(contentTV, message);

            // The check reads the text the view holds after bindText, so a null or empty title
            // hides the title row. The content view's layout params are cast to
            // RelativeLayout.LayoutParams, so its parent must be a RelativeLayout in both layouts.
            // The message then grows to 18sp, with 28dp and 7dp margins to take the freed space.
            if (TextUtils.isEmpty(titleTV.getText())) {
                titleTV.setVisibility(View.GONE);
                contentTV.setTextSize(18);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentTV.getLayoutParams();
                params.topMargin = ViewBinder.dpToPx(context, 28);
                params.bottomMargin = ViewBinder.dpToPx(context, 7);
                contentTV.setLayoutParams(params);
            }

            if (centerMessage) {
                contentTV.setGravity(Gravity.CENTER);
            }

            // The close view goes straight to the overridden dismiss and never reaches either
            // listener.
            if (closeButtonVisible) {
                cancelTV.setVisibility(View.VISIBLE);
                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                cancelTV.setVisibility(View.GONE);
            }

            if (isOneButton) {
                Button btn = view.findViewById(R.id.bt);
                // With one button, positiveTextFirst true means buttonTextFlag is false, and the
                // button shows positiveText; otherwise it shows negativeText.
                if (positiveTextFirst) {
                    ViewBinder.bindText(btn, positiveText);
                } else {
                    ViewBinder.bindText(btn, negativeText);
                }
                // oneButtonListener is read when the button is clicked; once a listener is set,
                // the dialog stays open unless that listener dismisses it.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (oneButtonListener != null) { //判断外界是否给了点击事件，如果有则执行外界给的点击事件
                            oneButtonListener.onConfirm(dialog);
                        } else {
                            dialog.dismiss(); //如果没给，默认dismiss弹窗
                        }
                    }
                });
            } else {

                Button btnLeft = view.findViewById(R.id.bt_left);
                Button btnRight = view.findViewById(R.id.bt_right);

                // With the default swapButtons false the references are exchanged, so positiveText
                // and onConfirm go to the bt_right view, and negativeText and onCancel go to
                // bt_left.
                if (!swapButtons) {
                    Button temp = btnLeft;
                    btnLeft = btnRight;
                    btnRight = temp;
                }

                ViewBinder.bindText(btnLeft, positiveText);
                ViewBinder.bindText(btnRight, negativeText);

                // twoButtonListener is read at click time and has no fallback to dismiss, so it
                // must be set before either button is tapped.
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        twoButtonListener.onConfirm(dialog);
                    }
                });
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        twoButtonListener.onCancel(dialog);
                    }
                });
            }
            if (!cancelable) {
                dialog.setCancelable(false);
            }
            return dialog;
        }

        /**
         * These return the Builder's current listener fields, the same fields the click handlers
         * read.
         */
        public static DialogConfirmListener getOneButtonListener(Builder builder) {
            return builder.oneButtonListener;
        }

        public static DialogChoiceListener getTwoButtonListener(Builder builder) {
            return builder.twoButtonListener;
        }
    }
}
