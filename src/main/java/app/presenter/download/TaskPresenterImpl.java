/*
 * Presenter for the download task screen: loadTasks hands the view's adapter the task row layout
 * and a fresh two-element count array through updateItems, and start does nothing.
 */
package app.presenter.download;

import com.smallgoal.luck.release.R;

public class TaskPresenterImpl implements TaskPresenter {
    private static final String tag = TaskPresenterImpl.class.getSimpleName() + "";
    private TaskView view;
    private static TaskPresenterImpl instance;

    public static TaskPresenterImpl getInstance() {
        return instance;
    }


    @Override
    public void start() {
    }

    public void loadTasks() {
        int count[] = new int[2];
        view.getTaskAdapter().updateItems(R.layout.home_download_task_item, count);
        throw null;
    }
}
