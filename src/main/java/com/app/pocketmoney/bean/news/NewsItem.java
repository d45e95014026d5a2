/*
 * A bare holder for a title, url and id, all public Strings.
 */
package com.app.pocketmoney.bean.news;

public class NewsItem {
    public String title, url, id;
}
