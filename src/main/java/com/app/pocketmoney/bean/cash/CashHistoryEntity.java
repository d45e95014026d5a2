/*
 * Holds a list of cash history entries. Each entry is a dated record with a description, an amount
 * kept as text, and a review status code.
 */
package com.app.pocketmoney.bean.cash;

import java.util.List;

public class CashHistoryEntity {
    /**
     * content : 每日签到奖励
     * money : 0.1
     */

    public List<CashHistory> history;

    public List<CashHistory> getHistory() {
        return history;
    }

    public void setHistory(List<CashHistory> history) {
        this.history = history;
    }

    /**
     * Static nested class, so entries can be built without an enclosing CashHistoryEntity. Date
     * and money stay Strings, so sorting by date or summing amounts needs parsing.
     */
    public static class CashHistory {
        public String date;
        public String content;
        public String money;
        public int status;  //审核状态，0 是待审核，1是审核通过，2是审核拒绝

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
