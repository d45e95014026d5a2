/*
 * Describes floating views to show over app pages as an array of FloatingViewInfo records, and can
 * also build one hard-coded sample record. createTestData calls newEntity on a throwaway instance
 * and passes the result to FloatingConfigCache.setFloatingEntity, so the cache receives the sample
 * and not anything loaded elsewhere. Both classes are Serializable, so the array and its records
 * can go through Java serialization. Every field is public and mutable, and getters and setters
 * mirror it.
 */
package com.app.pocketmoney.bean.config;

import app.core.config.floating.FloatingConfigCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloatingViewEntity implements Serializable {

    /**
     * Null until set. newEntity fills a one-element array, and nothing here checks for null or
     * empty entries.
     */
    public FloatingViewInfo[] floatingViews;

    /**
     * Each call builds a fresh sample and hands it to the cache, which replaces whatever the cache
     * was given before.
     */
    public static void createTestData() {
        FloatingConfigCache.setFloatingEntity(new FloatingViewEntity().newEntity());
    }

    public FloatingViewInfo[] getFloatingViews() {
        return floatingViews;
    }

    public void setFloatingViews(FloatingViewInfo[] floatingViews) {
        this.floatingViews = floatingViews;
    }

    /**
     * Ignores this instance's own floatingViews and returns a new, separate entity, so calling it
     * leaves the receiver unchanged.
     */
    public FloatingViewEntity newEntity() {
        FloatingViewInfo[] floatingViews = new FloatingViewInfo[1];

        FloatingViewInfo floatingViewInfo1;
        floatingViewInfo1 = new FloatingViewInfo();
        floatingViewInfo1.setId("000");
        floatingViewInfo1.setAllPage(false);
        // The list has to be set before the next line adds to it, because getPage returns the
        // stored list itself. Without this setPage the add would run on a null list.
        floatingViewInfo1.setPage(new ArrayList<String>());
        // page holds fully qualified activity class names. With allPage false, the sample is
        // limited to this one page.
        floatingViewInfo1.getPage().add("com.app.pocketmoney.business.news.NewsWebViewActivity");
        floatingViewInfo1.setRepeat("always");
        floatingViewInfo1.setPicUrl("http://c.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=b59e3576cefcc3ceb495c137a775fabe/37d12f2eb9389b50bd4c59068335e5dde7116e37.jpg");
        // position, repeat and action are free strings. The sample uses right_bottom, always and
        // web, and this class accepts any text in them.
        floatingViewInfo1.setPosition("right_bottom");
        floatingViewInfo1.setShowClose(true);
        floatingViewInfo1.setClosePic("http://www.haotu.net/up/4262/256/110-close-circle.png");
        floatingViewInfo1.setUrl("https://www.so.com");
        // Fields not set here keep Java defaults: null strings, 0 sizes and false flags. The four
        // margin fields are the exception and stay at -1.
        floatingViewInfo1.setAction("web");

        floatingViews[0] = floatingViewInfo1;

        FloatingViewEntity floatingViewEntity = new FloatingViewEntity();
        floatingViewEntity.setFloatingViews(floatingViews);
        return floatingViewEntity;
    }

    /**
     * Settings for one floating view: the image to show and where, which pages and how often
     * (repeat), a target url with an action, and whether a close button shows with its own image,
     * position, size and margins.
     */
    public static class FloatingViewInfo implements Serializable {
        public String id;
        public boolean allPage;
        public List<String> page;
        public String repeat;
        public String picUrl;
        public String position;
        public boolean showClose;
        public String closePosition;
        public int closeHeight;
        public int closeWidth;
        public String closePic;
        public String url;
        public String action;
        public String appearAnim;
        public String disappearAnim;
        public boolean canBeDragged;
        public long appear;
        public long disappear;
        /**
         * The margin fields start at -1 rather than Java's 0, so a margin never assigned can be
         * told apart from one set to 0. A reader using it as a size sees -1 when nothing was
         * assigned.
         */
        public int marginVertical = -1;
        public int marginHorizontal = -1;
        public int closeMarginVertical = -1;
        public int closeMarginHorizontal = -1;
        public int width;
        public int height;
        public boolean clickNotice;
        public boolean mask;
        public boolean maskClose;
        public boolean webDarkTheme;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isAllPage() {
            return allPage;
        }

        public void setAllPage(boolean allPage) {
            this.allPage = allPage;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this
         * record.
         */
        public List<String> getPage() {
            return page;
        }

        public void setPage(List<String> page) {
            this.page = page;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public boolean isShowClose() {
            return showClose;
        }

        public void setShowClose(boolean showClose) {
            this.showClose = showClose;
        }

        public String getClosePosition() {
            return closePosition;
        }

        public void setClosePosition(String closePosition) {
            this.closePosition = closePosition;
        }

        public int getCloseHeight() {
            return closeHeight;
        }

        public void setCloseHeight(int closeHeight) {
            this.closeHeight = closeHeight;
        }

        public int getCloseWidth() {
            return closeWidth;
        }

        public void setCloseWidth(int closeWidth) {
            this.closeWidth = closeWidth;
        }

        public String getClosePic() {
            return closePic;
        }

        public void setClosePic(String closePic) {
            this.closePic = closePic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAppearAnim() {
            return appearAnim;
        }

        public void setAppearAnim(String appearAnim) {
            this.appearAnim = appearAnim;
        }

        public String getDisappearAnim() {
            return disappearAnim;
        }

        public void setDisappearAnim(String disappearAnim) {
            this.disappearAnim = disappearAnim;
        }

        public boolean isCanBeDragged() {
            return canBeDragged;
        }

        public void setCanBeDragged(boolean canBeDragged) {
            this.canBeDragged = canBeDragged;
        }

        public long getAppear() {
            return appear;
        }

        public void setAppear(long appear) {
            this.appear = appear;
        }

        public long getDisappear() {
            return disappear;
        }

        public void setDisappear(long disappear) {
            this.disappear = disappear;
        }

        public int getMarginVertical() {
            return marginVertical;
        }

        public void setMarginVertical(int marginVertical) {
            this.marginVertical = marginVertical;
        }

        public int getMarginHorizontal() {
            return marginHorizontal;
        }

        public void setMarginHorizontal(int marginHorizontal) {
            this.marginHorizontal = marginHorizontal;
        }

        public int getCloseMarginVertical() {
            return closeMarginVertical;
        }

        public void setCloseMarginVertical(int closeMarginVertical) {
            this.closeMarginVertical = closeMarginVertical;
        }

        public int getCloseMarginHorizontal() {
            return closeMarginHorizontal;
        }

        public void setCloseMarginHorizontal(int closeMarginHorizontal) {
            this.closeMarginHorizontal = closeMarginHorizontal;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public boolean isClickNotice() {
            return clickNotice;
        }

        public void setClickNotice(boolean clickNotice) {
            this.clickNotice = clickNotice;
        }

        public boolean isMask() {
            return mask;
        }

        public void setMask(boolean mask) {
            this.mask = mask;
        }

        public boolean isMaskClose() {
            return maskClose;
        }

        public void setMaskClose(boolean maskClose) {
            this.maskClose = maskClose;
        }

        public boolean isWebDarkTheme() {
            return webDarkTheme;
        }

        public void setWebDarkTheme(boolean webDarkTheme) {
            this.webDarkTheme = webDarkTheme;
        }
    }
}
