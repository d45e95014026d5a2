/*
 * Flat request body for an ad request. Base fields identify the app, ad slot, user, OS, device
 * type, requested ad count, timestamp, nonce, SDK version and signature. Extension fields give the
 * wanted image width and height, orientation, network type, device identifiers, brand, model,
 * manufacturer and location. The class holds no logic: every accessor only reads or writes one
 * public field. Unset int fields stay 0 and unset strings stay null.
 */
package com.app.pocketmoney.ads.entity;

/**
 * Fields are public, so callers may set them directly or through the setters with the same effect.
 */
public class PMMobRequestEntity {
    /****************基础字段**************/
    /**
     * 应用ID
     */
    public String appid;
    /**
     * 广告位ID
     */
    public String mid;
    /**
     * 应用名称
     */
    public String appname;
    /**
     * 应用版本
     */
    public String app_version;
    /**
     * 应用内用户ID
     */
    public String app_user_id;
    /**
     * 设备体系
     */
    public String os;
    /**
     * 设备体系版本号
     */
    public String os_version;
    /**
     * 设备类型
     */
    public String device_type;
    /**
     * 请求的广告数量
     */
    public int ad_count;
    /**
     * 请求时间戳
     */
    public String timestamp;
    /**
     * 请求随机串
     */
    public String nonce;
    /**
     * Independent of app_user_id; setting one does not change the other.
     */
    public String appuser;
    /**
     * Sdk版本号
     */
    public String version;
    /**
     * 请求签名
     */
    public String signature;

    /**********扩展字段**************/
    /**
     * 期望返回的广告图片宽度
     */
    public int width;
    /**
     * 期望返回的广告图片高度
     */
    public int height;
    /**
     * 表明期望返回广告的展现方向
     */
    public int orientation;
    /**
     * 网络连接方式
     */
    public int network;
    /**
     * 设备IMEI
     */
    public String imei;
    /**
     * 设备IMSI
     */
    public String imsi;
    /**
     * 设备AndroidID
     */
    public String android_id;
    /**
     * 设备MAC
     */
    public String mac;
    /**
     * 设备信息1
     */
    public String ua;
    /**
     * 设备品牌
     */
    public String brand;
    /**
     * 设备机型
     */
    public String model;
    /**
     * 设备制造商
     */
    public String manufacturer;
    /**
     * 设备位置(GPS位置)
     */
    public String location;
    /**
     * Getter names keep the underscores of the field names, for example getAd_count for ad_count.
     */
    public int getAd_count() {
        return ad_count;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppuser() {
        return appuser;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getHeight() {
        return height;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMid() {
        return mid;
    }

    public String getModel() {
        return model;
    }

    public int getNetwork() {
        return network;
    }

    public String getNonce() {
        return nonce;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUa() {
        return ua;
    }

    public String getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Any int is stored as given, including 0 or a negative count; nothing here checks the range.
     */
    public void setAd_count(int ad_count) {
        this.ad_count = ad_count;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppuser(String appuser) {
        this.appuser = appuser;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * Width and height are stored unchecked, so 0 is the value sent when they are never set.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Network type is an int code passed through unvalidated.
     */
    public void setNetwork(int network) {
        this.network = network;
    }

    /**
     * The class neither creates the nonce nor computes the signature, so the caller must fill
     * both, together with the timestamp.
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Orientation is an int code stored as given.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Any string is accepted; no timestamp format is enforced.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
