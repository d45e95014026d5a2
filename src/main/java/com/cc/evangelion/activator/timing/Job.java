/*
 * Self-rescheduling countdown for TimingActivator: freeTime counts remaining runs, and changeCount
 * counts consecutive runs outside targetPackage, starting at zero.
 */
package com.cc.evangelion.activator.timing;

public abstract class Job implements Runnable {
    public int freeTime;
    public int changeCount;
    public String targetPackage;

    public Job(int freeTime, String targetPackage) {
        this.freeTime = freeTime;
        changeCount = 0;
        this.targetPackage = targetPackage;
    }
}
