/*
 * View contract for the new-user task screen: closing it and exposing its list adapter.
 */
package app.ui.newusertask;

import app.adapter.NewUserTaskAdapter;
import app.presenter.BaseView;

public interface NewUserTaskView extends BaseView<NewUserTaskPresenter> {
    void closeView();

    NewUserTaskAdapter getAdapter();
}
