/*
 * Step built from a pipe-delimited target string and a silence value that counts only when it
 * equals the string "1"; parceling is left to Step.
 */
package com.cc.evangelion.activator.stepwise;

import android.os.Parcel;
import android.os.Parcelable;

import com.cc.evangelion.activator.task.Step;

public class StepwiseStep extends Step {

    private String[] splitTargets(String target) {
        return target.split("\\|");
    }

    public static final Creator<StepwiseStep> CREATOR = new Creator<StepwiseStep>() {
        @Override
        public StepwiseStep createFromParcel(Parcel source) {
            return new StepwiseStep(source);
        }

        @Override
        public StepwiseStep[] newArray(int size) {
            return new StepwiseStep[size];
        }
    };

    /**
     * For example, target "a|b" gives targets {"a","b"}; a null target throws here, and an Integer
     * 1 as isSilence gives false because only the String "1" equals "1".
     */
    public StepwiseStep(String id, String type, String target, String tips, Object isSilence) {
        super();
        mId = id;
        mType = type;
        mTargets = splitTargets(target);
        mTips = tips;
        mIsSilence = isSilence != null && isSilence.equals("1");
    }

    public StepwiseStep(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
