/*
 * Keeps up to three download-app task slots, keyed 0 to 2, and persists them as JSON in the cache
 * under KEY_TASK_APPS. start restores the slots, dropping entries in state 2 or 3 and taking a
 * state-1 entry as active, then registers on EventBus until destroy. refresh chains loadTasks,
 * loadApps and updateApps, which reconciles the slots with the fresh CC app list, compacts and
 * refills them and ends in saveAndRefresh. A tap goes through removeAt: the active slot reopens
 * its dialog, another slot first asks to switch, and a free slot opens a red packet that activates
 * it after 800 ms.
 */
package app.task.web;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;

import app.core.ActivityUtil;
import app.core.CacheManager;
import app.core.ToastUtils;
import app.core.UserApi;
import app.dialog.BaseTaskDialog;
import app.dialog.DialogChoiceListener;
import app.dialog.fragment.RedPacketResultStyle2Dialog;
import app.dialog.fragment.RedPacketStyle2Dialog;
import app.ui.dialog.task.DownloadTaskDialog;
import d.a.a.model.AppEntityListHolder;
import d.a.a.model.RewardEvent;
import d.a.a.net.callback.RewardVideoCallback;
import app.repository.AppListCache;
import app.repository.AppListSource;
import app.repository.TaskCache;
import app.repository.TaskSource;
import app.net.params.Analytics;
import app.net.params.JsonUtils;
import app.wall.WallProvider;

