/*
 * Carries one load request from CacheWebView and runs the cache-policy checks. If the cache is
 * valid it queues LoadDispatchAction on TaskExecutor; if not, it queues ShowLoadingAction and then
 * ShowWebViewAction or ShowErrorAction. The fields are final, so each request keeps the url and
 * post data it was created with.
 */
package app.webview;

import app.util.TaskExecutor;

public class LoadTask implements Runnable {
    public final CacheWebView webView;
    public final String url;
    // 1 = reload, 2 = load URL, 3 = post URL
    public final int loadType;
    public final byte[] postData;

    public LoadTask(CacheWebView webView, String url, int loadType, byte[] postData) {
        this.webView = webView;
        this.url = url;
        this.loadType = loadType;
        this.postData = postData;
    }

    @Override
    public void run() {
        try {
            // Any exception from the policy checks results in the error view being shown.
            if (webView.config.getCachePolicy().isCacheValid(webView.context)) {
                TaskExecutor.getInstance().execute(new LoadDispatchAction(this));
            } else {
                // The loading view is queued first; the offline check then chooses between showing
                // and loading the page or showing the error view.
                TaskExecutor.getInstance().execute(new ShowLoadingAction(this));
                if (webView.config.getCachePolicy().isOfflineAvailable(webView.context)) {
                    TaskExecutor.getInstance().execute(new ShowWebViewAction(this));
                }else{
                    TaskExecutor.getInstance().execute(new ShowErrorAction(this));
                }
            }
        } catch (Throwable ignore) {
            TaskExecutor.getInstance().execute(new ShowErrorAction(this));
        }
    }
}
