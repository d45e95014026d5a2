package app.repository;

import static org.junit.Assert.assertEquals;

import com.app.pocketmoney.bean.my.MyInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.AppData;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.prefs.UserPrefs;
import stub.server.AppServer;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCacheTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        TestApp.login();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** My info fetched once is kept on disk and served from there while the server is down. */
    @Test
    public void myInfoComesFromTheDiskCacheWhenTheServerIsDown() {
        server.account(UserPrefs.getUdid()).addCoins(321);
        Loaded online = load();
        TestApp.idleUntil(() -> online.infos.stream().anyMatch(i -> "321".equals(i.getRemainingCoin())), 10_000);

        server.stop();
        server = null;
        Loaded offline = load();
        TestApp.idleUntil(() -> offline.failures == 1, 10_000);

        assertEquals(1, offline.infos.size());
        assertEquals("321", offline.infos.get(0).getRemainingCoin());
    }

    /** loadMyInfo on a repository over the server (MineCache) and the disk (UserLocalSource), nothing in memory. */
    private static Loaded load() {
        AppData.getInstance().setMyInfo(null);
        Loaded loaded = new Loaded();
        new UserInfoCache(MineCache.getInstance(), UserLocalSource.getInstance(RuntimeEnvironment.getApplication()))
                .loadMyInfo(loaded);
        return loaded;
    }

    static final class Loaded implements Callback<MyInfoEntity> {
        final List<MyInfoEntity> infos = new ArrayList<>();
        int failures;

        @Override
        public void onSuccess(MyInfoEntity entity) {
            infos.add(entity);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }
}
