/*
 * A bare holder for push fields, all public Strings with no accessors or checks.
 */
package com.app.pocketmoney.bean.news;

public class NewsPushItem {
    public String type, oper, url, channel, title, content;
    public String id;
}
