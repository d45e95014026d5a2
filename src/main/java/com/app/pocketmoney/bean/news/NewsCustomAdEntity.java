/*
 * Extends NewsEntity with an action string and an int height that defaults to 0; both are stored
 * as given with no checks.
 */
package com.app.pocketmoney.bean.news;

public class NewsCustomAdEntity extends NewsEntity {

    public String action;
    public int height;

    public String getAction() {
        return action;
    }

    public int getHeight() {
        return height;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
