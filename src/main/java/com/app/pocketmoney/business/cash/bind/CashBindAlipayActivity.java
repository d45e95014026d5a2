/*
 * Collects an Alipay account and real name, then sends them to the server to bind them as the
 * cash-out destination. One TextWatcher covers both fields, so any edit re-runs the checks and
 * switches the confirm button on or off. Tapping confirm calls submit, which checks the fields
 * again, shows a loading dialog and calls UserApi.checkPaymentInfo. The callback then either
 * closes the screen or shows a toast.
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
import util.common.MoneyFormatter;

public class CashBindAlipayActivity extends BaseActivity
        implements View.OnClickListener, TextWatcher {

    public EditText accountEdit;
    public EditText nameEdit;
    public View affirmButton;
    public TextView tipsText;

    public static void start(Context context) {
        Intent intent = new Intent(context, CashBindAlipayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_bind_alipay);

        accountEdit = (EditText)findViewById(R.id.alipay_account_edit);
        nameEdit = (EditText)findViewById(R.id.alipay_name_edit);
        affirmButton = findViewById(R.id.bind_affirm_btn);
        tipsText = (TextView)findViewById(R.id.cash_bind_alipay_tips_tv);
        // The tips resource is parsed as HTML, so markup inside it renders as styled text instead
        // of raw tags.
        tipsText.setText(Html.fromHtml(getString(R.string.cash_bind_alipay_tips)));

        // Both fields report to this activity, and afterTextChanged checks both fields whichever
        // one changed.
        accountEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);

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
        // This runs only after an edit, so until the first keystroke the button's enabled state
        // comes from the layout; submit therefore validates again on its own.
        if (isAccountValid() && isNameFilled()) {
            affirmButton.setEnabled(true);
        } else {
            affirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_affirm_btn) {
            submit();
        }
    }

    /**
     * The account is checked before the name, so when both are bad only the account toast appears.
     * Nothing is sent until both checks pass.
     */
    public final void submit() {
        if (!isAccountValid()) {
            ToastUtils.showLongToast(R.string.cash_alert_alipay_account_tip);

            return;
        }

        if (!isNameFilled()) {
            ToastUtils.showLongToast(R.string.cash_alert_alipay_name_tip);

            return;
        }

        // The loading dialog is dismissed at the top of both onSuccess and onFailure, so every
        // finished request clears it.
        LoadingDialog.showMessage(this, null);
        UserApi.checkPaymentInfo("alipay", accountEdit.getText().toString(),
                nameEdit.getText().toString(), new BaseCallback<PaymentBindEntity>(PaymentBindEntity.class) {
                    @Override
                    public void onSuccess(String reqCode, PaymentBindEntity response, int headStatus) {
                        LoadingDialog.dismissCurrent();

                        // A null body is handled like a transport failure, with the generic retry
                        // toast.
                        if (response != null) {
                            // Only status 1 counts as bound and closes the screen. Any other
                            // status keeps the screen open with its inputs, so the user can
                            // correct them and retry.
                            if (response.getStatus() == 1) {
                                ToastUtils.showLongToast(R.string.cash_bind_alipay_success);

                                finish();
                            } else {
                                ToastUtils.showLongToast(R.string.cash_bind_alipay_failure);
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
     * An empty field returns false without calling MoneyFormatter. Otherwise the text must pass
     * either the phone-number check or the email check.
     */
    public final boolean isAccountValid() {
        if (TextUtils.isEmpty(accountEdit.getText())) {
            return false;
        }

        String account = accountEdit.getText().toString();

        return MoneyFormatter.isPhoneNumber(account) || MoneyFormatter.isEmail(account);
    }

    /**
     * Only length is checked, so a name of two spaces counts as filled and is submitted as is.
     */
    public final boolean isNameFilled() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            return false;
        }

        return true;
    }
}
