package com.cc.evangelion.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SecurityUtil {
    /**
     * 获取signature 签名指纹
     *
     * @param packageName 要获取的签名包名
     * @return String
     */
    public static String getFingerprint(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);

        CertificateFactory cf;
        X509Certificate c;
        try {
            cf = CertificateFactory.getInstance("X509");
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            return null;
        }

        String finger;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getPublicKey().getEncoded());
            finger = byteToFormattedHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return finger;
    }

    /**
     * 将签名指纹转为 16进制字符串
     *
     * @param fingerBytes 签名指纹
     * @return 将指纹转为 大写 16进制字符串
     */
    public static String byteToFormattedHex(byte[] fingerBytes) {
        StringBuilder sb = new StringBuilder(fingerBytes.length * 2);
        for (int i = 0; i < fingerBytes.length; i++) {
            String tmp = Integer.toHexString(fingerBytes[i]);
            int len = tmp.length();
            if (len == 1) {
                tmp = "0" + tmp;
            }
            if (len > 2) {
                tmp = tmp.substring(len - 2, len);
            }
            sb.append(tmp.toUpperCase());
        }
        return sb.toString();
    }
}
