/*
 * Holder for an ad response with a success flag and a ReturnValue that has title, introduction,
 * redirect URL, a single image URL and a list of Image entries. Everything is public fields with
 * plain accessors and no logic.
 */
package com.app.pocketmoney.ads.entity;

import java.util.List;

public class BxmResponseEntity {
    public ReturnValue returnValue;
    public boolean successed;

    public ReturnValue getReturnValue() {
        return returnValue;
    }

    public boolean isSuccessed() {
        return successed;
    }

    public void setReturnValue(ReturnValue returnValue) {
        this.returnValue = returnValue;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing BxmResponseEntity.
     */
    public class ReturnValue {
        /**
         * Kept alongside the single imgUrl below; the two are separate fields with no link between
         * them.
         */
        public List<Image> images;
        public String imgUrl;
        public String introduction;
        public String redirectUrl;
        public String title;

        public List<Image> getImages() {
            return images;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Also a non-static inner class; size is held as a String, not parsed into numbers.
     */
    public class Image {
        public String imgUrl;
        public String size;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSize() {
            return size;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

}
