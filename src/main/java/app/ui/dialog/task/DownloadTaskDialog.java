/*
 * Shows a download task for one app entry and tracks its progress. The entry arrives through
 * setArguments or saved state. onResume recomputes whether the task is locked and rebinds the
 * name, description, lock row and action button. A broadcast receiver, active between onResume and
 * onPause, turns progress and status broadcasts for the same package into progress-bar updates or
 * a new button label. Tapping the button either starts an unlock for a locked Rei entry and
 * returns, or runs the download through the wall provider that matches the entry's source. The
 * dialog also watches EventBus for expired-app lists, offers a change-task button when its entry
 * appears, and reports dismissal and task changes to an optional TaskDialogListener.
 */
package app.ui.dialog.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.widget.EZSeekBar;
import com.cc.evangelion.Rei;
import com.cc.evangelion.SEELE;
import com.smallgoal.luck.release.R;

import app.core.ToastUtils;
import app.core.UserApi;
import app.lib.core.common.system.info.AppInfo;
import d.a.a.model.AppEntityListHolder;
import d.a.a.m.image.ImageLoader;
import app.wall.WallManager;
import app.wall.WallProvider;
import app.net.params.Analytics;
import app.net.params.Logger2;
import app.dialog.BaseTaskDialog;
import util.callback.PermissionUtil2;
import util.callback.ResultCallback;
import util.system.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog for generic task w/ download.
 */
public class DownloadTaskDialog extends BaseTaskDialog implements View.OnClickListener {

    /**
     * Both actions start with the app's package prefix; a sender must use these exact strings for
     * the filter in registerDownloadReceiver to deliver them.
     */
    public static final String PREFIX = AppInfo.getPackagePrefix();
    public static final String ACTION_DOWNLOAD_PROGRESS = PREFIX + ".action_app_download_progress";
    public static final String ACTION_DOWNLOAD_STATUS = PREFIX + ".action_download_status";

    public TextView nameView;
    public TextView rewardView;
    public TextView userCountView;
    public TextView sizeView;
    public TextView descriptionView;
    public ImageView iconView;
    public Button taskButton;
    public AppEntityDownload app;
    public EZSeekBar progressBar;
    public LinearLayout lockLayout;

    /**
     * Recomputed on every onResume; bindApp, updateButton, updateInfoView, performTask and
     * reportDownloadShown all read it.
     */
    public boolean locked;
    public BroadcastReceiver receiver;
    public TaskDialogListener listener;
    /**
     * Records what the button meant the last time updateButton ran: 0 unlock, 1 download, 4 open;
     * performTask branches on it. updateButtonState changes only the label and leaves this value
     * untouched.
     */
    public int buttonState;

    public interface TaskDialogListener {

        /**
         * Called upon user changing task.
         */
        void onChangeTask(BaseTaskDialog dialog);

        /**
         * Called when this dialog has been hidden.
         */
        void onDismissed(BaseTaskDialog dialog);

    }

