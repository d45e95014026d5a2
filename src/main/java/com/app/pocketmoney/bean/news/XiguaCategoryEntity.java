/*
 * Wraps one list of NewsCategoryEntity; the getter returns that same list, which is null until
 * set.
 */
package com.app.pocketmoney.bean.news;

import java.util.List;

public class XiguaCategoryEntity {

    public List<NewsCategoryEntity> category;

    public List<NewsCategoryEntity> getCategory() {
        return category;
    }

    public void setCategory(List<NewsCategoryEntity> category) {
        this.category = category;
    }
}
