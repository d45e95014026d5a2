/*
 * Base for the callbacks here that reports any IOException from a request to Analytics with the
 * callback's context and does nothing else.
 */
package d.a.a.net.callback;

import app.download.ResultCallback;
import app.net.params.Analytics;

import java.io.IOException;

/**
 * Description: 错误回调<br/>
 */

public abstract class ErrorCallback<T> extends ResultCallback<T> {
    @Override
    public void onException(String url, IOException e) {
        Analytics.trackErrorInContext(this.context, e);
    }

}
