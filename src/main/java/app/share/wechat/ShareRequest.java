package app.share.wechat;

/**
 * One ad share: which ad and channel, what to send and how. shareType 0 sends a web page with the
 * thumbnail downloaded from thumbUrl, 1 sends the image downloaded from url, 2 sends url as a text
 * link; platformFlags bit 1 allows WeChat Moments. shareTip is toasted after the share.
 */
public class ShareRequest {
    public String adId;
    public String channelId;
    public String url;
    public String title;
    public String description;
    public String thumbUrl;
    public String shareTip;
    public int shareType;
    public int platformFlags;
}
