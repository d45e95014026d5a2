/*
 * Cash-out screen that shows the coin balance and lets the user pick Alipay or WeChat and one of
 * the offered amounts, sending every tap to its CashPresenter. onCreate builds the presenter,
 * onCreateView inflates the layout and wires the views, and each onResume calls presenter2.start()
 * to reload payment types and balance. The presenter answers through the CashView methods. The
 * chosen type lives in paymentType and the chosen amount in selectedMoney, which the cash button
 * passes back to the presenter. Amount tiles are rebuilt on every load that returns types and
 * amounts, and the first tile is selected.
 */
package app.presenter.cash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.business.cash.CashHistoryActivity;
import com.app.pocketmoney.business.cash.bind.CashBindAlipayActivity;
import com.app.pocketmoney.business.cash.bind.CashBindWechatActivity;
import com.app.pocketmoney.widget.ColumnFlowLayout;
import com.smallgoal.luck.release.R;

import app.base.BaseFragment;
import app.core.AppData;
import app.core.ToastUtils;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogHelper;
import app.dialog.DialogUtils;
import app.dialog.fragment.CashFailureDialogFragment;
import app.repository.UserInfoCache;
import util.common.EmptyUtils;
import util.common.NumberUtils;
import util.system.ViewBinder;

import java.util.List;
import java.util.Map;

public class CashFragment extends BaseFragment implements CashView, View.OnClickListener {
    public View rootView;

    /**
     * Assigned in onCreate and again by the presenter's constructor through setPresenter, both
     * times to the same CashPresenterImpl; every click and radio change goes through it.
     */
    public CashPresenter presenter2;
    // UI references
    public TextView totalCoinTv;
    public TextView totalMoneyTv;
    public View historyBtn;
    public RadioGroup typeGroup;
    public RadioButton wechatRadio;

    /**
     * Starts as "alipay", matching the Alipay caution text set in initViews; the radio listener
     * switches it between "alipay" and "wechat".
     */
    public String paymentType = "alipay";
    public View bindBtn;
    public TextView bindStatusTv;
    public TextView bindRealNameTv;

    public ColumnFlowLayout moneyFlowLayout;
    public View moneyErrorView;
    public View cashBtn;

    /**
     * Amount string taken from the selected tile's tag; it stays null until a tile has been
     * selected, and the presenter answers a null amount with a toast and a reload.
     */
    public String selectedMoney;
    /**
     * One tile per amount, in list order, rebuilt by showPaymentTypes; MoneyItemClickListener
     * walks it so that only the tapped tile stays highlighted.
     */
    public View[] moneyViews;
    public TextView cautionsTv;

