package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.app.pocketmoney.business.web.BianXianMaoActivity;
import com.cc.evangelion.network.Longinus;
import com.fenreren.DevInit;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import ads.pm.PmNativeAdLoader;
import app.ads.loader.BxmNativeADLoader;
import app.ads.splash.SplashSupplierHelper;
import app.core.SessionManager;
import app.core.UserApi;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;
import app.sdk.core.common.util.net.fetch.ResponseFetcher;
import app.task.web.TaskFragment;
import stub.server.AppServer;

/** Test support: the server stand-in with every server setting of the app pointed at it, and the looper. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the stand-in and points the app's hosts at it; the session starts empty. */
    public static AppServer startServer() {
        AppServer server = AppServer.start();
        UserApi.setBaseUrl(server.baseUrl());
        UserApi.setWechatUrl(server.baseUrl());
        String adHost = server.ads.adServer.baseUrl();
        PmNativeAdLoader.host = adHost;
        SplashSupplierHelper.host = adHost;
        BxmNativeADLoader.host = adHost;
        DevInit.host = adHost;
        DevInit.callbackUrl = server.baseUrl() + "/wall/dianjoy";
        Longinus.setBaseUrl(server.tasks.cc.baseUrl());
        ResponseFetcher.setBaseUrl(server.tasks.dispatch.baseUrl());
        TaskFragment.host = server.baseUrl();
        BianXianMaoActivity.host = server.baseUrl();
        LoginHolder.set(null);
        AppConfigHolder.set(null);
        SessionManager.getInstance().heartBeatRunning = false;
        return server;
    }

    /** Heartbeat and login against the stand-in, as the launcher does on a cold start. */
    public static void login() {
        SessionManager.getInstance().startHeartBeat();
        idleUntil(() -> AppConfigHolder.get() != null && LoginHolder.get() != null, 10_000);
    }

    /** A new session of the app: login is asked again and its answer replaces the config. */
    public static void loginAgain() {
        AppConfigHolder.set(null);
        SessionManager.getInstance().startHeartBeat();
        idleUntil(() -> !SessionManager.getInstance().heartBeatRunning, 10_000);
    }

    /** The device has the package installed, with a launcher activity that opens it. */
    public static void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Lets background threads answer and runs what they posted, moving the clock with real time. */
    public static void runLooper(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper until the condition holds; fails after the timeout. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            runLooper(20);
        }
    }
}
