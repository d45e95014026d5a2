package app.sdk.core.common.service.model.task;

import java.io.Serializable;

/**
 * What a download was queued for: its TaskConfig (mode = the record id of the offer), the app it
 * fetches and the text shown when it finishes (download toasts and stats).
 */
public class TaskInfo implements Serializable {
    public TaskConfig config;
    public App app;
    public String finishMessage;

    public TaskInfo(TaskConfig config) {
        this.config = config;
    }

    public TaskConfig getConfig() {
        return config;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public String getFinishMessage() {
        return finishMessage;
    }

    public void setFinishMessage(String finishMessage) {
        this.finishMessage = finishMessage;
    }

    /** The app a download fetches: its package and its label. */
    public static class App implements Serializable {
        public String packageName;
        public Label label;

        public App(String packageName, String label) {
            this.packageName = packageName;
            this.label = new Label(label);
        }

        public String getPackageName() {
            return packageName;
        }

        public Label getLabel() {
            return label;
        }
    }

    public static class Label implements Serializable {
        public String text;

        /** null is kept as "" (no label). */
        public Label(String text) {
            this.text = text == null ? "" : text;
        }

        public String getText() {
            return text;
        }
    }
}
