/*
 * Cash-out presenter that loads payment types and balance through UserInfoCache and drives a
 * CashView. start() fills paymentTypes by type name and paymentChances by amount, then passes the
 * types and the amount list to the view; the view's later bind-status and binding requests read
 * those maps. A cash request goes from showBindInfo to checkAndPay once a balance is at hand, then
 * to requestPayment, which calls UserApi and restarts the load in its onSuccess and onError
 * callbacks.
 */
package app.presenter.cash;

import android.app.Activity;

import com.app.pocketmoney.bean.cash.DoPaymentEntity;
import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.business.cash.bind.CashBindAlipayActivity;
import com.app.pocketmoney.business.cash.bind.CashBindWechatActivity;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import app.account.PaymentTypeMapper;
import app.core.AppData;
import app.core.UserApi;
import app.core.ToastUtils;
import app.dialog.LoadingDialog;
import app.dialog.fragment.CashFailureDialogFragment;
import app.repository.Callback;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import d.a.a.net.callback.BaseCallback;
import util.common.NumberUtils;

import java.util.HashMap;
import java.util.Map;

public class CashPresenterImpl implements CashPresenter {
    public final CashView view;
    public final UserInfoCache dataSource;
    /**
     * Keyed by PaymentType name, so a later entry with the same name replaces an earlier one; kept
     * as it was when a load fails.
     */
    public Map<String, PaymentTypesEntity.PaymentType> paymentTypes = new HashMap<>();
    /**
     * Keyed by each chance's amount string, so it can be looked up with the tile tag the view
     * sends.
     */
    public Map<String, PaymentTypesEntity.PaymentChance> paymentChances = new HashMap<>();

    public CashPresenterImpl(CashView view, UserInfoCache dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Both requests go out together; fetchBalance with null arguments only refreshes the
        // balance display and makes no cash attempt.
        loadPaymentTypes();
        fetchBalance(null, null);
    }

    public final void loadPaymentTypes() {
        dataSource.loadPaymentTypes(new Callback<PaymentTypesEntity>() {
            @Override
            public void onSuccess(PaymentTypesEntity data) {
                // Both maps are cleared before refilling so that types or amounts absent from the
                // new data disappear; the view is told only after both are filled.
                paymentTypes.clear();
                if (data.getType() != null) {
                    for (PaymentTypesEntity.PaymentType paymentType : data.getType()) {
                        paymentTypes.put(paymentType.getName(), paymentType);
                    }
                }
                paymentChances.clear();
                if (data.getPaymentChance() != null) {
                    for (PaymentTypesEntity.PaymentChance paymentChance : data.getPaymentChance()) {
                        paymentChances.put(paymentChance.getMoney(), paymentChance);
                    }
                }
                view.showPaymentTypes(paymentTypes, data.getMoney());
            }

            @Override
            public void onFailure() {
                // Nulls tell the view the load failed; the maps keep their previous contents.
                view.showPaymentTypes(null, null);
            }
        });
    }

    @Override
    public void updateBindStatus(String paymentType) {
        PaymentTypesEntity.PaymentType paymentType1 = paymentTypes.get(paymentType);
        // Missing types, including any that failed to load, hide the bind row; bound accounts show
        // the real name, unbound ones a prompt to verify.
        if (paymentType1 == null) {
            view.showBindStatus(null, null);
            return;
        }
        switch (paymentType) {
            case "alipay":
                if (paymentType1.getBind()) {
                    view.showBindStatus("已完成支付宝账号认证", paymentType1.getRealName());
                } else {
                    view.showBindStatus("尚未认证支付宝账号", "去认证");
                }
                break;
            case "wechat":
                if (paymentType1.getBind()) {
                    view.showBindStatus("已完成微信账号认证", paymentType1.getRealName());
                } else {
                    view.showBindStatus("尚未认证微信账号", "去认证");
                }
                break;
            default:
                view.showBindStatus(null, null);
                break;
        }
    }

    @Override
    public void showBindInfo(String paymentType, String money) {
        // Uses the balance cached in AppData when present; otherwise loads it and runs the check
        // in the callback with the same type and amount.
        BalanceEntity entity = AppData.getInstance().getBalance();
        if (entity == null) {
            fetchBalance(paymentType, money);
        } else {
            checkAndPay(paymentType, money, entity);
        }
    }

    @Override
    public void bindAccount(String paymentType) {
        // Opens a bind screen only when the type is offered and unbound; a tap on an already bound
        // account does nothing.
        if (needsBinding(paymentType)) {
            switch (paymentType) {
                case "alipay":
                    CashBindAlipayActivity.start(view.getContext());
                    break;
                case "wechat":
                    CashBindWechatActivity.start(view.getContext());
                    break;
            }
        }
    }

