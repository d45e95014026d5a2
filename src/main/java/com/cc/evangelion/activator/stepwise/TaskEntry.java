/*
 * Bundles a Rei task with its process and a StepQueue over the task's steps. It also holds the
 * package, order number and remaining time, copied from the task at construction.
 */
package com.cc.evangelion.activator.stepwise;

import com.cc.evangelion.Rei;

public class TaskEntry {
    public IStepwiseProcess mProcess;
    public StepQueue mSteps;
    public String mTargetPackage;
    public Rei mRawTask;
    public int taskRemainingTime;
    public String mOrderNumber;

    public TaskEntry(Rei task, IStepwiseProcess process, int taskRemainingTime) {
        mRawTask = task;
        mProcess = process;
        mSteps = new StepQueue(task.getStepList());
        mTargetPackage = task.getPackageName();
        this.taskRemainingTime = taskRemainingTime;
        mOrderNumber = task.getOrderNumber();
    }

    /**
     * Equality, like hashCode, uses the target package alone. Two entries for different tasks on
     * one package are therefore equal, and a hash set keeps only one of them.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof TaskEntry)) return false;
        TaskEntry entry = (TaskEntry) object;
        return mTargetPackage.equals(entry.mTargetPackage);
    }

    @Override
    public int hashCode() {
        return mTargetPackage.hashCode();
    }

    @Override
    public String toString() {
        return mTargetPackage;
    }
}
