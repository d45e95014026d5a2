/*
 * Holds an int result code and a URL string, each readable by public field or getter.
 */
package com.app.pocketmoney.bean.cash;

public class CheckBindEntity {
    public int data;
    public String url;

    public int getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
