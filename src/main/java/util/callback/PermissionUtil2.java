package util.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Android runtime permissions: checks whether permissions are granted and asks the user for the
 * missing ones through the Activity, reporting the outcome to a ResultCallback.
 */
public class PermissionUtil2 {

    private static final String FRAGMENT_TAG = "util.callback.PermissionUtil2";

    /** Whether every permission in permissions is granted (true for an empty array). */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return getDenied(context, permissions).length == 0;
    }

    /**
     * Asks for the permissions of permissions that are not granted yet. callback.onSucceed gets
     * all of permissions when every one is granted, callback.onFail the ones still denied.
     * With showRationale and a rationale whose message is not empty, and when the system says
     * an explanation is due, the rationale is shown first; its negative button gives up (onFail).
     * The request needs a FragmentActivity; from any other context the missing permissions are
     * reported as denied.
     */
    public static void requestPermissions(Context context, final ResultCallback callback,
                                          final String[] permissions, boolean showRationale,
                                          Rationale rationale) {
        final String[] denied = getDenied(context, permissions);
        if (denied.length == 0 || Build.VERSION.SDK_INT < 23) {
            report(callback, permissions, denied);
            return;
        }
        if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) {
            report(callback, permissions, denied);
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        if (showRationale && rationale != null && !TextUtils.isEmpty(rationale.message)
                && shouldShowRationale(activity, denied)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (!TextUtils.isEmpty(rationale.title)) {
                builder.setTitle(rationale.title);
            }
            builder.setMessage(rationale.message);
            builder.setCancelable(false);
            builder.setPositiveButton(TextUtils.isEmpty(rationale.positiveButton)
                            ? activity.getString(android.R.string.ok) : rationale.positiveButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(activity, callback, permissions, denied);
                        }
                    });
            builder.setNegativeButton(TextUtils.isEmpty(rationale.negativeButton)
                            ? activity.getString(android.R.string.cancel) : rationale.negativeButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            report(callback, permissions, denied);
                        }
                    });
            builder.show();
        } else {
            request(activity, callback, permissions, denied);
        }
    }

    private static void request(FragmentActivity activity, ResultCallback callback,
                                String[] permissions, String[] denied) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(callback, permissions, denied);
    }

    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static String[] getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }

    private static void report(ResultCallback callback, String[] permissions, String[] denied) {
        if (callback == null) {
            return;
        }
        if (denied.length == 0) {
            callback.onSucceed(permissions == null ? new String[0] : permissions);
        } else {
            callback.onFail(denied);
        }
    }

    /**
     * Texts explaining why the permissions are needed: title, message and the two buttons.
     */
    public static class Rationale {
        public final String title;
        public final String message;
        public final String positiveButton;
        public final String negativeButton;

        public Rationale(String title, String message, String positiveButton, String negativeButton) {
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
        }
    }

    /**
     * The same four texts under the name DownloadTaskDialog uses.
     */
    public static class PermissionRequest extends Rationale {
        public PermissionRequest(String title, String message, String positiveButton, String negativeButton) {
            super(title, message, positiveButton, negativeButton);
        }
    }

    /**
     * Headless fragment that makes the request, so the result comes back here and not to the
     * activity. One request at a time; a new one replaces a pending one.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e;

        private ResultCallback callback;
        private String[] permissions;

        void request(ResultCallback callback, String[] permissions, String[] denied) {
            this.callback = callback;
            this.permissions = permissions;
            requestPermissions(denied, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            ResultCallback cb = callback;
            String[] all = permissions;
            callback = null;
            permissions = null;
            if (cb == null || getActivity() == null) {
                return;
            }
            report(cb, all, getDenied(getActivity(), all));
        }
    }
}
