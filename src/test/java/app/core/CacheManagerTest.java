package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.pocketmoney.bean.TokenObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Put, get and remove on the disk cache with a key DiskLruCache itself refuses (upper case, ':', '/', '?',
     * more than 64 chars); each prefix is its own entry.
     */
    @Test
    public void putGetRemoveByKeyAndPrefix() {
        String key = "http://127.0.0.1:8080/user/api/getMyInfo?oper=getMyInfo&Page=1#" + "x".repeat(40);
        CacheManager.putJson(key, "{\"token\":\"t1\",\"flag\":0}");
        CacheManager.putString(key, "news", "newsCache");

        assertEquals("t1", CacheManager.getObject(key, TokenObj.class).getToken());
        assertEquals("news", CacheManager.getString(key, "newsCache"));

        CacheManager.remove(key, "json");
        assertNull(CacheManager.getObject(key, TokenObj.class));
        assertEquals("news", CacheManager.getString(key, "newsCache"));
    }
}
