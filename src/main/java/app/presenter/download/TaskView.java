/*
 * View contract for the task screen, exposing the adapter the presenter fills.
 */
package app.presenter.download;

import app.adapter.PlaceholderAdapter;
import app.presenter.BaseView;

public interface TaskView extends BaseView<TaskPresenter> {
    PlaceholderAdapter getTaskAdapter();
}
