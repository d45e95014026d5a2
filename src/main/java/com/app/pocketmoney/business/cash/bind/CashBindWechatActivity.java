/*
 * First step of WeChat binding: it collects only a real name and sends it to the server. Name
 * edits switch the confirm button on or off, and both the confirm button and the authorize area
 * call submit. On status 1 the flow moves on to CashBindWechatAuthActivity and this screen closes.
 */
package com.app.pocketmoney.business.cash.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.bean.cash.PaymentBindEntity;
import com.smallgoal.luck.release.R;

import app.core.ToastUtils;
import app.core.UserApi;
import d.a.a.net.callback.BaseCallback;
import app.dialog.LoadingDialog;

public class CashBindWechatActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    public EditText nameEdit;
    public View affirmButton;
    public TextView tipsText;

    public static void start(Context context) {
        Intent intent = new Intent(context, CashBindWechatActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_bind_wechat);

        nameEdit = (EditText)findViewById(R.id.wechat_name_edit);
        affirmButton = findViewById(R.id.bind_affirm_btn);
        tipsText = (TextView)findViewById(R.id.cash_bind_wechat_tips_tv);
        tipsText.setText(Html.fromHtml(getString(R.string.cash_bind_wechat_tips)));

        nameEdit.addTextChangedListener(this);
        // The authorize area is never disabled, so it can call submit while the confirm button is
        // off. submit's own name check then shows a toast.
        findViewById(R.id.layout_authorize).setOnClickListener(this);
        affirmButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only after an edit, so the button's state before the first keystroke comes from the
        // layout.
        if (isNameFilled()) {
            affirmButton.setEnabled(true);
        } else {
            affirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_affirm_btn || v.getId() == R.id.layout_authorize) {
            submit();
        }
    }

    public final void submit() {
        if (!isNameFilled()) {
            ToastUtils.showLongToast(R.string.cash_alert_wechat_name_tip);

            return;
        }

        // Both callbacks dismiss this dialog first, so it closes whether the request succeeds or
        // fails.
        LoadingDialog.showMessage(this, null);
        // No account is sent for the WeChat type, only the name.
        UserApi.checkPaymentInfo("wechat", null,
                nameEdit.getText().toString(), new BaseCallback<PaymentBindEntity>(PaymentBindEntity.class) {
                    @Override
                    public void onSuccess(String reqCode, PaymentBindEntity response, int headStatus) {
                        LoadingDialog.dismissCurrent();

                        if (response != null) {
                            // Status 1 opens the authorization screen and finishes this one, so
                            // going back from that screen skips the name form. Other statuses keep
                            // this screen open with a name-specific failure toast.
                            if (response.getStatus() == 1) {
                                CashBindWechatAuthActivity.start(CashBindWechatActivity.this);

                                finish();
                            } else {
                                ToastUtils.showLongToast(R.string.cash_bind_wechat_name_failure);
                            }
                        } else {
                            ToastUtils.showLongToast(R.string.common_retry_on_error);
                        }
                    }

                    @Override
                    public void onFailure(String reqCode, int headStatus) {
                        LoadingDialog.dismissCurrent();

                        ToastUtils.showLongToast(R.string.common_retry_on_error);
                    }
                });
    }

    /**
     * Only emptiness is tested, so whitespace-only input such as " " passes.
     */
    public final boolean isNameFilled() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            return false;
        }

        return true;
    }
}
