package d.a.a.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.UserApi;
import app.mobile.main.core.state.holder.LoginHolder;
import app.okhttp.OkHttpEngine;
import app.prefs.UserPrefs;
import d.a.a.net.HttpRequester;
import stub.server.AppServer;
import support.TestApp;

/** The request path UserApi -> token request -> OkHttp -> BaseCallback against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    private static final String GET_MONEY = "/user/api/getMoney null";
    private static final String HEART_BEAT = "/user/api/heartBeat heartBeat";

    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        LoginHolder.lock.setRefreshing(false);
        server = TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
        TestApp.login();
        server.account(UserPrefs.getUdid()).addCoins(1234);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Token expired ("6"): exactly one heartBeat, then the same request again with the new token; its result arrives. */
    @Test
    public void expiredTokenHeartBeatsOnceAndRetries() {
        server.expireTokens();
        int before = server.calls().size();
        Balance balance = new Balance();

        UserApi.getBalance(app, balance);
        TestApp.idleUntil(() -> !balance.results.isEmpty(), 10_000);

        assertEquals(1234, balance.results.get(0).getRemainingCoin());
        assertEquals(Arrays.asList(GET_MONEY, HEART_BEAT, GET_MONEY), calls(before));
        assertTrue(server.isTokenValid(LoginHolder.get().getToken()));
        assertFalse(LoginHolder.lock.isRefreshing());
    }

    /** A reply with another errorCode goes to onErrorShown only: no onSuccess, no onError. */
    @Test
    public void errorEnvelopeReachesOnErrorShownOnly() {
        server.route("/user/api/getMoney", null, c -> {
            throw new AppServer.Fail("1");
        });
        Balance balance = new Balance();

        UserApi.getBalance(app, balance);
        TestApp.idleUntil(() -> !balance.shown.isEmpty(), 10_000);
        idleUntilNoCalls();

        assertEquals(Arrays.asList("1"), balance.shown);
        assertTrue(balance.results.isEmpty());
        assertTrue(balance.errors.isEmpty());
    }

    /** A reply sealed with the token (encrypt "1") is opened with it. */
    @Test
    public void encryptedReplyIsOpenedWithTheToken() {
        server.setEncryptReplies(true);
        Balance balance = new Balance();

        UserApi.getBalance(app, balance);
        TestApp.idleUntil(() -> !balance.results.isEmpty(), 10_000);

        assertEquals(1234, balance.results.get(0).getRemainingCoin());
    }

    /** A failed heartBeat releases the token lock: the network toast shows and the next "6" starts a new heartBeat. */
    @Test
    public void failedHeartBeatReleasesTheTokenLock() {
        server.expireTokens();
        server.route("/user/api/heartBeat", "heartBeat", true, c -> {
            throw new AppServer.Fail("1");
        });
        int before = server.calls().size();
        Balance first = new Balance();

        UserApi.getBalance(app, first);
        TestApp.idleUntil(() -> first.shown.contains("6") && !LoginHolder.lock.isRefreshing()
                && ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals(app.getString(R.string.network_error_gentle), ShadowToast.getTextOfLatestToast());

        Balance second = new Balance();
        UserApi.getBalance(app, second);
        TestApp.idleUntil(() -> second.shown.contains("6") && !LoginHolder.lock.isRefreshing(), 10_000);

        assertEquals(Arrays.asList(GET_MONEY, HEART_BEAT, GET_MONEY, HEART_BEAT), calls(before));
        assertTrue(first.results.isEmpty());
        assertTrue(second.results.isEmpty());
    }

    private List<String> calls(int from) {
        List<String> calls = server.calls();
        return calls.subList(from, calls.size());
    }

    /** Waits until OkHttp has finished every call (so whatever it posts is posted), then runs the looper. */
    private static void idleUntilNoCalls() {
        TestApp.idleUntil(() -> ((OkHttpEngine) HttpRequester.httpClient).client.dispatcher().runningCallsCount() == 0,
                10_000);
        TestApp.runLooper(20);
    }

    static final class Balance extends BaseCallback<BalanceEntity> {
        final List<BalanceEntity> results = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        Balance() {
            super(BalanceEntity.class);
        }

        @Override
        public void onSuccess(String url, BalanceEntity result, int code) {
            results.add(result);
        }

        @Override
        public void onError(String url, int code) {
            errors.add(code);
        }

        @Override
        public void onErrorShown(String errorCode, String url) {
            shown.add(errorCode);
        }
    }
}
