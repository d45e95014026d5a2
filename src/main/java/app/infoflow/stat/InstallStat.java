/*
 * Sends one-time install and activation analytics events, using LaunchPrefs flags so each event is
 * sent only once. setInstallDays and setActiveDays each store their count once, with -1 meaning
 * unset, and whichever arrives second reports their sum as a registration-days event. The download
 * monitor hooks are passed straight through to DownloadMonitor.
 */
package app.infoflow.stat;

import android.content.Context;

import app.prefs.LaunchPrefs;
import app.net.params.Analytics;

public class InstallStat {
    public static int installDays = -1;
    public static int activeDays = -1;

    /**
     * Reports only at day periods 0, 2, 6, 13 and 29, and only when the saved last period is
     * lower; for example, period 6 with a saved 2 stores 6 and sends REGISTRATION_DAYS_6.
     */
    public static void reportRegistrationDays(Context ctx, int dayPeriod, int days) {
        boolean isReportPoint = dayPeriod == 0 || dayPeriod == 2 || dayPeriod == 6 || dayPeriod == 13 || dayPeriod == 29;
        boolean isReported = LaunchPrefs.getLastCountApp() >= dayPeriod;

        if (!isReportPoint || isReported) {
            return;
        }

        LaunchPrefs.setLastCountApp(dayPeriod);

        Analytics.trackEventWithBranch(ctx, "REGISTRATION_DAYS_" + dayPeriod, String.valueOf(days));
    }
    public static void setActiveDays(Context ctx, int dayPeriod, int days) {

        // Only the first call sets the value, and the report fires only if the install count is
        // already set.
        if (activeDays == -1) {
            activeDays = days;

            if (installDays != -1){

                reportRegistrationDays(ctx, dayPeriod, installDays + activeDays);
            }
        }
    }

    public static void setInstallDays(Context ctx, int dayPeriod, int days) {
        // Mirrors setActiveDays, so the report is sent once, by whichever of the two calls comes
        // second.
        if (installDays == -1) {
            installDays = days;

            if (activeDays != -1){
                reportRegistrationDays(ctx, dayPeriod, activeDays + installDays);
            }
        }

    }

    public static void reportNewUser(Context ctx) {
        // The flag is read with a default of false and is set only after the event has been
        // tracked.
        if (!LaunchPrefs.isUserRegistered(false)) {
            Analytics.trackEventWithBranch(ctx, "INSTALL_TO_ACTIVATY_EVENT", "NEW_USER");
            LaunchPrefs.setUserRegistered(true);
        }
    }

    public static void registerDownloadMonitor(Context context) {
        DownloadMonitor.register(context);
    }

    public static void reportNewDevice(Context context) {
        if (!LaunchPrefs.isDeviceRegistered(false)) {
            Analytics.trackEventWithBranch(context, "INSTALL_TO_ACTIVATY_EVENT", "NEW_DEVICE");
            LaunchPrefs.setDeviceRegistered(true);
        }
    }

    public static void unregisterDownloadMonitor(Context context) {
        DownloadMonitor.release(context);
    }
}
