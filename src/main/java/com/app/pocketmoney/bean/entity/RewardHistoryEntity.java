package com.app.pocketmoney.bean.entity;

import java.util.List;

/**
 * One page of user/api/getRewardHistory.
 */
public class RewardHistoryEntity {

    /**
     * Null when the reply has none. The getter returns this same list.
     */
    public List<History> history;

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    public static class History {

        public String content;
        /**
         * The date stays an unparsed string; no format is enforced.
         */
        public String date;
        /**
         * The amount as shown, a string; never parsed here.
         */
        public String money;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
