/*
 * Performs the real load once the cache policy is valid, mapping the task's type to loadPage (2),
 * postPage (3) or reloadWebView (1); any other type does nothing.
 */
package app.webview;

public class LoadDispatchAction implements Runnable {
    public final LoadTask task;

    public LoadDispatchAction(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        switch (task.loadType) {
            case 2:
                task.webView.loadPage(task.url);
                break;
            case 3:
                task.webView.postPage(task.url, task.postData);
                break;
            case 1:
                task.webView.reloadWebView();
                break;
        }
    }
}
