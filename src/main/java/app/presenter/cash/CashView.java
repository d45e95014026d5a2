/*
 * Screen side of cash-out: the presenter pushes balance, payment types and amounts, bind status
 * and dialogs through these calls, and can ask the screen to close.
 */
package app.presenter.cash;

import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;

import app.dialog.DialogConfirmListener;
import app.dialog.fragment.CashFailureDialogFragment;
import app.presenter.BaseView;

import java.util.List;
import java.util.Map;

public interface CashView extends BaseView<CashPresenter> {

    void showBalance(BalanceEntity entity);

    void showAlipayUnbindDialog();

    void showAlertDialog(Object title, Object content, CashFailureDialogFragment.ConfirmListener listener);

    void showConfirmDialog(Object title, Object message, Object positive, DialogConfirmListener listener);

    void closeView();

    /**
     * paymentTypes maps type name to entry and money lists amount strings; both are null after a
     * failed load.
     */
    void showPaymentTypes(Map<String, PaymentTypesEntity.PaymentType> paymentTypes, List<String> money);

    void showBindStatus(String bindStatus, String realName);

    void showWechatUnbindDialog();
}
