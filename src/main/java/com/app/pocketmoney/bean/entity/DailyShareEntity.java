/*
 * Gathers what a daily share needs: a type code, the share content (DailyShare), per-channel share
 * methods, target app details, an image share with a layout rectangle and text colour, and
 * per-channel link strings in ArrLinks. Each part is a nested holder of public fields with getters
 * and setters, and none of them validates or derives anything. The loaded flag starts false and
 * changes only through setLoaded or direct field writes. DailyShare also carries an Android Bitmap
 * next to its icon string, so that record can hold decoded image data as well as text.
 */
package com.app.pocketmoney.bean.entity;

import android.graphics.Bitmap;

/**
 * 每日分享任务实体类
 */
public class DailyShareEntity {

    /**
     * Plain int. This class defines no constant set for it and does not check its range.
     */
    public int type;
    public DailyShare dailyShare;
    /**
     * Null unless set, even though ShareMethodEntity has default values, because those defaults
     * apply only once an instance exists.
     */
    public ShareMethodEntity shareMethod;
    public ShareAppEntity shareApp;
    public ImageShare imageShare;
    public ArrLinks arrLinks;
    /**
     * The explicit false matches Java's default. isLoaded and setLoaded are its only accessors
     * besides direct field access.
     */
    public boolean loaded = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareMethodEntity getShareMethod() {
        return shareMethod;
    }

    public void setShareMethod(ShareMethodEntity shareMethod) {
        this.shareMethod = shareMethod;
    }

    public ShareAppEntity getShareApp() {
        return shareApp;
    }

    public void setShareApp(ShareAppEntity shareApp) {
        this.shareApp = shareApp;
    }

    public DailyShare getDailyShare() {
        return dailyShare;
    }

    public void setDailyShare(DailyShare dailyShare) {
        this.dailyShare = dailyShare;
    }

    public ImageShare getImageShare() {
        return imageShare;
    }

