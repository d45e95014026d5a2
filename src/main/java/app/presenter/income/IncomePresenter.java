/*
 * Income list presenter contract; loadNextPage fetches the page after the rows already shown.
 */
package app.presenter.income;

import app.presenter.BasePresenter;

public interface IncomePresenter extends BasePresenter {
    void loadNextPage();
}
