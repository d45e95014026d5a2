/*
 * Runnable that shows the task's web view error view when run.
 */
package app.webview;

public class ShowErrorAction implements Runnable {
    public final LoadTask task;

    public ShowErrorAction(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.webView.showErrorView();
    }
}