import com.app.pocketmoney.bean.entity.RewardVideoMoneyEntity;
import com.app.pocketmoney.bean.task.TasksEntity;
import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.TaskAppEntity;
import com.cc.evangelion.Rei;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskPresenter implements AppContract {
    /**
     * Set once in the constructor, which also hands this presenter to the view.
     */
    public AppView view;

    public AppListCache appRepository;
    public TaskCache      taskRepository;

    /**
     * Maps slot index to task. updateApps keeps the keys compact from 0 and below 3, and only
     * saveAndRefresh writes the map, so every change must end there to survive a restart.
     */
    public Map<Integer, TaskAppEntity> taskApps = new HashMap<>(3);

    /**
     * Blocks overlapping refreshes. Only the callbacks of loadTasks and loadApps clear it, so it
     * stays true while a load is in flight.
     */
    public boolean loading       = false;
    /**
     * Key of the task in state 1, or -1 when no slot is active.
     */
    public int     activeIndex   = -1;
    /**
     * Key an active task had when updateApps dropped it. onChangeTask reuses it as the slot to
     * refill, falling back to 0 while it is still -1.
     */
    public int     removedIndex  = -1;
    /**
     * Lets saveAndRefresh reopen the restored active task on its first call only.
     */
    public boolean initialized   = false;
    /**
     * Makes loadTasks mark the task cache stale on the first request only.
     */
    public boolean tasksRequested = false;

    public TaskPresenter(AppView view, AppListCache repository, TaskCache taskRepository) {
        this.view = view;
        this.appRepository = repository;
        this.taskRepository = taskRepository;
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        // Undoes the registration made at the end of start, so events stop reaching this
        // presenter.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public String getAppUrl(int index) {
        // Returns an empty string for an unfilled slot or a task without an app, so the view can
        // bind any position.
        if (taskApps.get(index) == null)
            return "";

        AppEntity app = taskApps.get(index).getApp();

        if (app == null) {
            return "";
        }

        return app.getAppIconUrl();
    }


    /**
     * Shows the red-packet dialog with the slot's points and does nothing without a context or for
     * an empty slot. Opening the packet does not activate the slot at once; that work runs 800 ms
     * later.
     */
    public final void openRedPacket(final int index) {
        if (view.getContext() == null)
            return;

        if (taskApps.get(index) == null)
            return;

        final TaskAppEntity taskApp = taskApps.get(index);
        final AppEntity app = taskApp.getApp();

        view.requestAction(app.getAppPoints(), new RedPacketStyle2Dialog.RedPacketStyle2Listener() {
            @Override
            public void onOpen(final RedPacketStyle2Dialog dialog) {
                // The Handler binds to the calling thread's Looper, so the delayed work runs on
                // the same thread as the dialog callback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Index, state 1 and persistence are set together so a restart restores
                        // this slot as active.
                        // The slot may have moved or been dropped by a refresh during the delay.
                        int currentIndex = -1;
                        // Matches by reference. updateApps keeps the same TaskAppEntity object
                        // when it moves a task or swaps in fresh app data, so the task is found
                        // under its new key.
                        for (Map.Entry<Integer, TaskAppEntity> entry : taskApps.entrySet()) {
                            if (entry.getValue() == taskApp) {
                                currentIndex = entry.getKey();
                            }
                        }

                        // No match means the task was dropped as outdated, so the dialog just
                        // closes and nothing is activated.
                        if (currentIndex < 0) {
                            dialog.dismissAllowingStateLoss();
                            return;
                        }

                        activeIndex = currentIndex;

                        taskApp.setState(1);

                        activateTask(currentIndex);

                        saveAndRefresh();

                        dialog.dismissAllowingStateLoss();

                        Analytics.trackEvent("APP_TASK_RED_PACKET_OPEN");
                    }
                }, 800);
            }

            @Override
            public void onDismissed(RedPacketStyle2Dialog dialog) {

            }
        });
    }

    @Override
    public synchronized void refresh() {
        // A second call while a load runs returns at once instead of starting a parallel chain.
        // synchronized makes the check and the set a single step across threads.
        if (loading)
            return;

        loading = true;

        loadTasks();
    }


    @Override
    public void loadMore() {
        // With at least one filled slot this only re-saves and redraws, with no network call. With
        // no filled slot it runs a full refresh.
        if (taskApps.size() > 0) {
            saveAndRefresh();
        } else {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPacketEvent(RewardEvent event) {
        // Only reward events of type APP_TASK_RED are handled. ThreadMode.MAIN delivers them on
        // the main thread, so dialogs can be shown directly.
        if ("APP_TASK_RED".equals(event.type)) {
            // On API 21 and up the app's task stack is brought forward; older releases use the
            // plain bring-to-front call.
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityUtil.bringAppTasksToFront(view.getContext());
            } else {
                ActivityUtil.bringAppToFront(view.getContext());
            }

            // Shows the result dialog with the event's title and message. Sharing from it only
            // hides the loading indicator.
            view.requestPermission(event.title, event.message, new RedPacketResultStyle2Dialog.RedPacketResultStyle2Listener() {
                @Override
                public void onShare(RedPacketResultStyle2Dialog dialog, String title, String message) {
                    view.hideLoading();
                }

                @Override
                public void onDismissed(RedPacketResultStyle2Dialog dialog) {

                }
            });
        }
    }

    @Override
    public void start() {
        // Reads the same key and cache that saveAndRefresh writes; a null result leaves the slots
        // empty.
        Map<Integer, TaskAppEntity> tempTaskApps =
                (Map<Integer, TaskAppEntity>) CacheManager.getObjectOfType("KEY_TASK_APPS",
                        new TypeToken<Map<Integer, TaskAppEntity>>() {
                        }.getType(),
                        "wallCache");

        // Cleared first so a repeated start does not mix old slots with the restored ones.
        taskApps.clear();
        if (tempTaskApps != null) {
            for (Map.Entry<Integer, TaskAppEntity> entry : tempTaskApps.entrySet()) {
                // Entries in state 2 or 3 are not restored. Their keys become gaps that the next
                // updateApps fills or compacts.
                if (entry.getValue().getState() != 2 &&
                        entry.getValue().getState() != 3) {
                    taskApps.put(entry.getKey(), entry.getValue());
                    // If several entries are in state 1, the last one iterated wins.
                    if (entry.getValue().getState() == 1) {
                        activeIndex = entry.getKey();
                    }
                }
            }
        }

        // Registered only after the slots are restored, so an event never sees a half-built map.
        EventBus.getDefault().register(this);
    }

    @Override
    public void removeAt(final int index) {
        // Only keys 0 to 2 exist, so other indices are ignored.
        if (index < 0 || index >= 3) {
            return;
        }

        // There are three routes. The active slot reopens its dialog, any other slot while one is
        // active asks to switch, and any slot with none active opens a red packet. With
        // activeIndex 1, tapping slot 2 goes to switchTask(2).
        if (index == activeIndex) {
            activateTask(index);
        } else {
            if (activeIndex >= 0) {
                switchTask(index);
            } else {
                openRedPacket(index);
            }
        }
    }

    /**
     * Asks whether to keep the current task. Confirm reopens the active one. Cancel resets it to
     * state 0, clears activeIndex and persists, and only then opens the red packet for the tapped
     * slot, so the old slot is stored as inactive before a new one can become active.
     */
    public final void switchTask(final int index) {
        view.showAppInfo(new DialogChoiceListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                activateTask(activeIndex);
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (taskApps.get(activeIndex) != null) {
                    taskApps.get(activeIndex).setState(0);
                }

                activeIndex = -1;
                saveAndRefresh();

                openRedPacket(index);

                dialog.dismiss();
            }
        });
    }

    public final void loadTasks() {
        // Only the first request marks the task cache stale; later refreshes skip that step.
        if (!tasksRequested) {
            tasksRequested = true;
            taskRepository.markStale();
        }

        // Apps are fetched only after tasks load. On failure the chain stops here and loading is
        // released.
        taskRepository.loadTasks(new TaskSource.TaskCallback() {
            @Override
            public void onSuccess(TasksEntity entity) {
                loadApps();
            }


            @Override
            public void onFailure() {
                loading = false;
            }
        });
    }

    public final void loadApps() {
        // Unlike tasks, the app list is marked stale on every load, and only the CC wall is
        // requested.
        appRepository.markStale();

        List<String> wallTags = new ArrayList<>(1);
        wallTags.add("CC");
        appRepository.loadApps(wallTags, new AppListSource.AppListCallback() {
            @Override
            public void onLoaded(WallProvider provider, List<AppEntity> apps) {
                updateApps(apps);
                loading = false;
            }


            // complete and retry only release the flag, and the slots stay as they were.
            @Override
            public void complete() {
                loading = false;
            }

            @Override
            public void retry() {
                loading = false;
            }
        });
    }

    public final void updateApps(List<AppEntity> apps) {
        // Works on a private LinkedList copy, so candidates can be removed as they are used
        // without touching the caller's list. A null list counts as empty, so every filled slot is
        // treated as outdated.
        final List<AppEntity> appList = apps == null ? new LinkedList<AppEntity>() : new LinkedList<>(apps);

        List<AppEntity> outdatedApps = null;

        // First pass: each filled slot is either dropped as outdated or refreshed with the list's
        // current entity, using AppEntity equality to match.
        for (int i = 0; i < 3; ++i) {
            if (taskApps.get(i) == null)
                continue;

            final TaskAppEntity taskApp = taskApps.get(i);

            // 过时的应用需要去除
            if (!appList.contains(taskApp.getApp())) {
                if (outdatedApps == null)
                    outdatedApps = new ArrayList<>();

                outdatedApps.add(taskApp.getApp());

                // Removing the key leaves a gap that the second pass compacts or refills.
                taskApps.remove(i);

                // 激活的应用被移除
                if (activeIndex == i) {
                    // The old key is kept so onChangeTask can route back to that slot.
                    removedIndex = activeIndex;
                    activeIndex = -1;
                }
            }

            // 共用的应用取最新数据
            else {
                // contains just matched, so indexOf finds the entry. The matched entity leaves the
                // candidate list so it cannot also fill an empty slot.
                final AppEntity app = appList.get(appList.indexOf(taskApp.getApp()));
                taskApp.setApp(app);
                appList.remove(app);
            }
        }

        if (outdatedApps != null) {
            // Dropped apps are posted together in one AppEntityListHolder event, and only when at
            // least one was dropped.
            EventBus.getDefault().post(new AppEntityListHolder(outdatedApps));
        }

        if (taskApps.size() < 3) {
            // j is the next compact key: kept tasks are moved to j and empty slots are filled at
            // j. With slot 1 empty and no candidates left, slot 2's task moves to key 1.
            int j = 0;

            // Example: slots {0: A active, 2: C}, with candidates [X, D], where X is not a
            // download and D is a type-0 Rei download. i=0 keeps A at 0 with activeIndex 0 and
            // j=1. i=1 discards X and puts D at 1. i=2 keeps C at 2.
            for (int i = 0; i < 3; ++i) {
                // 需要补数据
                if (taskApps.get(i) == null) {
                    // Candidates are consumed from the front until one qualifies. Rejected ones
                    // are discarded for good, so a later empty slot only sees what remains.
                    while (appList.size() > 0) {
                        final AppEntity app = appList.remove(0);

                        if (app instanceof AppEntityDownload) {
                            final AppEntityDownload appEntityDownload = (AppEntityDownload) app;
                            // 只替换下载类型
                            if (appEntityDownload.getApp() != null &&
                                    appEntityDownload.getApp() instanceof Rei) {
                                final Rei ccApp = (Rei) appEntityDownload.getApp();
                                // Only a Rei app of type 0 is accepted into a slot.
                                if (ccApp.getType() == 0) {
                                    taskApps.put(j, new TaskAppEntity(0, app));
                                    j++;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Points activeIndex at the active task's new key, so the task stays active
                    // across the move.
                    if (taskApps.get(i).getState() == 1) {
                        activeIndex = j;
                    }

                    taskApps.put(j, taskApps.get(i));
                    // The put comes before the remove, and the old key is dropped only when the
                    // task actually moved down.
                    if (j != i) {
                        taskApps.remove(i);
                    }
                    j++;
                }
            }
        }

        // Runs whether or not anything changed, so the cache and the progress display match the
        // reconciled slots.
        saveAndRefresh();
    }


    /**
     * Shows the download-task dialog for a slot, which must hold a task; nothing happens without a
     * context. Its change-task action goes back through removeAt with removedIndex, or with slot 0
     * when no active task was dropped.
     */
    public final void activateTask(final int index) {
        if (view.getContext() == null)
            return;

        view.bindApp(taskApps.get(index).getApp(), new DownloadTaskDialog.TaskDialogListener() {
            @Override
            public void onDismissed(BaseTaskDialog dialog) {
            }


            @Override
            public void onChangeTask(BaseTaskDialog dialog) {
                if (removedIndex < 0) {
                    removedIndex = 0;
                }

                removeAt(removedIndex);
            }
        });
    }

    /**
     * The single place that persists: it writes the whole map as JSON to the key and cache that
     * start reads, then passes the slot count and active key to the view.
     */
    public final void saveAndRefresh() {
        // 持久化任务应用数据
        CacheManager.putString("KEY_TASK_APPS",
                JsonUtils.toJson(taskApps),
                "wallCache");

        // 更新UI
        view.updateProgress(taskApps.size(), activeIndex);

        // On the first call only, a restored active task is reopened, so after a restart the user
        // lands back in its dialog.
        if (!initialized) {
            initialized = true;
            if (activeIndex >= 0) {
                activateTask(activeIndex);
            }
        }
    }

    @Override
    public String getAppName(int position) {
        // Same empty-slot rule as getAppUrl.
        if (taskApps.get(position) == null)
            return "";

        final AppEntity app = taskApps.get(position).getApp();

        if (app == null) {
            return "";
        }

        return app.getAppName();
    }


    @Override
    public String getAppPoints(int position) {
        // Returns the entity's points string, or an empty string for an unfilled slot or missing
        // app.
        if (taskApps.get(position) == null)
            return "";

        final AppEntity app = taskApps.get(position).getApp();

        if (app == null) {
            return "";
        }

        return app.getAppPoints();
    }



    /**
     * Despite its name, sends the message to the reward-video request. A returned entity passes
     * its coin value to the view's setDownloadState. A null entity or an error shows a failure
     * toast, and the error toast includes the error code.
     */
    @Override
    public void showMessage(String message) {
        UserApi.getRewardVideoMoney(message, new RewardVideoCallback() {
            @Override
            public void onRewardVideoSuccess(String ss, RewardVideoMoneyEntity entity, int error) {
                super.onRewardVideoSuccess(ss, entity, error);
                if (entity != null) {
                    view.setDownloadState(entity.getCoin());
                } else {
                    ToastUtils.showLongToast((Object) "获取视频广告奖励失败");
                }
            }

            @Override
            public void onError(String ss, int error) {
                ToastUtils.showLongToast((Object) ("获取视频广告奖励失败 : " + error));
            }
        });
    }
}
