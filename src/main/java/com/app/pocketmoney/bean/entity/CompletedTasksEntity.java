/*
 * Holds two integers, a status and a count of uncompleted novice tasks, with plain accessors. No
 * meaning for the status values is defined here.
 */
package com.app.pocketmoney.bean.entity;

/**
 * 已完成任务实体类
 */

public class CompletedTasksEntity {

    public int status;
    public int uncompletedNovice;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUncompletedNovice() {
        return uncompletedNovice;
    }

    public void setUncompletedNovice(int uncompletedNovice) {
        this.uncompletedNovice = uncompletedNovice;
    }
}