    /**
     * The listener is kept only in this field, not in the arguments or the saved state.
     */
    public static DownloadTaskDialog newInstance(final TaskDialogListener listener) {
        final DownloadTaskDialog dialog = new DownloadTaskDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A saved entry takes precedence over the one from setArguments; the rest of this method
        // assumes app is non-null.
        if (savedInstanceState != null && savedInstanceState.containsKey("app")) {
            this.app = (AppEntityDownload) savedInstanceState.getSerializable("app");
        }
        View view = inflater.inflate(R.layout.dialog_download_task,container);
        initViews(view);

        // Registered here and unregistered in onDestroyView, so expiry events reach the dialog
        // only while its view exists.
        EventBus.getDefault().register(this);

        // report locked status
        if (isLocked(getActivity(), app.getApp())) {
            // Logged once for each view creation in which the entry starts out locked.
            Analytics.trackEvent("APP_TASK_LOCKED_SHOW");
        }
        initBaseViews(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null when the dialog was created without newInstance or when newInstance received no
        // listener.
        if(listener != null){
            listener.onDismissed(this);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The value is cast without a check, so "app" must hold an AppEntityDownload or nothing.
        this.app = (AppEntityDownload) args.getSerializable("app");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; after this, expiry events no longer reach
        // the dialog.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("app", app);
        super.onSaveInstanceState(outState);
    }

    public final void close() {
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, the progress is zeroed and the receiver unregistered, so broadcasts sent while
        // paused are lost and the bar shows 0 until the next progress broadcast arrives.
        resetProgress();
        unregisterReceiverSafely(getActivity(), receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initReceiver creates the receiver only once; the same instance is registered again on
        // every resume.
        initReceiver();
        registerDownloadReceiver(getActivity(), receiver);
        // Recomputed on each resume so that the result of an unlock started in performTask is
        // picked up here.
        this.locked = isLocked(getActivity(), app.getApp());

        // unlockPending is consumed on the first resume after an unlock attempt. The success event
        // is logged only if the entry is no longer locked, and the flag is cleared in both cases.
        if (unlockPending) {
            unlockPending = false;
            if (!locked) {
                Analytics.trackEvent("APP_TASK_DOWNLOAD_UNLOCK_SUCCEED");
            }
        }
        // Must come after the locked recomputation, because bindApp, updateButton and
        // updateInfoView all read the new value.
        bindApp(app);
        updateButton();
        updateInfoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appsExpiredEvent(AppEntityListHolder event) {
        // Matching uses List.contains, which relies on the entry's equals; a null item list is
        // ignored.
        if(event.items != null && event.items.contains(app)) {
            showExpired();
        }
    }

    public final void showExpired() {
        // The event can arrive after the view has been destroyed; in that case nothing is touched.
        if(getView() == null) {
            return;
        }
        getView().findViewById(R.id.layout_expired).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.change_task).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.Outdescription).setVisibility(View.GONE);
        getView().findViewById(R.id.layout_buttons).setVisibility(View.GONE);
        // The change-task button dismisses the dialog while tolerating saved state, then asks the
        // listener for another task; with no listener it only dismisses.
        getView().findViewById(R.id.change_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if(listener != null) {
                    listener.onChangeTask(DownloadTaskDialog.this);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                close();
                break;
            case R.id.do_task:
                checkPermissionsAndPerform();
                break;
        }
    }

    public final void initReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver reads the dialog's current entry on every broadcast instead of
                // capturing it when created.
                Logger2.logInfo("__downloadappReceiver","action:"+intent.getAction());
                String appPackage = getApp(DownloadTaskDialog.this).getAppPackageName();
                String packName = intent.getStringExtra("pack_name");
                // Ignores broadcasts without a pack_name and cases where the entry has no package
                // name; after that, only the entry's own package passes the equality check.
                if (appPackage == null || packName == null) {
                    return;
                }

                if (!appPackage.equals(packName)) {
                    return;
                }

                final String action = intent.getAction();
                if (action.equals(ACTION_DOWNLOAD_PROGRESS)) {
                    // A broadcast without a progress extra counts as progress 0.
                    forwardProgress(DownloadTaskDialog.this, intent.getIntExtra("progress", 0));
                } else if (action.equals(ACTION_DOWNLOAD_STATUS)) {
                    // A missing status extra defaults to 3, which updateButtonState treats as a
                    // failed download and shows a toast.
                    forwardStatus(DownloadTaskDialog.this, intent.getIntExtra("status", 3));
                }
            }
        };
    }

    public static void forwardStatus(final DownloadTaskDialog dialog, final int status) {
        dialog.updateButtonState(status);
    }

    /**
     * Every status hides the bar and shows the button again. For example, 0 sets the unlock label,
     * 2 sets the install label, 3 sets the download label and shows the failure toast, and 1 or
     * any other value sets the download label and may log the download-shown event.
     */
    public final void updateButtonState(int status) {
        progressBar.setVisibility(View.GONE);
        taskButton.setVisibility(View.VISIBLE);
        switch (status) {
            case 0:
                taskButton.setText(R.string.dialog_button_unlock);
                break;
            case 2:
                taskButton.setText(R.string.dialog_button_install);
                break;
            case 3:
                taskButton.setText(R.string.dialog_button_download_now);
                showDownloadFailure(getActivity());
                break;
            default:
                taskButton.setText(R.string.dialog_button_download_now);
                reportDownloadShown();
                break;
        }
    }

