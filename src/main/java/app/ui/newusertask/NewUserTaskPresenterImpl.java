/*
 * Runs the new-user task sequence. The current task id from AppData is mapped to a list row, and
 * only a click on that row runs the task; earlier rows report completed and later rows locked.
 * Tasks end in requestTaskReward, whose success reloads tasks so the current id and the adapter
 * stage are refreshed from AppData. Row 0 starts a timer service; a 'ChronographSuccess' broadcast
 * received while registered claims reward 16. start() registers the receiver once and destroy()
 * unregisters it.
 */
package app.ui.newusertask;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.DoTaskEntity;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.app.pocketmoney.bean.task.TasksEntity;
import com.app.pocketmoney.business.guide.GuideActivity;
import com.app.pocketmoney.service.ChronographService;
import com.smallgoal.luck.release.R;

import android.app.Activity;

import app.core.AppData;
import app.core.ToastUtils;
import app.core.UserApi;
import app.repository.TaskCache;
import app.repository.TaskSource;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import app.mobile.main.listener.DataCallback;
import d.a.a.net.callback.BaseCallback;
import app.presenter.download.TaskPresenterImpl;
import app.receiver.CallbackReceiver;
import app.net.params.AppInstallChecker;
import app.net.params.ShareUtils;
import app.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class NewUserTaskPresenterImpl implements NewUserTaskPresenter {
    // 任务ID -> 列表中的位置
    private static Map<Integer, Integer> taskIndexMap = new HashMap<>(8);

    static {
        // Row order by task id: 16 is row 0, 2 is row 1, and so on to 15 at row 6; id -1 takes row
        // 7, after the last task.
        taskIndexMap.put(16, 0);
        taskIndexMap.put(2, 1);
        taskIndexMap.put(12, 2);
        taskIndexMap.put(13, 3);
        taskIndexMap.put(14, 4);
        taskIndexMap.put(1, 5);
        taskIndexMap.put(15, 6);
        // 任务完成
        taskIndexMap.put(-1, 7);
    }

    private final NewUserTaskView view;
    private final TaskCache taskModel;
    private final UserInfoCache shareModel;
    private DailyShareEntity dailyShare;
    /**
     * Holds a task id, not a row. It is read again from AppData in start and after each task load.
     */
    private int currentStep;

    private BroadcastReceiver receiver;

    public NewUserTaskPresenterImpl(NewUserTaskView view, TaskCache taskModel,
                                    UserInfoCache shareModel) {
        this.view = view;
        this.taskModel = taskModel;
        this.shareModel = shareModel;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        if (receiver == null) {
            receiver = createReceiver();
            // Registered only while no receiver exists, so repeated resumes do not stack
            // registrations.
            view.getContext().registerReceiver(receiver, new IntentFilter("ChronographSuccess"));
        }
        loadTasks();
        // Share content is fetched once per presenter, and again only when a share click finds it
        // missing.
        if (dailyShare == null) {
            loadDailyShare();
        }
        currentStep = AppData.getInstance().getCurrentTaskType();
    }

    @Override
    public void onTaskClick(int taskIndex) {
        // currentStep is used as the map key. Example: step 12 maps to row 2, so row 2 runs, rows
        // 0 and 1 are completed and rows 3 and up are locked. With step -1 (row 7) the first
        // branch is skipped and every lower row reads as completed.
        if (currentStep != -1 && taskIndex == taskIndexMap.get(currentStep)) {
            /* 任务在解锁序列中 */
            handleTaskClick(taskIndex);
        } else if (taskIndex < taskIndexMap.get(currentStep)) {
            /* 任务已经做过 */
            ToastUtils.showShortToast(R.string.toast_new_user_completed);
        } else if (taskIndex > taskIndexMap.get(currentStep)) {
            /* 任务未解锁 */
            ToastUtils.showShortToast(R.string.toast_new_user_unlocked);
        }
    }

    private void loadTasks() {
        taskModel.markStale();
        taskModel.loadTasks(new TaskSource.TaskCallback() {
            @Override
            public void onSuccess(TasksEntity data) {
                // The step comes from AppData, not from the returned tasks, and is pushed to the
                // adapter as the current stage.
                currentStep = AppData.getInstance().getCurrentTaskType();
                view.getAdapter().setCurrentStage(currentStep);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void loadDailyShare() {
        shareModel.loadDailyShare(new UserInfoSource.DailyShareCallback() {
            @Override
            public void onSuccess(DailyShareEntity data) {
                dailyShare = data;
            }
        });
    }

    private BroadcastReceiver createReceiver() {
        return new CallbackReceiver(new DataCallback<Intent>() {
            @Override
            public void onResult(Intent data) {
                // Only this action claims reward 16, the id of row 0.
                if (data.getAction().equals("ChronographSuccess")) {
                    requestTaskReward(16);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (receiver != null) {
            view.getContext().unregisterReceiver(receiver);
        }
    }

    private void handleTaskClick(int taskIndex) {
        switch (taskIndex) {
            case 0:
                GuideActivity.start(view.getContext());
                // Row 0 opens the guide and starts the timer service with 20 and the guide
                // activity's class name.
                startChronograph(20);
                break;
            case 1:
                // Row 1 needs share content with an image path and the checked app installed.
                // Otherwise it refetches or toasts, and returns without a reward.
                if (dailyShare == null || dailyShare.getImageShare().getImagePath() == null) {
                    loadDailyShare();
                    ToastUtils.showShortToast(R.string.toast_request_share_content_failed);
                    return;
                }
                if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
                    ToastUtils.showShortToast(R.string.alert_uninstall_wechat);
                    return;
                }
                final ShareEntity shareEntity = ShareUtils.buildDefaultQrShare(view.getContext(),
                        dailyShare.getArrLinks().getNewUserWechat());
                ShareUtils.shareEntityTextToTimeline(view.getContext(), shareEntity);
                // Task 2's reward is requested 3000 ms after the share is launched, whatever the
                // share's outcome.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestTaskReward(2);
                    }
                }, 3000);
                break;
            case 2:
                // Rows 2 to 4 only toast and close the screen; row 2 also tells a live task
                // presenter to reload its tasks.
                ToastUtils.showLongToast(R.string.toast_new_user_download);
                view.closeView();
                if (TaskPresenterImpl.getInstance() != null) {
                    TaskPresenterImpl.getInstance().loadTasks();
                }
                break;
            case 3:
                ToastUtils.showLongToast(R.string.toast_new_user_download);
                view.closeView();
                break;
            case 4:
                ToastUtils.showLongToast(R.string.toast_new_user_download);
                view.closeView();
                break;
            case 5:
                // Row 5 shares the daily content through shareToQzone and claims task 1 after the
                // same 3000 ms delay.
                if (dailyShare == null) {
                    ToastUtils.showShortToast(R.string.toast_request_share_content_failed);
                    return;
                }
                if (!AppInstallChecker.isInstalled("com.tencent.mobileqq")) {
                    ToastUtils.showShortToast(R.string.alert_uninstall_qq);
                    return;
                }
                final ShareEntity obj = ShareUtils.buildDailyShare(dailyShare.getDailyShare(),
                        dailyShare.getArrLinks().getNewUserqqZone());
                ShareUtils.shareToQzone((Activity) view.getContext(), obj, null, null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestTaskReward(1);
                    }
                }, 3000);
                break;
            case 6:
                // Row 6 claims task 15 behind a loading dialog, which the reward callback
                // dismisses on success or error.
                LoadingDialog.showMessage((Activity) view.getContext(), R.string.progress_getting_money);
                requestTaskReward(15);
                break;
        }
    }

    private void requestTaskReward(int taskId) {
        UserApi.doTask(taskId, new BaseCallback<DoTaskEntity>(DoTaskEntity.class) {
            @Override
            public void onSuccess(String tag, DoTaskEntity data, int rawCode) {
                loadTasks();
                // Only task 15 gets a success toast; other rewards show up through the reloaded
                // list.
                if (data != null && data.getTaskId() == 15) {
                    ToastUtils.showShortToast(R.string.toast_new_user_task_get_money_success);
                }
                LoadingDialog.dismissCurrent();
            }

            @Override
            public void onError(String tag, int rawCode) {
                ToastUtils.showLongToast(R.string.network_error_gentle);
                LoadingDialog.dismissCurrent();
            }
        });
    }

    private void startChronograph(int time) {
        Intent service = new Intent(view.getContext(), ChronographService.class);
        Bundle bundle = new Bundle();
        // The service receives the duration under 'time' and the guide activity's class name under
        // 'className'.
        bundle.putInt("time", time);
        bundle.putString("className", GuideActivity.class.getName());
        service.putExtras(bundle);
        view.getContext().startService(service);
    }
}
