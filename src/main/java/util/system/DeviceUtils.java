/*
 * Device checks and a memory-relief routine. They test the manufacturer string and read the MIUI
 * version name through the getprop command. When available memory drops below 200 MiB, the routine
 * asks ActivityManager to kill the background packages of other apps.
 */
package util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class DeviceUtils {

	/**
	 * 返回设备为小米与否
	 */
	public static boolean isXiaomi() {

		return Build.MANUFACTURER.contains("Xiaomi");
	}

	public static boolean isMiuiV5() {
		String property = "";
		BufferedReader localBufferedReader = null;
		try {
			// Only the first output line is read; an IOException or no output leaves property
			// unmatched, so the result is true only for exactly "V5".
			java.lang.Process lxProcess = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
			localBufferedReader = new BufferedReader(new InputStreamReader(lxProcess.getInputStream()), 1024);
			property = localBufferedReader.readLine();
			localBufferedReader.close();
		} catch (IOException e) {

		} finally {
			try {
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}
			} catch (IOException e) {
			}
		}
		return "V5".equals(property);
	}

	public static boolean freeMemoryIfLow(Context context) {
		ActivityManager acm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		acm.getMemoryInfo(memInfo);
		// Integer division to MiB means 199.9 MiB available becomes 199 and triggers cleanup; true
		// is returned whenever the threshold is hit, even if nothing was killed.
		if (memInfo.availMem / (1024 * 1024) < 200) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = acm.getRunningAppProcesses();
			String packageName = context.getPackageName();
			if (runningAppProcesses != null) {
				for (int i = 0; i < runningAppProcesses.size(); i++) {
					ActivityManager.RunningAppProcessInfo rpi = runningAppProcesses.get(i);
					// Lower importance values mean more important processes, so foreground ones
					// are skipped and only less important processes have their packages killed.
					if (rpi.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
						continue;
					String[] pkgList = rpi.pkgList;
					for (int j = 0; j < pkgList.length; j++) {
						if (!packageName.equals(pkgList[j])) {
							acm.killBackgroundProcesses(pkgList[j]);
						}
					}
				}
			}
			return true;
		}
		return false;
	}
}
