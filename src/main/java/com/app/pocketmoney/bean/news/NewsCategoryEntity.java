package com.app.pocketmoney.bean.news;

/**
 * One news tab: name is the label shown, type the category id sent back when loading news.
 */
public class NewsCategoryEntity {

    /**
     * Both values are strings and stay null if unset.
     */
    public String name, type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