    public void setImageShare(ImageShare imageShare) {
        this.imageShare = imageShare;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public ArrLinks getArrLinks() {
        return arrLinks;
    }

    public void setArrLinks(ArrLinks arrLinks) {
        this.arrLinks = arrLinks;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Static, so it can be created without an enclosing DailyShareEntity.
     */
    public static class DailyShare {

        public String id;
        public String title;
        public String icon;
        public String link;
        public String content;
        public String query;
        /**
         * Nothing in this class fills it from icon, so it stays null until setIconBitmap is
         * called. A Bitmap keeps its pixel memory alive for as long as this object holds the
         * reference.
         */
        public Bitmap iconBitmap;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public Bitmap getIconBitmap() {
            return iconBitmap;
        }

        public void setIconBitmap(Bitmap iconBitmap) {
            this.iconBitmap = iconBitmap;
        }
    }

    /**
     * Unlike its sibling holders this class is not static, so each instance keeps a reference to
     * an enclosing DailyShareEntity. Plain code can only create one through such an instance, as
     * in entity.new ShareMethodEntity().
     */
    public class ShareMethodEntity {

        /**
         * Each channel starts with a method code, so a new instance already has all four set. The
         * setters replace them one at a time, and setting null leaves that channel without a code.
         */
        public String qqZone = "OFFICIAL_WEB";
        public String qqFriend = "OFFICIAL_TEXT";
        public String wechatFriend = "THIRD_WEB";
        public String wechatMoment = "THIRD_WEB";

        public String getQqZone() {
            return qqZone;
        }

        public void setQqZone(String qqZone) {
            this.qqZone = qqZone;
        }

        public String getQqFriend() {
            return qqFriend;
        }

        public void setQqFriend(String qqFriend) {
            this.qqFriend = qqFriend;
        }

        public String getWechatFriend() {
            return wechatFriend;
        }

        public void setWechatFriend(String wechatFriend) {
            this.wechatFriend = wechatFriend;
        }

        public String getWechatMoment() {
            return wechatMoment;
        }

        public void setWechatMoment(String wechatMoment) {
            this.wechatMoment = wechatMoment;
        }
    }

    /**
     * appid, packageName and sdkVersion are all strings, including the version, so any ordering or
     * comparison of versions is left to callers.
     */
    public static class ShareAppEntity {

        public String appid;
        public String packageName;
        public String sdkVersion;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }
    }

    public static class ImageShare {

        public String id;
        public String content;
        public String image;
        public String link;
        /**
         * image and imagePath are independent strings, and setting one never updates the other.
         */
        public String imagePath;
        /**
         * This Rect is the nested DailyShareEntity.Rect with string fields, not
         * android.graphics.Rect, because only Bitmap is imported from that package.
         */
        public Rect rect;
        public Text text;
        public String query;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Text getText() {
            return text;
        }

        public void setText(Text text) {
            this.text = text;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }
    }

    /**
     * All four values are strings, and this class does no parsing, so a caller needing numbers has
     * to convert them and deal with null or non-numeric text.
     */
    public static class Rect {
        public String x;
        public String y;
        public String width;
        public String height;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * Holds only a colour string, and no format is checked.
     */
    public static class Text {

        public String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * A flat set of per-channel and per-feature link, image and text strings, all independent and
     * null until set. Each field has a matching getter and setter.
     */
    public static class ArrLinks {
        public String qqZone;
        public String qqZoneUrl;
        public String qqZoneImage;
        public String qqZoneImageUrl;
        public String qqFriend;
        public String qqFriendUrl;
        public String qqFriendImage;
        public String qqFriendImageUrl;
        public String qqFriendText;
        public String wechatFriendPic;
        public String wechatMomentPic;
        public String qqPic;
        public String newUserWechat;
        public String newUserqqZone;
        /**
         * The only field here whose name starts with an uppercase letter. Anything mapping by
         * field name sees LuckyMomentPic, while bean-style access through getLuckyMomentPic sees
         * the property luckyMomentPic.
         */
        public String LuckyMomentPic;
        public String infoFlowShare;
        public String videoShare;
        public String lotteryShare;
        public String paymentShare;

        public String getQqZoneUrl() {
            return qqZoneUrl;
        }

        public void setQqZoneUrl(String qqZoneUrl) {
            this.qqZoneUrl = qqZoneUrl;
        }

        public String getLotteryShare() {
            return lotteryShare;
        }

        public void setLotteryShare(String lotteryShare) {
            this.lotteryShare = lotteryShare;
        }

        public String getPaymentShare() {
            return paymentShare;
        }

        public void setPaymentShare(String paymentShare) {
            this.paymentShare = paymentShare;
        }

        public String getQqZoneImageUrl() {
            return qqZoneImageUrl;
        }

        public void setQqZoneImageUrl(String qqZoneImageUrl) {
            this.qqZoneImageUrl = qqZoneImageUrl;
        }

        public String getQqFriendImageUrl() {
            return qqFriendImageUrl;
        }

        public void setQqFriendImageUrl(String qqFriendImageUrl) {
            this.qqFriendImageUrl = qqFriendImageUrl;
        }

        public String getVideoShare() {
            return videoShare;
        }

        public void setVideoShare(String videoShare) {
            this.videoShare = videoShare;
        }

        public String getInfoFlowShare() {
            return infoFlowShare;
        }

        public void setInfoFlowShare(String infoFlowShare) {
            this.infoFlowShare = infoFlowShare;
        }

        public String getLuckyMomentPic() {
            return LuckyMomentPic;
        }

        public void setLuckyMomentPic(String luckyMomentPic) {
            // Needs no this. prefix because the parameter differs in case from the field, so it
            // does not shadow it.
            LuckyMomentPic = luckyMomentPic;
        }

        public String getNewUserWechat() {
            return newUserWechat;
        }

        public void setNewUserWechat(String newUserWechat) {
            this.newUserWechat = newUserWechat;
        }

        public String getNewUserqqZone() {
            return newUserqqZone;
        }

        public void setNewUserqqZone(String newUserqqZone) {
            this.newUserqqZone = newUserqqZone;
        }

        public String getQqFriendText() {
            return qqFriendText;
        }

        public void setQqFriendText(String qqFriendText) {
            this.qqFriendText = qqFriendText;
        }

        public String getQqPic() {
            return qqPic;
        }

        public void setQqPic(String qqPic) {
            this.qqPic = qqPic;
        }

        public String getQqZone() {
            return qqZone;
        }

        public void setQqZone(String qqZone) {
            this.qqZone = qqZone;
        }

        public String getQqZoneImage() {
            return qqZoneImage;
        }

        public void setQqZoneImage(String qqZoneImage) {
            this.qqZoneImage = qqZoneImage;
        }

        public String getQqFriend() {
            return qqFriend;
        }

        public void setQqFriend(String qqFriend) {
            this.qqFriend = qqFriend;
        }

        public String getQqFriendUrl() {
            return qqFriendUrl;
        }

        public void setQqFriendUrl(String qqFriendUrl) {
            this.qqFriendUrl = qqFriendUrl;
        }

        public String getQqFriendImage() {
            return qqFriendImage;
        }

        public void setQqFriendImage(String qqFriendImage) {
            this.qqFriendImage = qqFriendImage;
        }

        public String getWechatFriendPic() {
            return wechatFriendPic;
        }

        public void setWechatFriendPic(String wechatFriendPic) {
            this.wechatFriendPic = wechatFriendPic;
        }

        public String getWechatMomentPic() {
            return wechatMomentPic;
        }

        public void setWechatMomentPic(String wechatMomentPic) {
            this.wechatMomentPic = wechatMomentPic;
        }
    }
}
