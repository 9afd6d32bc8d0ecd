/*
 * A Parcelable that carries no data: writeToParcel writes nothing and createFromParcel reads
 * nothing, returning a new empty item each time.
 */
package com.mivorio.dev660614.app729487;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a paused playback broadcast carries.
 */
public final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel parcel) {
            // Reads nothing because writeToParcel writes nothing; the two must read and write the
            // same fields in the same order.
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
