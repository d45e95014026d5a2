/*
 * Presenter side of a paged app list whose items are addressed by list position, with refresh,
 * paging, removal, per-item lookups and teardown.
 */
package app.task.web;

import app.presenter.BasePresenter;

public interface AppContract extends BasePresenter {

    void refresh();

    void loadMore();

    void removeAt(int position);

    String getAppName(int position);

    String getAppUrl(int position);

    String getAppPoints(int position);

    void destroy();

    void showMessage(String msg);
}
