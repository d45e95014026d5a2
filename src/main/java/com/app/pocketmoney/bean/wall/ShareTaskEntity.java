/*
 * Holds one share task: the app's id, name and icon, a list of modes, a numeric realReward, the
 * title, content and URL to share, and two nested beans with task description and reward text.
 * Fields are public, with getters and setters that only store and return them; nothing is checked
 * or derived.
 */
package com.app.pocketmoney.bean.wall;

import java.util.List;

public class ShareTaskEntity {
    public String appid;
    public String appname;
    public String icon;
    /**
     * Null until set; the list reference is stored as passed, so later changes to that list show
     * here.
     */
    public List<String> mode;
    /**
     * The only numeric reward here; it is 0.0 until set, while the nested beans keep reward as
     * text.
     */
    public double realReward;
    public String share_content;
    public String share_title;
    public String share_url;
    /**
     * Both nested beans may be null until set, so check them before reading their fields.
     */
    public TaskDescriptionBean task_description;
    public TaskRewardBean task_reward;

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getMode() {
        return mode;
    }

    public double getRealReward() {
        return realReward;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public TaskDescriptionBean getTask_description() {
        return task_description;
    }

    public TaskRewardBean getTask_reward() {
        return task_reward;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMode(List<String> mode) {
        this.mode = mode;
    }

    public void setRealReward(double realReward) {
        this.realReward = realReward;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTask_description(TaskDescriptionBean task_description) {
        this.task_description = task_description;
    }

    public void setTask_reward(TaskRewardBean task_reward) {
        this.task_reward = task_reward;
    }

    /**
     * Description text for the task: title, content and a reward string, none of them parsed.
     */
    public static class TaskDescriptionBean {
        public String content;
        public String reward;
        public String title;

        public String getContent() {
            return content;
        }

        public String getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A pair of title and reward strings; nothing here ties it to realReward.
     */
    public static class TaskRewardBean {
        public String reward;
        public String title;

        public String getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
