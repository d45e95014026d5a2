/*
 * Holds a version string and a list of strings named show_list, with plain accessors and no logic.
 */
package com.app.pocketmoney.ads.entity;

import java.util.List;

public class PMMobStrategyEntity {
    public String version;
    public List<String> show_list;

    public List<String> getShow_list() {
        return show_list;
    }

    public String getVersion() {
        return version;
    }

    public void setShow_list(List<String> show_list) {
        this.show_list = show_list;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
