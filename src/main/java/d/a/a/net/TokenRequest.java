/*
 * Builds the signed parameter map for token-authenticated requests. The constructor captures the
 * current login token once, and fetchParams packs the tag values with it through
 * ShareUtils.packParams.
 */
package d.a.a.net;

import android.text.TextUtils;

import net.async.RequestThread;
import util.common.MapUtils;
import app.prefs.UserPrefs;
import app.mobile.main.core.state.holder.LoginHolder;
import app.net.params.ShareUtils;

import java.util.Map;

/**
 * Description: Token请求类<br/>
 */
public class TokenRequest extends RequestThread {

    public final String token;

    public TokenRequest(String... tags) {
        super(tags);
        ShareUtils.ensureSessionData();
        // Without a login object a fixed literal token is used. A login object whose token is null
        // or empty makes the constructor throw IllegalArgumentException.
        if (LoginHolder.getLoginObj() == null) {
            token = "fake_token";
        } else {
            token = LoginHolder.getLoginObj().getToken();
        }
        UserPrefs.getAccount();
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Empty token!!!");
        }
    }

    @Override
    public Map<String, String> fetchParams(String[] tags) {
        Map<String, String> map = MapUtils.toMap(tags);
        return ShareUtils.packParams(map, token, true);
    }


}
