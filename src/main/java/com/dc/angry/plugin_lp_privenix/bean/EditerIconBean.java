/*
 * Parcelable with final fields that keeps one input row's state. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.dc.angry.plugin_lp_privenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The saved state of an input row (text, send-code countdown, right icon) across a configuration change. */
public class EditerIconBean implements Parcelable {
    public final String editerText;
    public final long timeCount;
    public final int rightIconVisibility;
    public final int rightIconType;
    public final long restoreTime;
    public final Parcelable parcelable;

    public EditerIconBean(String editerText, long timeCount, int rightIconVisibility, int rightIconType,
                          long restoreTime, Parcelable parcelable) {
        // A null text becomes an empty string, and writeToParcel then carries that value through
        // the round trip.
        this.editerText = editerText == null ? "" : editerText;
        this.timeCount = timeCount;
        this.rightIconVisibility = rightIconVisibility;
        this.rightIconType = rightIconType;
        this.restoreTime = restoreTime;
        this.parcelable = parcelable;
    }

    protected EditerIconBean(Parcel in) {
        // Reads follow writeToParcel's order: string, long, two ints, long, then the nested
        // Parcelable. Swapping any two would misread every later field.
        editerText = in.readString();
        timeCount = in.readLong();
        rightIconVisibility = in.readInt();
        rightIconType = in.readInt();
        restoreTime = in.readLong();
        // This class's loader resolves the nested Parcelable's class; one it cannot see makes
        // unparcelling fail.
        parcelable = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(editerText);
        dest.writeLong(timeCount);
        dest.writeInt(rightIconVisibility);
        dest.writeInt(rightIconType);
        dest.writeLong(restoreTime);
        dest.writeParcelable(parcelable, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditerIconBean> CREATOR = new Creator<EditerIconBean>() {
        @Override
        public EditerIconBean createFromParcel(Parcel in) {
            return new EditerIconBean(in);
        }

        @Override
        public EditerIconBean[] newArray(int size) {
            return new EditerIconBean[size];
        }
    };
}
