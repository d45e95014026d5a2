/*
 * Base step record for the stepwise tasks: an id, a type such as ENTER or FIND, target strings,
 * tips text and a silence flag, with isBroken reporting incomplete data. It can be both serialized
 * and parceled; writeToParcel and the Parcel constructor use the same field order, and subclasses
 * inherit both.
 */
package com.cc.evangelion.activator.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public abstract class Step implements Serializable, Parcelable {
    public static final String TYPE_ENTER = "ENTER";
    public static final String TYPE_FIND = "FIND";

    public String mId;
    public String mType;
    public String[] mTargets;
    public String mTips;
    /**
     * Boxed so that isBroken can tell an unset flag (null) from false; the no-argument constructor
     * leaves it null.
     */
    public Boolean mIsSilence;

    public Step() {
    }

    public Step(String id, String type, String[] targets, String tips, boolean isSilence) {
        mId = id;
        mType = type;
        mTargets = targets;
        mTips = tips;
        mIsSilence = isSilence;
    }

    public String getId() {
        return mId;
    }

    /**
     * Broken means a missing or empty id or type, no targets, null tips or flag, or a step that is
     * not silent yet has empty tips. A silent step with tips "" passes; a step that is not silent
     * with tips "" fails.
     */
    public boolean isBroken() {
        return mId == null || mId.isEmpty() ||
                mType == null || mType.isEmpty() ||
                mTargets == null || mTargets.length == 0 ||
                mTips == null || mIsSilence == null ||
                !(mIsSilence || !mTips.isEmpty());
    }

    public String[] getTargets() {
        return mTargets;
    }

    public String getTips() {
        return mTips;
    }

    public String getType() {
        return mType;
    }

    public Boolean isSilence() {
        return mIsSilence;
    }

    /**
     * Steps compare by id only, across subclasses, and two steps with null ids are equal; hashCode
     * agrees by hashing the id or returning 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Step)) return false;

        Step step = (Step) o;

        return mId != null ? mId.equals(step.mId) : step.mId == null;

    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTargets(String[] targets) {
        mTargets = targets;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setSilence(boolean silence) {
        mIsSilence = silence;
    }

    /**
     * mIsSilence is unboxed here, so it must be set before writing; the flag travels as one byte,
     * 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mType);
        dest.writeStringArray(this.mTargets);
        dest.writeString(this.mTips);
        dest.writeByte(this.mIsSilence ? (byte) 1 : (byte) 0);
    }

    public Step(Parcel in) {
        this.mId = in.readString();
        this.mType = in.readString();
        this.mTargets = in.createStringArray();
        this.mTips = in.readString();
        this.mIsSilence = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "Step{" +
                "mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mTargets=" + Arrays.toString(mTargets) +
                ", mTips='" + mTips + '\'' +
                ", mIsSilence=" + mIsSilence +
                '}';
    }
}
