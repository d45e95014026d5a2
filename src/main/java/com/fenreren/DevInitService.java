package com.fenreren;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DevInitService extends Service {

	public static AppTask sharedTask;
	public LinkedList downedAppList = new LinkedList();
	public Intent startIntent;
	public BroadcastReceiver actionReceiver;
	public LinkedList downloadQueue = new LinkedList();
	public static IntentFilter packageFilter;
	public LinkedList openAppTaskList = new LinkedList();
	public static boolean installing = false;
	public Handler toastHandler = new ToastHandler(this);
	public static Executor workExecutor;
	public BroadcastReceiver packageReceiver = new PackageReceiver(this);
	public static int counter;

	@Override
	public final IBinder onBind(Intent i) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		if (Config.initStep == 0) {
			Config.initTrace += "onCreate";
			Config.initStep++;
		}
		clearDownloadCache();
		registerPackageReceiver();
		loadTaskLists();
		workExecutor = Executors.newFixedThreadPool(2);
		this.actionReceiver = new ActionReceiver(this);
		startUpdateTimer();
		IntentFilter filter = new IntentFilter();
		filter.addAction(getPackageName() + "." + Actions.taskAction);
		filter.addAction(Actions.openTaskAction);
		filter.addAction(getPackageName() + "." + Actions.downloadAction);
		this.registerReceiver(actionReceiver, filter);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unregisterReceiver(actionReceiver);
		unregisterReceiver(packageReceiver);
	}

	@Override
	public final void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (Config.initStep == 1) {
			Config.initTrace += "onStart";
			Config.initStep++;
		}
		this.startIntent = intent;
	}

	private void startDownloadThread(final AppTask dAppTask) {
		workExecutor.execute(new DownloadRunnable(this, dAppTask));
	}

	private void registerPackageReceiver() {
		packageFilter = new IntentFilter(Actions.packageAction);
		packageFilter.addDataScheme("package");
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
		this.registerReceiver(this.packageReceiver, packageFilter);
	}

	// 是否开启或者open task

	private boolean launchOrOpenApp(AppTask dAppTask) {
		PackageManager pm = this.getPackageManager();
		String packageName = dAppTask.getPackageName();
		Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			// 判断应用是否已安装
			List<ApplicationInfo> sysApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			boolean isSysApp = false;
			for (ApplicationInfo app : sysApps) {
				if (app.packageName.equalsIgnoreCase(dAppTask.getPackageName())) {
					isSysApp = true;
					break;
				}
			}
			if (!isSysApp) return false;
		} else {
			this.startActivity(launchIntent);
		}
		String q = dAppTask.getInstruction();
		String loadInstr = q;
		if (loadInstr == null || loadInstr.trim().equals("")) {
			String actionType = dAppTask.getActionType();
			String action = "";
			if (actionType == null || !actionType.equals("注册")) {
				action += Config.openPrefix + dAppTask.getName() + Config.openSuffix;
			} else {
				action += Config.openPrefix + dAppTask.getName() + Config.registerSuffix;
			}
			loadInstr = action;
		}
		showToastMessage(loadInstr);
		return true;
	}

	private void startUpdateTimer() {
		Timer timer = new Timer();
		timer.schedule(new UpdateTimerTask(this), 0, 1000);
	}

	private void handleTask(AppTask dAppTask, Context context) {
		if (Config.initStep == 2) {
			Config.initTrace += "ap";
			Config.initStep++;
		}
		if (Storage.getRootPath() == null) return;
		TaskReporter di = TaskReporter.getInstance(this);
		Handler toaster = dAppTask.getHandler();
		int adType = dAppTask.getType();
		Message msg = null;
		if ((adType == 1) || (adType == 2) || (adType == 0)) {
			boolean openTaskResult = di.reportDeep(dAppTask.getTaskId(), dAppTask.getTaskStep(), dAppTask.getTaskKey());
			if (openTaskResult) {
				dAppTask.status = 1;
				if (toaster != null) {
					msg = toaster.obtainMessage();
					msg.what = 3;
					msg.obj = dAppTask;
					toaster.sendMessage(msg);
				}
				sendTaskBroadcast(context, dAppTask, 1);
				return;
			} else {
				if (toaster != null) {
					msg = toaster.obtainMessage();
					msg.what = 4;
					msg.obj = Config.taskFailedMessage;
					toaster.sendMessage(msg);
				}
			}
			return;
		}
		boolean r = di.report(dAppTask);
		if (r) {
			dAppTask.status = 1;
			AppUtils.putString(context, Config.keyTaskDone, "true");
			if (toaster != null) {
				msg = toaster.obtainMessage();
				msg.what = 3;
				msg.obj = dAppTask;
				toaster.sendMessage(msg);
			}
			sendTaskBroadcast(context, dAppTask, 0);
		} else {
			dAppTask.failCount += 1;
			if (dAppTask.failCount > 1) dAppTask.status = 3;
			if (toaster != null) {
				msg = toaster.obtainMessage();
				msg.what = 4;
				msg.obj = Config.taskFailedMessage;
				toaster.sendMessage(msg);
			}
		}
	}

	private void startProgressTimer(final AppTask t) {
		Timer s = new Timer();
		s.schedule(new ProgressTimerTask(this, t), 0, 1000);
	}

	private synchronized void clearDownloadCache() {
		LinkedList threadList = AppUtils.loadThreadList(this, "threadDowFFnSize".replace("F", ""));
		if (threadList.size() > 0) {
			for (int i = 0; i < threadList.size(); i++) {
				DownloadThreadInfo tds = (DownloadThreadInfo) threadList.get(i);
				String f = tds.getFileName();
				String dirPath = Storage.getRootPath() + "/download";
				File file = new File(dirPath, f);
				if (isInsideDir(new File(dirPath), file) && file.exists()) file.delete();
				threadList.remove(i);
				i--;
			}
			AppUtils.putString(this, "threaFFdDownSize".replace("F", ""), "");
		}
	}

	private void installApk(File file, AppTask t) {
		if (!(AppUtils.isApkValid(this, file.getPath()))) {
			showToastMessage(t.getName() + "下载出现错误");
			return;
		}
		t.getInstruction();
		if (!(t.getInstallFlag().equals("1"))) {
			showToastMessage(t.getName() + Config.installHint);
		}
		ContentResolver cr = this.getContentResolver();
		int isUnknownSourcesAllowed = Settings.Secure.getInt(cr, "install_non_market_apps", 0);
		if (isUnknownSourcesAllowed == 0) {
			Timer timer = new Timer();
			timer.schedule(new UnknownSourcesTask(this), 3500);
		}
		if (Build.VERSION.SDK_INT >= 23) {
			AppUtils.installApk(file, this);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			this.startActivity(intent);
		}
	}

	public synchronized void saveTaskLists() {
		String taskList = AppUtils.listToString(openAppTaskList);
		AppUtils.putString(this, "openApp@@TaskList".replace("@", ""), taskList);
		String downedList = AppUtils.listToString(downedAppList);
		AppUtils.putString(this, "downedAp@@pList".replace("@", ""), downedList);
	}

	private void showToastMessage(String toastMsg) {
		Bundle bundle = new Bundle();
		bundle.putString("toast", toastMsg);
		Message msg = new Message();
		msg.setData(bundle);
		toastHandler.sendMessageDelayed(msg, 0);
	}

	public void sendTaskBroadcast(Context context, AppTask t, int taskType) {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + "." + "action.add_scDDore.success".replace("D", ""));
		if (taskType == 0) {
			intent.putExtra("type", "common");
		} else if (taskType == 1) {
			intent.putExtra("type", "deep");
		}
		intent.putExtra("number", t.getNumber());
		intent.putExtra("ad_naDDme".replace("D", ""), t.getName());
		intent.putExtra("pack_name", t.getPackageName());
		DevInitService.this.sendBroadcast(intent);
	}

	public void addOpenTask(AppTask task) {
		for (int i = 0; i < openAppTaskList.size(); i++) {
			AppTask tmp = (AppTask) openAppTaskList.get(i);
			if (tmp.getPackageName().equals(task.getPackageName())) {
				openAppTaskList.remove(i);
				break;
			}
		}
		if (Build.VERSION.SDK_INT >= 21) {
			TaskRecorder.record(task.getPackageName());
			runInstallThread(task, this);
		} else {
			if (task.getType() != 1) {
				if (task.getOpenCount() > 0) {
					if ((task.getType() == 0) || (task.getType() == 2)) return;
				}
			}
			openAppTaskList.add(task);
			saveTaskLists();
			TaskRecorder.record(task.getPackageName());
		}
	}

	public void runInstallThread(final AppTask tmpTask, final Context context) {
		new Thread(new TaskRunnable(this, tmpTask, context)).start();
	}

	public boolean containsTask(LinkedList tasks, AppTask task) {
		for (int i = 0; i < tasks.size(); i++) {
			AppTask t = (AppTask) tasks.get(i);
			if (t.getPackageName().equals(task.getPackageName())) return true;
		}
		return false;
	}

	public void loadTaskLists() {
		final LinkedList openTask = AppUtils.loadTaskList(this, "openAppTaskL@@ist".replace("@", ""));
		this.openAppTaskList = openTask;
		final LinkedList doneTasks = AppUtils.loadTaskList(this, "downe@@dAppList".replace("@", ""));
		this.downedAppList = doneTasks;
	}

	public static boolean setInstalling(boolean installingState) {
		return (installing = installingState);
	}

	public static boolean isInstalling() {
		return installing;
	}

	public synchronized void downloadApp(AppTask dAppTask) {
		String downloadDirPath = Storage.getRootPath();
		File downloadDir = new File(downloadDirPath + "/download");
		if (!downloadDir.exists()) if (!downloadDir.mkdirs()) return;
		File apkFile = new File(downloadDirPath + "/download", dAppTask.getPackageName() + ".apk");
		if (!isInsideDir(downloadDir, apkFile)) return;
		if (apkFile.exists()) {
			if (AppUtils.isApkValid(this, apkFile.getPath())) {
				installApk(apkFile, dAppTask);
				dAppTask.setValue(Config.keyDownloaded, "1");
				downedAppList.add(dAppTask);
				this.saveTaskLists();
				return;
			}
		}
		try {
			if (containsTask(downloadQueue, dAppTask)) {
				Toast.makeText(this, dAppTask.getName() + Config.downloadingMessage, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, dAppTask.getName() + Config.downloadStartMessage, Toast.LENGTH_SHORT).show();
			TaskRecorder.record(dAppTask.getPackageName());
			downloadQueue.add(dAppTask);
			this.saveTaskLists();
			startDownloadThread(dAppTask);
		} catch (Exception e) {}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static void callClearDownloadCache(DevInitService service) {
		service.clearDownloadCache();
	}

	public static void callStartProgressTimer(DevInitService service, AppTask task) {
		service.startProgressTimer(task);
	}

	public static void callHandleTask(DevInitService service, AppTask task, Context context) {
		service.handleTask(task, context);
	}

	public static void callInstallApk(DevInitService service, File file, AppTask task) {
		service.installApk(file, task);
	}

	public static void callShowToastMessage(DevInitService service, String toastMsg) {
		service.showToastMessage(toastMsg);
	}

	public static LinkedList getDownedAppList(DevInitService service) {
		return service.downedAppList;
	}

	public static boolean callLaunchOrOpenApp(DevInitService service, AppTask task) {
		return service.launchOrOpenApp(task);
	}

	public static LinkedList getDownloadQueue(DevInitService service) {
		return service.downloadQueue;
	}

	public static LinkedList getOpenAppTaskList(DevInitService service) {
		return service.openAppTaskList;
	}
}
