/*
 * Adds a duration and a video URL to NewsEntity; both are Strings, so the duration is stored
 * exactly as given and never parsed.
 */
package com.app.pocketmoney.bean.news;

public class NewsVideoEntity extends NewsEntity {

    public String duration;
    public String videoUrl;

    public String getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