    public final void updateProgress(final int progress) {
        // The button switches to the bar only while the button is still visible, meaning on the
        // first update after it reappeared; later updates only move the bar.
        if (taskButton.getVisibility() == View.VISIBLE) {
            showProgressBar();
        }
        progressBar.setProgress(progress);
    }

    public final void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        taskButton.setVisibility(View.GONE);
    }

    public static void forwardProgress(DownloadTaskDialog dialog, int progress) {
        dialog.updateProgress(progress);
    }

    public final void initViews(View rootView) {
        // This icon id comes from a different package's R class than the other views in the
        // layout.
        this.iconView = (ImageView) rootView.findViewById(com.db.ta.sdk.R.id.icon);
        this.nameView = (TextView) rootView.findViewById(R.id.name);
        this.rewardView = (TextView) rootView.findViewById(R.id.reward);
        this.userCountView = (TextView) rootView.findViewById(R.id.user_count);
        this.sizeView = (TextView) rootView.findViewById(R.id.size);
        this.taskButton = (Button) rootView.findViewById(R.id.do_task);
        this.descriptionView = (TextView) rootView.findViewById(R.id.description);
        this.progressBar = (EZSeekBar) rootView.findViewById(R.id.seek_bar);
        this.lockLayout = (LinearLayout) rootView.findViewById(R.id.lock);

        taskButton.setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
    }

    public final void bindApp( AppEntityDownload app) {
        ImageLoader.display(getActivity(), app.getAppIconUrl(), iconView);
        rewardView.setText(app.getAppPoints());
        userCountView.setText(app.getUserViews());
        sizeView.setText(app.getAppSize());

        // For a locked entry, the name gets the need-unlock text as a prefix, and the lock row
        // replaces the description.
        if (locked) {
            nameView.setText(getString(R.string.dialog_text_need_unlock) + app.getAppName());
            descriptionView.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(app.getAppName());
            descriptionView.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            descriptionView.setText(app.getAppDescription());
        }
    }

    /**
     * Picks the label by priority: locked first, then installed (a launch intent exists),
     * otherwise download. For example, an unlocked entry whose package is already installed gets
     * the open label and buttonState 4.
     */
    public final void updateButton() {
        if (locked) {
            taskButton.setText(R.string.dialog_button_unlock);
            buttonState = 0;
        } else if (isAppInstalled(app.getAppPackageName())) {
            taskButton.setText(R.string.dialog_button_open);
            buttonState = 4;
        } else {
            taskButton.setText(R.string.dialog_button_download_now);
            buttonState = 1;
            reportDownloadShown();
        }
    }

    public final boolean isLocked(final Context context, final Object app) {
        // Only a Rei entry can be locked; any other object, including null, counts as unlocked.
        return app instanceof Rei && !SEELE.isTaskCanBeDone(context, (Rei) app);
    }

    public final boolean isAppInstalled(String appPkg) {
        final PackageManager pm = getActivity().getPackageManager();
        final Intent launchIntent = pm.getLaunchIntentForPackage(appPkg);
        // A package with no launcher activity counts as not installed.
        return launchIntent != null;
    }

    public final void unregisterReceiverSafely(final Context context, final BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws, so the exception is caught and
        // printed here to keep onPause from failing.
        try {
            context.unregisterReceiver(receiver);
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    public final void registerDownloadReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(ACTION_DOWNLOAD_STATUS);
        // Registered on the activity context, so onPause has to unregister it from that same
        // activity.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Set by performTask when it starts an unlock, and cleared in onResume.
     */
    public boolean unlockPending = false;

    public final void performTask() {
        // In state 0, an entry that is still locked only starts the unlock and returns; if the
        // entry was unlocked meanwhile, execution falls through to the download path below. State
        // 1 first switches to the progress bar, and state 4 goes straight to the download steps.
        if(buttonState == 0) { // unlock task
            if(locked) {
                unlockPending = true;

                SEELE.makeTaskCanBeDone(getActivity(), (Rei) app.getApp());
                Analytics.trackEvent("APP_TASK_DOWNLOAD_UNLOCK");
                return;
            }
        }else if(buttonState == 1) {
            showProgressBar();
        }
        // Before the download, memory is freed if it is low. If the application reports ready, a
        // service is started by action, limited to this app's package through setPackage.
        DeviceUtils.freeMemoryIfLow(getActivity());
        Analytics.trackEventWithBranch(getActivity(), "KillBackgroundProcesses", "start");
        MyApplication.getInstance();
        if (MyApplication.isReady()) {
            Intent runService = new Intent();
            runService.setAction("com.app.miui.start");
            runService.setPackage(getActivity().getPackageName());
            getActivity().startService(runService);
        }

        Analytics.trackEvent("APP_TASK_DOWNLOAD");
        // The provider is chosen by the entry's source; for any source other than CC, a stat with
        // the package name and the provider's channel id is also reported.
        if(app != null) {
            final WallProvider wall = WallManager.getProvider(app.getAppSource());
            wall.downloadApp(getActivity(), app);
            if(!WallManager.isCc(wall.getAppSource())) {
                UserApi.eventStat(app.getAppPackageName(), String.valueOf(wall.getChannelId()));
            }
        }
    }

    public final void checkPermissionsAndPerform() {
        PermissionUtil2.PermissionRequest request = new PermissionUtil2.PermissionRequest("",
                "",
                "",
                "");
        // Requests permissions only when they are missing and the entry is not from the Youmi
        // source; otherwise the task runs at once. If the request fails, only a long toast is
        // shown and the task does not run.
        if (!PermissionUtil2.hasPermissions(getActivity(), new String[]{})
                && !(app != null && WallManager.isYoumi(app.getAppSource()))) {
            PermissionUtil2.requestPermissions(getActivity(), new ResultCallback() {
                @Override
                public void onSucceed(@NonNull String[] dangerousPermissions) {
                    performTask();
                }

                @Override
                public void onFail(@NonNull String[] dangerousPermissions) {
                    ToastUtils.showLongToast("所需权限未全部开启，不能完成任务 ");
                }
            }, new String[]{}, true, request);
        } else {
            performTask();
        }
    }

    /**
     * Ensures that APP_TASK_DOWNLOAD_SHOW fires at most once per dialog instance.
     */
    public boolean downloadShown = false;

    public final void reportDownloadShown() {
        // While locked, neither the flag nor the event changes, so a later call after unlocking
        // can still log the event.
        if (!locked && !downloadShown) {
            downloadShown = true;
            Analytics.trackEvent("APP_TASK_DOWNLOAD_SHOW");
        }
    }

    /**
     * 下载失败时弹出提示
     */
    public final void showDownloadFailure(final Context context) {
        ToastUtils.showShortToast(R.string.common_download_failure);
    }

    public final void resetProgress() {
        // Only the bar's value is reset; its visibility stays as it was.
        progressBar.setProgress(0);
    }

    public final void updateInfoView() {
        // Returns early when the entry wraps no app object, leaving the views as bindApp set them.
        if (app.getApp() == null) {
            return;
        }
        if (locked) {
            nameView.setText(getString(R.string.dialog_text_need_unlock) + app.getAppName());
            descriptionView.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(app.getAppName());
            descriptionView.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            descriptionView.setText(app.getAppDescription());
        }
    }

    /**
     * Static accessors let the anonymous receiver and other callers reach instance members. getApp
     * reads the field at call time, so the receiver sees any entry that replaced the earlier one.
     */
    public static AppEntityDownload getApp(DownloadTaskDialog dialog) {
        return dialog.app;
    }

    public static String getActionDownloadProgress() {
        return ACTION_DOWNLOAD_PROGRESS;
    }

    public static String getActionDownloadStatus() {
        return ACTION_DOWNLOAD_STATUS;
    }

    /**
     * runTask calls performTask directly and skips the permission branch in
     * checkPermissionsAndPerform.
     */
    public static void runTask(DownloadTaskDialog dialog) {
        dialog.performTask();
    }

    public static TaskDialogListener getListener(DownloadTaskDialog dialog){
        return dialog.listener;
    }
}
