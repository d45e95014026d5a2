/*
 * Holder for an ad response carrying a request id, a single AdInfo (not a list), a version and a
 * return code. Its AdInfo mirrors the PMMob AdInfo with some differences. The id is named adid and
 * the accept type ac_type. img_url is one string, and there is an extra click_position int. It
 * carries the same five notice URL lists for click, impression, pre-impression, download-complete
 * and install. There is no logic; accessors only read or write fields.
 */
package com.app.pocketmoney.ads.entity;

import java.util.List;

public class YDMobResponseEntity {
    //请求唯一id
    public String requestId;
    //广告实体
    public AdInfo adInfo;
    /**
     * Stored as received; nothing here compares it with other versions.
     */
    public String version;
    /**
     * Kept as received; no code here interprets the value.
     */
    public int ret;

    /**
     * Null when the response had no ad, since nothing fills a default.
     */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRet() {
        return ret;
    }

    public String getVersion() {
        return version;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing YDMobResponseEntity.
     */
    public class AdInfo{
        /** 广告id */
        public String adid;
        /**广告标题*/
        public String title;
        /**广告描述*/
        public String description;
        /**接入方式*/
        public int ac_type;
        /**广告类型*/
        public int ad_type;
        /**创意类型*/
        public int creative_type;
        /**物料/视频url*/
        public String img_url;
        /**app安装包名*/
        public String app_package;
        /**app的logo图标*/
        public String logo_icon;
        /**App应用大小*/
        public String app_size;
        /**跳转链接地址*/
        public String click_url;
        /**广告宽度*/
        public int width;
        /**广告高度*/
        public int height;
        /**点击位置*/
        public int click_position;

        /**点击上报地址列表*/
        public List<String> click_notice_urls;
        /**广告展现上报数组*/
        public List<String>  impress_notice_urls;
        /**前置展现通知URL地址 */
        public List<String> before_impress_notice_urls;
        /**应用广告下载完成通知URL地址*/
        public List<String> download_notice_urls;
        /**应用安装成功通知URL地址*/
        public List<String> install_notice_urls;

        /**HTML内容*/
        public String htmlStr;

        public int getAc_type() {
            return ac_type;
        }

        public int getAd_type() {
            return ad_type;
        }

        public String getAdid() {
            return adid;
        }

        public String getApp_package() {
            return app_package;
        }

        public String getApp_size() {
            return app_size;
        }

        /**
         * Notice list getters return the held list itself, not a copy.
         */
        public List<String> getBefore_impress_notice_urls() {
            return before_impress_notice_urls;
        }

        public List<String> getClick_notice_urls() {
            return click_notice_urls;
        }

        /**
         * An int position, 0 when never set.
         */
        public int getClick_position() {
            return click_position;
        }

        public String getClick_url() {
            return click_url;
        }

        public int getCreative_type() {
            return creative_type;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getDownload_notice_urls() {
            return download_notice_urls;
        }

        public int getHeight() {
            return height;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        /**
         * A single string here, whereas the PMMob AdInfo keeps a list of image URLs.
         */
        public String getImg_url() {
            return img_url;
        }

        public List<String> getImpress_notice_urls() {
            return impress_notice_urls;
        }

        public List<String> getInstall_notice_urls() {
            return install_notice_urls;
        }

        public String getLogo_icon() {
            return logo_icon;
        }

        public String getTitle() {
            return title;
        }

        public int getWidth() {
            return width;
        }

        public void setAc_type(int ac_type) {
            this.ac_type = ac_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public void setApp_package(String app_package) {
            this.app_package = app_package;
        }

        public void setApp_size(String app_size) {
            this.app_size = app_size;
        }

        /**
         * Setters keep the caller's list instance, so later changes by the caller are visible
         * through this object.
         */
        public void setBefore_impress_notice_urls(List<String> before_impress_notice_urls) {
            this.before_impress_notice_urls = before_impress_notice_urls;
        }

        public void setClick_notice_urls(List<String> click_notice_urls) {
            this.click_notice_urls = click_notice_urls;
        }

        /**
         * Stored as given with no range check.
         */
        public void setClick_position(int click_position) {
            this.click_position = click_position;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public void setCreative_type(int creative_type) {
            this.creative_type = creative_type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownload_notice_urls(List<String> download_notice_urls) {
            this.download_notice_urls = download_notice_urls;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHtmlStr(String htmlStr) {
            this.htmlStr = htmlStr;
        }

        /**
         * Replaces the single material or video URL; there is only one per ad.
         */
        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setImpress_notice_urls(List<String> impress_notice_urls) {
            this.impress_notice_urls = impress_notice_urls;
        }

        public void setInstall_notice_urls(List<String> install_notice_urls) {
            this.install_notice_urls = install_notice_urls;
        }

        public void setLogo_icon(String logo_icon) {
            this.logo_icon = logo_icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Width and height are stored unchecked and default to 0.
         */
        public void setWidth(int width) {
            this.width = width;
        }
    }
}
