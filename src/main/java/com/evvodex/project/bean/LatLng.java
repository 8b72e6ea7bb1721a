/*
 * Holds a latitude and longitude pair and writes it to a Parcel as two doubles, latitude first;
 * CREATOR reads them back in the same order to rebuild the point.
 */
package com.evvodex.project.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A map position in degrees. Parcelable, as screens hand lists of them on in intents.
 */
public class LatLng implements Parcelable {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first double read becomes latitude,
            // which matches the write order in writeToParcel; changing one order without the other
            // swaps the coordinates.
            return new LatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
