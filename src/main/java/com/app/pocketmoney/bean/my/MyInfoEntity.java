/*
 * Collects a user's profile and account figures: nickname and avatar, coin and money totals,
 * invite stats, sign-in state, red-bag state, share-income state, today's read time and an
 * optional nested Banner. Most amounts are Strings and are never parsed here, while status values
 * are ints. Banner is a non-static inner class, so every Banner holds a reference to an enclosing
 * MyInfoEntity and can only be created through one. Banner's equals and hashCode cover the same
 * five fields, so two banners that match on show, imageUrl, action, url and height count as equal
 * and hash alike.
 */
package com.app.pocketmoney.bean.my;

public class MyInfoEntity {

    public String avatar;
    public String feedbackUrl;
    /**
     * The invite count and invite income are Strings, so any arithmetic on them needs the caller
     * to parse them first.
     */
    public String inviteCount;
    public String inviteIncome;
    public String nickName;
    public String todayCoin;
    public String totalMoney;
    public String remainingCoin;
    public String signDays;     //签到天数
    /**
     * signStatus is an int that reads 0 when unset, while signDays is kept as a String.
     */
    public int signStatus;     //签到状态
    public String redBagUrl;
    public String redBagTime;
    public int redBagStatus;
    /**
     * redBagLeftTime is a long that stays 0 until set; this class does not fix its unit.
     */
    public long redBagLeftTime = 0L;
    public String redBagTitle;

    /**
     * showPaymentProgress is an int flag that is 0 by default.
     */
    public int showPaymentProgress;

    public int shareIncomeStatus;
    public String shareIncomeUrl;

    /**
     * The explicit 0 matches the value the int field would get anyway.
     */
    public int todayReadTime = 0;// 今日累计阅读时长

    /**
     * banner stays null when absent, so callers must null-check it before reading its fields.
     */
    public Banner banner;

    public String getAvatar() {
        return avatar;
    }

    public Banner getBanner() {
        return banner;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getInviteCount() {
        return inviteCount;
    }

    public String getInviteIncome() {
        return inviteIncome;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRedBagLeftTime() {
        return redBagLeftTime;
    }

    public int getRedBagStatus() {
        return redBagStatus;
    }

    public String getRedBagTime() {
        return redBagTime;
    }
    public String getRemainingCoin() {
        return remainingCoin;
    }

    public String getTodayCoin() {
        return todayCoin;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setInviteCount(String inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setInviteIncome(String inviteIncome) {
        this.inviteIncome = inviteIncome;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRedBagLeftTime(long redBagLeftTime) {
        this.redBagLeftTime = redBagLeftTime;
    }

    public void setRedBagStatus(int redBagStatus) {
        this.redBagStatus = redBagStatus;
    }

    public void setRedBagTime(String redBagTime) {
        this.redBagTime = redBagTime;
    }

    public String getRedBagTitle() {
        return redBagTitle;
    }

    public String getRedBagUrl() {
        return redBagUrl;
    }

    public void setRedBagTitle(String redBagTitle) {
        this.redBagTitle = redBagTitle;
    }

    public void setRedBagUrl(String redBagUrl) {
        this.redBagUrl = redBagUrl;
    }

    public void setRemainingCoin(String remainingCoin) {
        this.remainingCoin = remainingCoin;
    }

    public void setTodayCoin(String todayCoin) {
        this.todayCoin = todayCoin;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getSignDays() {
        return signDays;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getShowPaymentProgress() {
        return showPaymentProgress;
    }

    public void setShowPaymentProgress(int showPaymentProgress) {
        this.showPaymentProgress = showPaymentProgress;
    }

    public String getShareIncomeUrl() {
        return shareIncomeUrl;
    }

    public int getShareIncomeStatus() {
        return shareIncomeStatus;
    }

    public void setShareIncomeStatus(int shareIncomeStatus) {
        this.shareIncomeStatus = shareIncomeStatus;
    }

    public void setShareIncomeUrl(String shareIncomeUrl) {
        this.shareIncomeUrl = shareIncomeUrl;
    }

    public int getTodayReadTime() {
        return todayReadTime;
    }

    public void setTodayReadTime(int todayReadTime) {
        this.todayReadTime = todayReadTime;
    }

    /**
     * Because Banner is not static, it must be built from an enclosing instance, as in info.new
     * Banner().
     */
    public class Banner {

        public String action, id, imageUrl, url;
        public boolean show;
        /**
         * height starts at 0 and takes part in both equality and hashing.
         */
        public int height = 0;

        public String getAction() {
            return action;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow() {
            return show;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * id is left out of the comparison, so two banners that differ only in id are equal.
         */
        @Override
        public boolean equals(Object o) {
            // instanceof is false for null, so equals(null) returns false without a separate null
            // test.
            if (!(o instanceof Banner)) {
                return false;
            }

            Banner banner = (Banner) o;

            if (show != banner.show) {
                return false;
            }
            // Each ternary treats two nulls as equal and a null against a non-null as unequal, and
            // it never calls equals on a null field.
            if (imageUrl != null ? !imageUrl.equals(banner.imageUrl) : banner.imageUrl != null) {
                return false;
            }
            if (action != null ? !action.equals(banner.action) : banner.action != null) {
                return false;
            }
            if (url != null ? !url.equals(banner.url) : banner.url != null) {
                return false;
            }
            if (height != banner.height) {
                return false;
            }
            return true;
        }

        /**
         * The hash mixes the same five fields as equals in a 31-multiplier chain, so equal banners
         * always hash alike. For example, show true with all strings null and height 0 gives 1·31⁴
         * = 923521.
         */
        @Override
        public int hashCode() {
            int result = show ? 1 : 0;
            result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
            result = 31 * result + (action != null ? action.hashCode() : 0);
            result = 31 * result + (url != null ? url.hashCode() : 0);
            result = 31 * result + height;
            return result;
        }
    }

}