    /**
     * False for unknown or missing types; true only for an offered "alipay" or "wechat" entry
     * whose getBind() is false.
     */
    public final boolean needsBinding(String paymentType) {
        PaymentTypesEntity.PaymentType paymentType1 = paymentTypes.get(paymentType);
        if (paymentType1 == null) {
            return false;
        }
        boolean needBind = false;
        switch (paymentType) {
            case "alipay":
                if (!paymentType1.getBind()) {
                    needBind = true;
                }
                break;
            case "wechat":
                if (!paymentType1.getBind()) {
                    needBind = true;
                }
                break;
        }
        return needBind;
    }

    public final void checkAndPay(String paymentType, String money, BalanceEntity balanceEntity) {
        PaymentTypesEntity.PaymentChance paymentChance = paymentChances.get(money);
        // A chance with days left blocks cashing that amount, e.g. 3 remaining days puts 3 into
        // the need-sign message; this runs before the null-amount check.
        if (paymentChance != null && paymentChance.getRemainDays() > 0) {
            view.showAlertDialog(view.getContext().getString(R.string.cash_need_sign, paymentChance.getRemainDays()),
                    R.string.alert_ok_i_know, null);
            return;
        }
        // A null amount, which the view sends before any tile was selected, triggers a toast and a
        // fresh type load.
        if (money == null) {
            ToastUtils.showLongToast(R.string.network_error_gentle);
            loadPaymentTypes();
            return;
        }
        // The remaining balance must cover the amount: a balance of 10 with amount "10" passes,
        // and any non-numeric amount is refused.
        if (!(NumberUtils.isNumeric(money) && balanceEntity.getRemainingMoney() >= Float.parseFloat(money))) {
            // Confirming calls checkTaskTab on the MainActivity instance, if any, and closes this
            // screen.
            view.showAlertDialog(R.string.balance_must_greater_than_cash_money, R.string.cash_click_get_money, new CashFailureDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(CashFailureDialogFragment dialog) {
                    dialog.dismiss();
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().checkTaskTab();
                    }
                    view.closeView();
                }
            });
            return;
        }
        // 未绑定账号时提示去绑定，否则直接申请提现
        if (needsBinding(paymentType)) {
            // Any type other than "alipay" gets the WeChat dialog, since needsBinding is true only
            // for these two.
            if ("alipay".equals(paymentType)) {
                view.showAlipayUnbindDialog();
            } else {
                view.showWechatUnbindDialog();
            }
            return;
        }
        requestPayment(paymentType, money);
    }

    public final void requestPayment(String paymentType, String money) {
        // The view's context must be an Activity for this cast; the fragment supplies
        // getActivity().
        LoadingDialog.showMessage((Activity) view.getContext(), null);
        BaseCallback<DoPaymentEntity> callback = new BaseCallback<DoPaymentEntity>(DoPaymentEntity.class) {
            @Override
            public void onSuccess(String message, DoPaymentEntity data, int code) {
                LoadingDialog.dismissCurrent();
                // The load restarts on every success callback, whether or not the payment went
                // through, refreshing balance and bind status.
                CashPresenterImpl.this.start();
                if (data != null) {
                    // Flag 0 gets the cash-requested confirmation; any other value shows the
                    // entity's reason text in the failure dialog.
                    if (data.getFlag() == 0) {
                        view.showConfirmDialog(R.string.alert_default_title, R.string.cash_requested, R.string.alert_ok_i_know, null);
                    } else {
                        view.showAlertDialog(data.getReason(), R.string.alert_ok_i_know, null);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.common_retry_on_error);
                }
            }

            @Override
            public void onErrorShown(String message, String source) {
                // Unlike onError, this path does not restart the load.
                LoadingDialog.dismissCurrent();
                ToastUtils.showLongToast(R.string.common_retry_on_error);
            }

            @Override
            public void onError(String message, int code) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showLongToast(R.string.common_retry_on_error);
                CashPresenterImpl.this.start();
            }
        };
        UserApi.doPaymentV1(PaymentTypeMapper.PaymentType.fromName(paymentType), money, callback);
    }

    public final void fetchBalance(final String paymentType, final String money) {
        dataSource.loadBalance(new UserInfoSource.BalanceCallback() {
            @Override
            public void onSuccess(BalanceEntity balance) {
                // A non-null paymentType marks a cash attempt from showBindInfo; the check runs
                // before the balance is shown.
                if (paymentType != null) {
                    checkAndPay(paymentType, money, balance);
                }
                if (balance != null) {
                    view.showBalance(balance);
                }
            }

            @Override
            public void onFailure() {
                // Plain refreshes from start() fail silently; only cash attempts show a toast.
                if (paymentType != null) {
                    ToastUtils.showLongToast(R.string.network_error_gentle);
                }
            }
        });
    }
}
