/*
 * Stores a refreshed login token from a heartbeat reply through LoginHolder.updateToken, and
 * reports a null reply to Analytics instead. The heartbeat callback in BaseCallback.showError
 * extends this class and calls super before waking waiting requests.
 */
package d.a.a.net.callback;

import com.app.pocketmoney.bean.TokenObj;

import app.mobile.main.core.state.holder.LoginHolder;
import app.net.params.Analytics;

public abstract class TokenCallback extends BaseCallback<TokenObj> {
    public TokenCallback() {
        super(TokenObj.class);
    }

    @Override
    public void onSuccess(String requestUrl, TokenObj heartBeatObj, int statusCode) {
        onTokenRefreshed(requestUrl, heartBeatObj, statusCode);
    }

    public void onTokenRefreshed(String requestUrl, TokenObj heartBeatObj, int statusCode) {
        if (heartBeatObj != null) {
            LoginHolder.updateToken(heartBeatObj);
        } else {
            Analytics.trackErrorInContext(this.context, new Throwable("request heartBeatObj return null"));
        }
    }
}
