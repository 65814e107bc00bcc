/*
 * Carries a seminar's name and its config name, and can be passed between Android components as a
 * Parcelable.
 */
package com.beltetec.czklibrary.data.config;

import android.os.Parcel;
import android.os.Parcelable;

public class UiSeminarData  implements Parcelable {
    private String name;
    private String config_name;

    public UiSeminarData() {
    }

    /**
     * Reads name before config_name, in the same order writeToParcel writes them; swapping the
     * order on either side would swap the two values.
     */
    protected UiSeminarData(Parcel in) {
        this.name = in.readString();
        this.config_name = in.readString();
    }

    /**
     * Lets the Android Parcel machinery rebuild single instances and arrays of this type.
     */
    public static final Creator<UiSeminarData> CREATOR = new Creator<UiSeminarData>() {
        @Override
        public UiSeminarData createFromParcel(Parcel source) {
            return new UiSeminarData(source);
        }

        @Override
        public UiSeminarData[] newArray(int size) {
            return new UiSeminarData[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfig_name() {
        return config_name;
    }

    public void setConfig_name(String config_name) {
        this.config_name = config_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(config_name);
    }
}
