/*
 * Wraps a list of AppEntity objects; the constructor stores the given list reference itself rather
 * than a copy.
 */
package d.a.a.model;

import com.app.pocketmoney.bean.wall.AppEntity;

import java.util.List;

public class AppEntityListHolder {
    public List<AppEntity> items;

    public AppEntityListHolder(List<AppEntity> list) {
        this.items = list;
    }
}
