package app.bridge.config;

import app.ads.model.ExtraInfo;

/** What a page asks the host to show as an image (loadImage, showBanner). */
public class ImageConfig {
    /** Size of the page's view, in pixels. */
    public final int width;
    public final int height;
    public String sourceName;
    public String sourceUrl;
    /** Id (address) of the image; set when the page did not ask for a local file. */
    public String expectedId;
    /** Set instead of expectedId when the page asked for a local file. */
    public String localPath;
    public int type;
    /** As the page gave them; -9999 when not given. */
    public int left;
    public int top;
    public int x;
    public int y;
    public double alpha;
    /** Degrees. */
    public double rotation;
    public int gravity;
    public String tag;
    public boolean hidden;
    public ExtraInfo extra;

    public ImageConfig(int width, int height) {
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public ExtraInfo getExtra() {
        return extra;
    }

    public void setExtra(ExtraInfo extra) {
        this.extra = extra;
    }
}
