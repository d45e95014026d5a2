/* Stand-in for the DevInit offer-wall SDK (not served by any registry): one offer task as DevInitService handles it. */
package com.fenreren;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class AppTask {
    public int status;
    public int failCount;
    private final Map<String, String> values = new HashMap<>();

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    private String get(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    private int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPackageName() {
        return get("pack_name");
    }

    public String getName() {
        return get("name");
    }

    public String getInstruction() {
        return get("instruction");
    }

    public String getActionType() {
        return get("action_type");
    }

    public Handler getHandler() {
        return null;
    }

    public int getType() {
        return getInt("type");
    }

    public String getTaskId() {
        return get("task_id");
    }

    public String getTaskStep() {
        return get("task_step");
    }

    public String getTaskKey() {
        return get("task_key");
    }

    public String getInstallFlag() {
        return get("install_flag");
    }

    public int getNumber() {
        return getInt("number");
    }

    public String getDownloadUrl() {
        return get("download_url");
    }

    public int getOpenCount() {
        return getInt("open_count");
    }
}
