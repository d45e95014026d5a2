/*
 * Makes the web view visible and then performs the task's load. It is used when the cache is not
 * valid but offline content is available.
 */
package app.webview;

public class ShowWebViewAction implements Runnable {
    public final LoadTask task;

    public ShowWebViewAction(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.webView.showWebView();
        switch (task.loadType) {
            case 2:
                task.webView.loadPage(task.url);
                break;
            case 3:
                task.webView.postPage(task.url, task.postData);
                break;
            case 1:
                // A reload has no URL of its own, so it repeats the web view's last recorded load
                // or post, read at run time; if none was recorded, nothing loads.
                switch (task.webView.loadType) {
                    case 2:
                        task.webView.loadPage(task.webView.url);
                        break;
                    case 3:
                        task.webView.postPage(task.webView.url, task.webView.postData);
                        break;
                }
                break;
        }
    }
}
