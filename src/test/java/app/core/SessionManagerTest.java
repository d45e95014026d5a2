package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.ServerEvent;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.ConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;
import app.prefs.UserPrefs;
import d.a.a.model.RequestInfo;
import stub.server.AppServer;
import support.TestApp;
import util.system.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private AppServer server;
    private final List<ServerEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestApp.startServer();
        ConfigHolder.setConfig(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onRequestInfo(RequestInfo info) {
        events.add(info.request);
    }

    /** startHeartBeat: heartBeat, then login with the new token, then LOGIN_SUCCESS with the login's config applied. */
    @Test
    public void heartBeatThenLoginEndsInLoginSuccessWithTheConfig() {
        SessionManager.getInstance().startHeartBeat();
        TestApp.idleUntil(() -> events.contains(ServerEvent.LOGIN_SUCCESS), 10_000);

        assertEquals(Arrays.asList(ServerEvent.HEART_BEAT_SUCCESS, ServerEvent.LOGIN_SUCCESS), events);
        assertEquals(Arrays.asList("/user/api/heartBeat heartBeat", "/user/api/login login"), server.calls());
        AppServer.Account account = server.account(UserPrefs.getUdid());
        assertTrue(server.isTokenValid(LoginHolder.get().getToken()));
        assertEquals(account.userId, AppConfigHolder.get().getUserId());
        assertEquals(server.baseUrl() + "/invite?code=" + account.userId, ConfigHolder.get().getInviteUrl());
    }

    /** The login's installTime: with no install time stored yet, the first reading starts the count at 0. */
    @Test
    public void theFirstInstallDurationWithNoStoredTimeIsZero() {
        SpUtils.remove("install_timestamp");
        assertEquals(0L, (long) AppData.getInstance().getInstallDuration());
    }
}
