/*
 * Assembles ad request parameters from device and app information. buildRequestBody fills a
 * request entity, derives a nonce and a signature by hashing, and serializes the entity to JSON.
 * buildQueryString appends the ad position id, the IMEI and the device position to a query string.
 */
package app.util;

import android.content.Context;

import app.ads.core.AdSdk;
import util.system.DeviceInfo;

import com.app.pocketmoney.ads.entity.PMMobRequestEntity;

public class AdRequestBuilder {
    public AdRequestBuilder() {
    }

    public static String buildRequestBody(Context context, String entryCode, int count) {
        String imei = DeviceInfo.getImei(context);
        // Seconds since the epoch, shared by the nonce and the signed fields so both carry the
        // same value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // Hashes the entry code, IMEI and timestamp joined with no separator.
        String nonce = Md5Util.md5(entryCode + "" + imei + "" + timestamp);
        PMMobRequestEntity pmMobRequestEntity = new PMMobRequestEntity();
        pmMobRequestEntity.setVersion("1.1.1");
        pmMobRequestEntity.setMid(entryCode);
        pmMobRequestEntity.setNonce(nonce);
        pmMobRequestEntity.setOs("ANDROID");
        pmMobRequestEntity.setMac(DeviceInfo.getMac());
        pmMobRequestEntity.setOs_version(DeviceInfo.getOsVersion());
        pmMobRequestEntity.setNetwork(NetworkUtil.getNetworkType(context));
        pmMobRequestEntity.setUa(DeviceInfo.getUserAgent(context));
        pmMobRequestEntity.setManufacturer(DeviceInfo.getManufacturer());
        pmMobRequestEntity.setBrand(DeviceInfo.getBrand());
        pmMobRequestEntity.setModel(DeviceInfo.getModel());
        // "2" marks a tablet and "1" any other device.
        pmMobRequestEntity.setDevice_type(DeviceInfo.isTablet(context) ? "2" : "1");
        pmMobRequestEntity.setImei(imei);
        pmMobRequestEntity.setImsi(DeviceInfo.getImsi(context));
        pmMobRequestEntity.setAndroid_id(DeviceInfo.getAndroidId(context));
        pmMobRequestEntity.setWidth(DeviceInfo.getScreenWidth(context));
        pmMobRequestEntity.setHeight(DeviceInfo.getScreenHeight(context));
        pmMobRequestEntity.setOrientation(1);
        pmMobRequestEntity.setAppid(context.getPackageName());
        pmMobRequestEntity.setAppname(DeviceInfo.getAppName(context));
        pmMobRequestEntity.setApp_version(String.valueOf(DeviceInfo.getVersionCode(context)));
        pmMobRequestEntity.setAd_count(count);
        pmMobRequestEntity.setTimestamp(timestamp);
        // The signed fields appear in alphabetical key order, and the signature is computed only
        // after all of them are set. Changing any of these values or their order changes the
        // signature. Width and height are formatted with %d as integers.
        String signatureStr = String.format("appid=%s&brand=%s&height=%d&mid=%s&model=%s&nonce=%s&timestamp=%s&width=%d&key=YOUR_SIGN_KEY",
                pmMobRequestEntity.getAppid(), pmMobRequestEntity.getBrand(), pmMobRequestEntity.getHeight(),
                pmMobRequestEntity.getMid(), pmMobRequestEntity.getModel(), pmMobRequestEntity.getNonce(),
                pmMobRequestEntity.getTimestamp(), pmMobRequestEntity.getWidth());
        String signature = Md5Util.md5(signatureStr);
        pmMobRequestEntity.setSignature(signature);
        // These three fields are set after signing, so they are not part of the signature.
        pmMobRequestEntity.setAppuser(AdSdk.cfgValue);
        pmMobRequestEntity.setApp_user_id(AdSdk.cfgKey);
        pmMobRequestEntity.setLocation(AdSdk.cfgName);
        return JsonUtil.toJson(pmMobRequestEntity);
    }

    public static String buildQueryString(Context context, String adPosId) {
        String imei = DeviceInfo.getImei(context);
        String position = DeviceInfo.getPosition(context);
        // Starts with "?" so it can be appended directly to a base URL; the values are added as
        // they are.
        String sb = "?adPositionId=" + adPosId +
                "&imei=" +
                imei +
                "&position=" +
                position;
        return sb;
    }
}
