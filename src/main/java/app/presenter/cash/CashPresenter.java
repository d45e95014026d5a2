/*
 * Cash-out actions a view asks of its presenter, keyed by payment type name.
 */
package app.presenter.cash;

import app.presenter.BasePresenter;

public interface CashPresenter extends BasePresenter {
    void showBindInfo(String paymentType, String money);

    void updateBindStatus(String paymentType);

    void bindAccount(String paymentType);
}
