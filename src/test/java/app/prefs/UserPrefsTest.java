package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.QueuedWork;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TimeZone;

import app.net.params.CryptoUtil;
import app.net.params.RequestParams;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    /** The guest account the heartbeat sends is made once, kept in the prefs and sent again after they are reloaded. */
    @Test
    public void guestAccountSurvivesAFreshReadOfThePrefs() {
        Map<?, ?> first = heartBeatParams();
        String account = (String) first.get("account");
        assertNotNull(account);
        assertEquals(UserPrefs.getUdid(), account);
        assertEquals(CryptoUtil.md5(account), first.get("password"));

        QueuedWork.waitToFinish();
        RuntimeEnvironment.getApplication().reloadSharedPreferences();

        assertEquals(account, UserPrefs.getAccount());
        assertEquals(first, heartBeatParams());
    }

    /** The home reward-video counters count within a day and start again at 0 on the next day. */
    @Test
    public void rewardVideoCountStartsAgainOnANewDay() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            UserPrefs.recordRewardVideoMainShow();
            UserPrefs.recordRewardVideoMainShow();
            UserPrefs.recordRewardVideoMainClose();
            assertEquals(2, UserPrefs.getRewardVideoCount());
            assertEquals(1, UserPrefs.getHomeRewardVideoCount());

            // 26 hours further east: the local date is a later day
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            assertEquals(0, UserPrefs.getRewardVideoCount());
            assertEquals(0, UserPrefs.getHomeRewardVideoCount());
            UserPrefs.recordRewardVideoMainShow();
            assertEquals(1, UserPrefs.getRewardVideoCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static Map<?, ?> heartBeatParams() {
        Map<String, String> form = RequestParams.getHeartBeatParams();
        assertEquals("0", form.get("e"));
        return new Gson().fromJson(form.get("q"), Map.class);
    }
}
