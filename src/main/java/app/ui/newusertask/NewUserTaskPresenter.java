/*
 * Presenter contract for the new-user task screen: task clicks by list position, and teardown.
 */
package app.ui.newusertask;

import app.presenter.BasePresenter;

public interface NewUserTaskPresenter extends BasePresenter {
    /**
     * 点击任务
     * 
     * @param taskIndex 任务序号
     */
    void onTaskClick(int taskIndex);

    void destroy();
}
