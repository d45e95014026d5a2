package com.app.pocketmoney.bean.entity;

import java.util.List;

/**
 * One page of user/api/getCoinHistory.
 */
public class CoinHistoryEntity {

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
         * A signed whole number kept as a string, e.g. "10" or "-5"; the list parses it.
         */
        public String coin;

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

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