    public static CashFragment newInstance() {
        return new CashFragment();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // The retry view restarts the whole load, and the cash button hands the current type and
        // amount to showBindInfo, which checks balance and binding before paying.
        switch (v.getId()) {
            case R.id.cash_history_btn:
                CashHistoryActivity.launch(getActivity());
                break;
            case R.id.cash_bind_btn:
                presenter2.bindAccount(paymentType);
                break;
            case R.id.cash_money_error:
                presenter2.start();
                break;
            case R.id.cash_btn:
                presenter2.showBindInfo(paymentType, selectedMoney);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, before onCreateView wires listeners that call
        // presenter2; the constructor also calls back setPresenter.
        UserInfoCache dataSource = UserInfoCache.getInstance(MineCache.getInstance(), UserLocalSource.getInstance(getContext()));
        presenter2 = new CashPresenterImpl(this, dataSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_cash, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a bind activity reloads bind status and balance.
        presenter2.start();
    }

    public final void initViews() {
        totalCoinTv = (TextView) rootView.findViewById(R.id.total_coin_tv);
        totalMoneyTv = (TextView) rootView.findViewById(R.id.total_coin_to_money);
        historyBtn = rootView.findViewById(R.id.cash_history_btn);
        typeGroup = (RadioGroup) rootView.findViewById(R.id.cash_type_group);
        RadioButton aliButton = (RadioButton) rootView.findViewById(R.id.cash_type_alipay);
        wechatRadio = (RadioButton) rootView.findViewById(R.id.cash_type_wechat);

        bindBtn = rootView.findViewById(R.id.cash_bind_btn);
        bindStatusTv = (TextView) rootView.findViewById(R.id.cash_bind_status);
        bindRealNameTv = (TextView) rootView.findViewById(R.id.cash_bind_real_name);
        moneyFlowLayout = (ColumnFlowLayout) rootView.findViewById(R.id.cash_money_flow_layout);
        moneyErrorView = rootView.findViewById(R.id.cash_money_error);
        cashBtn = rootView.findViewById(R.id.cash_btn);
        cautionsTv = (TextView) rootView.findViewById(R.id.cash_cautions_tips_tv);
        cautionsTv.setText(Html.fromHtml(getString(R.string.cash_cautions_alipay_tips)));
        historyBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        moneyErrorView.setOnClickListener(this);
        cashBtn.setOnClickListener(this);

        // Switching type updates paymentType first so later cash clicks use it, refreshes the bind
        // row from the presenter's cached types, and swaps the caution text; other ids are
        // ignored.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cash_type_alipay) {
                    paymentType = "alipay";
                    presenter2.updateBindStatus("alipay");
                    cautionsTv.setText(Html.fromHtml(getString(R.string.cash_cautions_alipay_tips)));
                } else if (checkedId == R.id.cash_type_wechat) {
                    paymentType = "wechat";
                    presenter2.updateBindStatus("wechat");
                    cautionsTv.setText(Html.fromHtml(getString(R.string.cash_cautions_wechat_tips)));
                }
            }
        });
    }

    @Override
    public void closeView() {
        // getActivity is null once the fragment is detached, so a late presenter call does
        // nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Selecting stores the tile's tag as selectedMoney and shows cash_1_yuan_layout only for the
     * amount "1"; deselecting only changes the background, so selectedMoney keeps the last
     * selected value.
     */
    public final void setMoneyItemSelected(@NonNull View view, boolean selected) {
        if (selected) {
            selectedMoney = (String) view.getTag();
            if ("1".equals(selectedMoney)) {
                rootView.findViewById(R.id.cash_1_yuan_layout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.cash_1_yuan_layout).setVisibility(View.GONE);
            }
            view.setBackgroundResource(R.drawable.bg_cash_item_selected);
        } else {
            view.setBackgroundResource(R.drawable.bg_cash_item_normal);
        }
    }

    @Override
    public void setPresenter(CashPresenter presenter) {
        presenter2 = presenter;
    }

    @Override
    public void showBalance(BalanceEntity balance) {
        totalCoinTv.setText(String.valueOf(balance.getRemainingCoin()));
        // Converts coins to money with the balance's own exchange rate, e.g. 5000 coins at rate
        // 1000 give 5, shown with two decimals.
        float totalMoney = balance.getRemainingCoin() / balance.getExchangeRate();
        totalMoneyTv.setText(getString(R.string.total_money_about, NumberUtils.formatTwoDecimals(totalMoney)));
    }

    @Override
    public void showConfirmDialog(Object title, Object message, Object confirmText, DialogConfirmListener listener) {
        DialogUtils.createAlertDialog(getActivity(), title, message, confirmText, false, listener).show();
    }

    @Override
    public void showAlertDialog(Object title, Object content, CashFailureDialogFragment.ConfirmListener listener) {
        DialogHelper.showCashFailureDialog(getActivity(), title, content, listener);
    }

    @Override
    public void showAlipayUnbindDialog() {
        // Going to settings opens the Alipay bind activity and dismisses the dialog; the WeChat
        // variant below does the same for WeChat.
        showConfirmDialogOption(R.string.cash_title_alipay, R.string.cash_alipay_unbind, R.string.common_go_setting, true, new DialogConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                CashBindAlipayActivity.start(getActivity());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showWechatUnbindDialog() {
        showConfirmDialogOption(R.string.cash_title_wechat, R.string.cash_wechat_unbind, R.string.common_go_setting, true, new DialogConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                CashBindWechatActivity.start(getActivity());
                dialog.dismiss();
            }
        });
    }

    public void showConfirmDialogOption(Object title, Object message, Object confirmText, boolean needCancel, DialogConfirmListener listener) {
        DialogUtils.createAlertDialogWithFlag(getActivity(), title, message, confirmText, false, needCancel, listener).show();
    }

    @Override
    public void showPaymentTypes(Map<String, PaymentTypesEntity.PaymentType> paymentTypes, List<String> money) {
        // Results can arrive after the fragment is detached, and then no view is touched.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Null arguments come from the presenter's failure path: the items of an earlier load stay
        // on screen, and with none the retry view shows. A load without amounts shows it too.
        if (paymentTypes == null || paymentTypes.isEmpty() || EmptyUtils.isListEmpty(money)) {
            ToastUtils.showLongToast(R.string.common_retry_on_error);
            if (paymentTypes != null || moneyFlowLayout.getChildCount() == 0) {
                moneyErrorView.setVisibility(View.VISIBLE);
                moneyFlowLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The WeChat radio is only ever made visible here, when the map has a "wechat" entry;
        // nothing in this class hides it.
        if (paymentTypes.get("wechat") != null) {
            wechatRadio.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isListEmpty(money)) {
            moneyErrorView.setVisibility(View.VISIBLE);
            moneyFlowLayout.setVisibility(View.GONE);
        } else {
            moneyErrorView.setVisibility(View.GONE);
            moneyFlowLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Two columns with 10 dp and 13 dp spacing, converted to pixels for the current
            // display.
            moneyFlowLayout.setColumn(2);
            moneyFlowLayout.setSpacing(ViewBinder.dpToPx(getActivity(), 10.0F), ViewBinder.dpToPx(getActivity(), 13.0F));
            // Old tiles are removed and moneyViews replaced, so a reload does not duplicate
            // amounts.
            moneyFlowLayout.removeAllViews();
            moneyViews = new View[money.size()];
            for (int i = 0; i < money.size(); i++) {
                moneyViews[i] = inflater.inflate(R.layout.item_cash_money, null, false);
                // Each tile gets its own listener instance, but all of them read the fragment's
                // current moneyViews.
                moneyViews[i].setOnClickListener(new MoneyItemClickListener());
                // The raw amount string is the tag and becomes selectedMoney, the key the
                // presenter looks up in paymentChances.
                moneyViews[i].setTag(money.get(i));
                TextView moneyText = (TextView) moneyViews[i].findViewById(R.id.money);
                TextView priceText = (TextView) moneyViews[i].findViewById(R.id.price);
                TextView tagTv = (TextView) moneyViews[i].findViewById(R.id.tag);
                if (moneyText != null) {
                    moneyText.setText(money.get(i) + getString(R.string.common_monetary_unit));
                    // Amount "1" is tagged hot and "10" no-threshold; other tiles leave the tag
                    // view as inflated.
                    if ("1".equals(money.get(i))) {
                        tagTv.setVisibility(View.VISIBLE);
                        tagTv.setText(R.string.cash_tag_hot);
                    } else if ("10".equals(money.get(i))) {
                        tagTv.setVisibility(View.VISIBLE);
                        tagTv.setText(R.string.cash_tag_no_threshold);
                    }
                    if (NumberUtils.isNumeric(money.get(i))) {
                        // The coin price uses the app-wide exchange rate and truncates: "1.5" at
                        // rate 1000 gives 1500, and "0.0015" at 1000 gives 1. Non-numeric amounts
                        // get no price.
                        priceText.setText(getString(R.string.cash_price_in_coin, (int) (Float.parseFloat(money.get(i)) * AppData.getInstance().getExchangeRate())));
                    }
                }
                moneyFlowLayout.addView(moneyViews[i]);
            }
            if (moneyViews != null && moneyViews.length > 0) {
                // The first tile starts selected, so selectedMoney is set after every load that
                // shows tiles.
                setMoneyItemSelected(moneyViews[0], true);
            }
        }
        if (!TextUtils.isEmpty(paymentType)) {
            // Runs after the presenter has refilled its paymentTypes map, so the bind row reflects
            // this load.
            presenter2.updateBindStatus(paymentType);
        }
    }

    @Override
    public void showBindStatus(String bindStatus, String realName) {
        // A null status, sent for an unknown or unoffered type, hides the whole bind button.
        if (bindStatus == null) {
            bindBtn.setVisibility(View.GONE);
        } else {
            bindBtn.setVisibility(View.VISIBLE);
            bindStatusTv.setText(bindStatus);
            bindRealNameTv.setText(realName);
        }
    }

    @Override
    public String getPageKey() {
        return "com.app.pocketmoney.NewCashFragment";
    }

    public class MoneyItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks before any tiles exist do nothing.
            if (moneyViews == null) {
                return;
            }
            for (View view : moneyViews) {
                if (view == v) {
                    setMoneyItemSelected(view, true);
                } else {
                    setMoneyItemSelected(view, false);
                }
            }
        }
    }
}
