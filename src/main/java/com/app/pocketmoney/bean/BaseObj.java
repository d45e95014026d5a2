/*
 * Holds an error code string, a payload typed only as Object, and an encrypt string, each
 * reachable by public field or matching accessor.
 */
package com.app.pocketmoney.bean;

public class BaseObj {
    public String errorCode;
    public Object data;
    public String encrypt;

    /**
     * Callers must cast the payload themselves, because it is stored as plain Object.
     */
    public Object getData() {
        return data;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
