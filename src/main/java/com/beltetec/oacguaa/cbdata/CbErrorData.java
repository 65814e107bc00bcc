/*
 * Holds an error string and an optional description. parseJsonData reads them from JSON, and
 * writeToParcel with the Parcel constructor carry them across Android Parcels as two strings
 * written and read in the same order.
 */
package com.beltetec.oacguaa.cbdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误信息
 *
 */

public class CbErrorData implements Parcelable {
    private String error;
    private String error_description;


    public CbErrorData() {
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    /**
     * Reads from result.toString(), so result can be any object whose text is JSON. A null result
     * throws NullPointerException, which escapes the catch.
     */
    public static CbErrorData parseJsonData(Object result) {
        try {
            // Returns null if the error key is missing or the text is not a JSON object; a missing
            // error_description is stored as null. A JSON null value is also treated as a failure
            // here, not stored as null.
            JSONObject object = new JSONObject(result.toString());
            CbErrorData data = new CbErrorData();
            data.setError(object.getString("error"));
            data.setError_description(object.optString("error_description", null));
            return data;
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    @Override
    public String toString() {
        return "CbErrorData{" +
                "error='" + error + '\'' +
                ", error_description='" + error_description + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads error first and then error_description, so this order must
        // not change. A null field is written as a null string and comes back as null, not as an
        // empty string.
        dest.writeString(this.error);
        dest.writeString(this.error_description);
    }

    protected CbErrorData(Parcel in) {
        this.error = in.readString();
        this.error_description = in.readString();
    }

    /**
     * Android uses this to rebuild instances through the protected constructor and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<CbErrorData> CREATOR = new Parcelable.Creator<CbErrorData>() {
        @Override
        public CbErrorData createFromParcel(Parcel source) {
            return new CbErrorData(source);
        }

        @Override
        public CbErrorData[] newArray(int size) {
            return new CbErrorData[size];
        }
    };
}
