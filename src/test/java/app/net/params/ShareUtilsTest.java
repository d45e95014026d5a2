package app.net.params;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private static final Map<String, String> PARAMS = new LinkedHashMap<>();

    static {
        PARAMS.put("oper", "getReadNum");
        PARAMS.put("articleId", "a/1?x=2&y");
        PARAMS.put("type", "1");
    }

    /** A sealed request: e=1, a=udid, q = Base64 of JNCryptor v3 (107 rounds) of the params JSON under the token. */
    @Test
    public void sealedFormDecryptsWithTheTokenToTheParams() throws Exception {
        Map<String, String> form = ShareUtils.packParams(PARAMS, "token-1", true);

        assertEquals("1", form.get("e"));
        assertEquals(UserPrefs.getUdid(), form.get("a"));
        byte[] sealed = Base64.getDecoder().decode(form.get("q"));
        String json = new String(new AES256JNCryptor(107).decryptData(sealed, "token-1".toCharArray()),
                StandardCharsets.UTF_8);
        assertEquals(PARAMS, new Gson().fromJson(json, Map.class));
    }

    /** The heartbeat's plain form: e=0 and q is the params JSON itself. */
    @Test
    public void plainFormCarriesTheParamsJson() {
        Map<String, String> form = ShareUtils.packParams(PARAMS, "", false);

        assertEquals("0", form.get("e"));
        assertEquals(UserPrefs.getUdid(), form.get("a"));
        assertEquals(PARAMS, new Gson().fromJson(form.get("q"), Map.class));
    }
}
