package app.bridge.config;

import app.ads.model.ExtraInfo;

/** What a page asks the host to open as web content (loadImageSimple). */
public class WebConfig {
    /** Size of the page's view, in pixels. */
    public final int width;
    public final int height;
    public String sourceName;
    public String sourceUrl;
    /** Id (address) of the content; set when the page did not ask for the cache. */
    public String expectedId;
    /** Set instead of expectedId when the page asked for the cache. */
    public String cachePath;
    public int type;
    public String tag;
    /** Name of the page callback to report to. */
    public String callback;
    public int count;
    public ExtraInfo extra;

    public WebConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getExpectedId() {
        return expectedId;
    }

    public void setExpectedId(String expectedId) {
        this.expectedId = expectedId;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ExtraInfo getExtra() {
        return extra;
    }

    public void setExtra(ExtraInfo extra) {
        this.extra = extra;
    }
}
