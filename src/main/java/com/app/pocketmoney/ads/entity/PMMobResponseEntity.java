/*
 * Holder for an ad response with a version, a return code, a fill count and a list of AdInfo. Each
 * AdInfo describes one ad: type, accept-type and creative-type codes, id, package name, click URL,
 * texts, logo, a list of image URLs, size, app size and HTML content. It also carries five URL
 * lists for click, impression, pre-impression, download-complete and install notices. There is no
 * logic: accessors only read or write fields, and ret and fill_ad_count are kept as received.
 */
package com.app.pocketmoney.ads.entity;

import java.util.List;

public class PMMobResponseEntity {
    public String version;
    /**
     * Stored as received; no value is interpreted here.
     */
    public int ret;
    /**
     * Not checked against adInfo, so the list size and this count can differ.
     */
    public int fill_ad_count;
    /**
     * Null when the response carried no list, and the getter returns that null as is.
     */
    public List<AdInfo> adInfo;

    public List<AdInfo> getAdInfo() {
        return adInfo;
    }

    public int getFill_ad_count() {
        return fill_ad_count;
    }

    public int getRet() {
        return ret;
    }

    public String getVersion() {
        return version;
    }

    public void setAdInfo(List<AdInfo> adInfo) {
        this.adInfo = adInfo;
    }

    public void setFill_ad_count(int fill_ad_count) {
        this.fill_ad_count = fill_ad_count;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing PMMobResponseEntity; unlike
     * the YDMob AdInfo, img_url here is a list.
     */
    public class AdInfo{
        /** 广告类型*/
        public int ad_type;
        /** 广告接入方式*/
        public int accept_type;
        /** 广告id */
        public String ad_id;
        /** App包名*/
        public String app_package;
        /** 跳转地址*/
        public String click_url;
        /** 描述字符串*/
        public String description;
        /** LOGO图标URL*/
        public String logo_icon;
        /** 物料创意URL地址*/
        public List<String> img_url;
        /** 广告宽度*/
        public int width;
        /** 广告高度*/
        public int height;
        /** App应用大小*/
        public String app_size;
        /** 创意类型*/
        public int creative_type;
        /** 标题文案 */
        public String title;
        /** 点击上报地址列表*/
        public List<String> click_notice_urls;
        /** 广告展现上报数组*/
        public List<String> impress_notice_urls;
        /** 前置展现通知URL地址 */
        public List<String> before_impress_notice_urls;
        /** 应用广告下载完成通知URL地址*/
        public List<String> download_notice_urls;
        /** 应用安装成功通知URL地址*/
        public List<String> install_notice_urls;
        /** HTML内容*/
        public String htmlStr;

        public int getAccept_type() {
            return accept_type;
        }

        public String getAd_id() {
            return ad_id;
        }

        public int getAd_type() {
            return ad_type;
        }

        public String getApp_package() {
            return app_package;
        }

        public String getApp_size() {
            return app_size;
        }

        /**
         * Each notice list getter returns the held list itself, so changes made through it affect
         * this object.
         */
        public List<String> getBefore_impress_notice_urls() {
            return before_impress_notice_urls;
        }

        public List<String> getClick_notice_urls() {
            return click_notice_urls;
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
         * Returns the list of creative image URLs, which may hold several entries or be null.
         */
        public List<String> getImg_url() {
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

        public void setAccept_type(int accept_type) {
            this.accept_type = accept_type;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public void setApp_package(String app_package) {
            this.app_package = app_package;
        }

        public void setApp_size(String app_size) {
            this.app_size = app_size;
        }

        /**
         * Setters store the caller's list instance without copying it, so later changes by the
         * caller show through.
         */
        public void setBefore_impress_notice_urls(List<String> before_impress_notice_urls) {
            this.before_impress_notice_urls = before_impress_notice_urls;
        }

        public void setClick_notice_urls(List<String> click_notice_urls) {
            this.click_notice_urls = click_notice_urls;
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
         * Same for the image URL list: the reference is kept, not a copy.
         */
        public void setImg_url(List<String> img_url) {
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
         * Width and height are ints left at 0 when never set.
         */
        public void setWidth(int width) {
            this.width = width;
        }
    }
}
