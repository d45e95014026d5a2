package com.cc.evangelion.activator.monitor;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Finds the foreground package without usage access.
 * <ul>
 * <li>below Lollipop: the top task of ActivityManager;</li>
 * <li>Lollipop to Marshmallow: the processes in /proc. The foreground app's process is an app
 * uid (10000-19999) in the foreground cpu group (not bg_non_interactive) with oom_score_adj 0,
 * and its name (cmdline) is its package;</li>
 * <li>from Nougat on /proc hides other apps, so it sees this app alone: the running process
 * marked foreground.</li>
 * </ul>
 * The result is "" when nothing is found, never null.
 */
public class ProcMonitor implements MonitorFactory.Monitor {
    public static final int FIRST_APPLICATION_UID = 10000;
    public static final int LAST_APPLICATION_UID = 19999;

    private static volatile ProcMonitor instance;

    public static ProcMonitor getInstance() {
        if (instance == null) {
            synchronized (ProcMonitor.class) {
                if (instance == null) {
                    instance = new ProcMonitor();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTopPackage(Context context) {
        String top = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            top = topOfTasks(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            top = topOfProc();
        }
        if (top == null || top.length() == 0) {
            top = topOfProcesses(context);
        }
        return top == null ? "" : top;
    }

    @SuppressWarnings("deprecation")
    private static String topOfTasks(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String topOfProcesses(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (info.pkgList != null && info.pkgList.length > 0) {
                        return info.pkgList[0];
                    }
                    return packageOf(info.processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The foreground app read from /proc, null when none is found there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static String topOfProc() {
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return null;
        }
        for (File dir : files) {
            if (!dir.isDirectory() || !isNumber(dir.getName())) {
                continue;
            }
            try {
                String cpu = null;
                String cpuacct = null;
                for (String line : read(new File(dir, "cgroup")).split("\n")) {
                    String[] parts = line.split(":", 3);
                    if (parts.length < 3) {
                        continue;
                    }
                    if ("cpu".equals(parts[1])) {
                        cpu = parts[2];
                    } else if ("cpuacct".equals(parts[1])) {
                        cpuacct = parts[2];
                    }
                }
                if (cpu == null || cpuacct == null || cpu.endsWith("bg_non_interactive")) {
                    continue;
                }
                int uid = uidOf(cpuacct);
                if (uid < FIRST_APPLICATION_UID || uid > LAST_APPLICATION_UID) {
                    continue;
                }
                String name = read(new File(dir, "cmdline"));
                int end = name.indexOf('\0');
                name = (end >= 0 ? name.substring(0, end) : name).trim();
                // Extra processes of an app (name "package:process") are not its screen.
                if (name.length() == 0 || name.indexOf(':') >= 0) {
                    continue;
                }
                if (Integer.parseInt(read(new File(dir, "oom_score_adj")).trim()) != 0) {
                    continue;
                }
                return name;
            } catch (IOException | RuntimeException e) {
                // The process ended or its files are not readable: next one.
            }
        }
        return null;
    }

    /**
     * "/uid_10063/pid_1234" gives 10063, anything else -1.
     */
    private static int uidOf(String cpuacct) {
        int start = cpuacct.indexOf("uid_");
        if (start < 0) {
            return -1;
        }
        start += 4;
        int end = cpuacct.indexOf('/', start);
        try {
            return Integer.parseInt(end < 0 ? cpuacct.substring(start) : cpuacct.substring(start, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String packageOf(String processName) {
        if (processName == null) {
            return null;
        }
        int colon = processName.indexOf(':');
        return colon < 0 ? processName : processName.substring(0, colon);
    }

    private static boolean isNumber(String name) {
        if (name.length() == 0) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String read(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            char[] buffer = new char[512];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        }
        return sb.toString();
    }
}
