/*
 * Runnable that shows the task's web view loading indicator when run.
 */
package app.webview;

public class ShowLoadingAction implements Runnable {
    public final LoadTask task;

    public ShowLoadingAction(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.webView.showLoading();
    }
}
