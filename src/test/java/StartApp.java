import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;
import support.TestApp;

/**
 * Starts the app under Robolectric, its host: the server stand-in on 127.0.0.1, the app's server
 * settings pointed at it, the launcher activity that the manifest names, the main looper run until
 * MainActivity shows (each activity the app starts is built in turn), then prints what the screen
 * shows. Run: main class StartApp on the test class path.
 */
public class StartApp {
    /** How long the start may take before giving up, and how long the first screen may load. */
    static final long START_TIMEOUT_MS = 60_000;
    static final long SETTLE_MS = 5_000;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = MyApplication.class)
    public static class Host {

        @Test
        public void start() throws Exception {
            AppServer server = TestApp.startServer();
            try {
                System.out.println("server stand-in: " + server.baseUrl());

                Application app = RuntimeEnvironment.getApplication();
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (launch == null) {
                    throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
                }
                Activity current = build(launch);

                long deadline = System.currentTimeMillis() + START_TIMEOUT_MS;
                while (!(current instanceof MainActivity)) {
                    if (System.currentTimeMillis() > deadline) {
                        System.out.println("MainActivity did not show within " + START_TIMEOUT_MS + " ms");
                        break;
                    }
                    TestApp.runLooper(20);
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        current = build(next);
                    } else if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                        // e.g. the start-up retry dialog after a failed heartbeat or login
                        break;
                    }
                }
                long settle = System.currentTimeMillis() + SETTLE_MS;
                while (System.currentTimeMillis() < settle) {
                    TestApp.runLooper(20);
                }

                System.out.println("server calls: " + server.calls());
                System.out.println("screen: " + current.getClass().getName());
                print(current.getWindow().getDecorView(), "  ");
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        System.out.println("dialog:");
                        print(dialog.getWindow().getDecorView(), "  ");
                    }
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            } finally {
                server.stop();
            }
        }

        static Activity build(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            System.out.println("start " + cls.getName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        }

        static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String line = null;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    String checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " [x]" : "";
                    line = view.getClass().getSimpleName() + idName(view) + checked + ": " + text;
                }
            } else if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
                line = view.getClass().getSimpleName() + idName(view);
            }
            if (line != null) {
                System.out.println(indent + line);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), line != null ? indent + "  " : indent);
                }
            }
        }

        static String idName(View view) {
            if (view.getId() == View.NO_ID) {
                return "";
            }
            try {
                return " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
