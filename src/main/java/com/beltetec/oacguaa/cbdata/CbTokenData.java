/*
 * Holds five token fields: four strings and the integer expires_in, which start as empty strings
 * and 0. parseJsonData fills a new instance from JSON, while copy and reset overwrite an existing
 * one in place. writeToParcel and the Parcel constructor carry the object between Android
 * components and must keep the same field order.
 */
package com.beltetec.oacguaa.cbdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目证书
 *
 */

public class CbTokenData implements Parcelable {

    private String access_token = "";

    private String token_type = "";

    private int expires_in = 0;

    private String scope = "";
    private String jti = "";


    public CbTokenData() {
    }

    /**
     * Every one of the five keys is required. A missing key, or a value that getString or getInt
     * cannot convert, throws a JSONException that is caught here, and null is returned instead of
     * a partial object. getInt also accepts a numeric string, so "3600" gives 3600.
     */
    public static CbTokenData parseJsonData(Object result) {
        try {
            JSONObject object = new JSONObject(result.toString());
            CbTokenData data = new CbTokenData();
            data.setAccess_token(object.getString("access_token"));
            data.setToken_type(object.getString("token_type"));
            data.setExpires_in(object.getInt("expires_in"));
            data.setScope(object.getString("scope"));
            data.setJti(object.getString("jti"));
            return data;
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    /**
     * Copies all five fields from data in place, sharing its string references. A null data leaves
     * this instance as it is.
     */
    public void copy(CbTokenData data) {
        if (data != null) {
            this.setAccess_token(data.getAccess_token());
            this.setExpires_in(data.getExpires_in());
            this.setJti(data.getJti());
            this.setScope(data.getScope());
            this.setToken_type(data.getToken_type());
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getJti() {
        return jti;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Restores the field defaults: empty strings and an expires_in of 0.
     */
    public void reset() {
        this.setAccess_token("");
        this.setExpires_in(0);
        this.setJti("");
        this.setScope("");
        this.setToken_type("");
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings and the int are written in this exact order, and the Parcel constructor
        // reads them back one by one. The stream has no field tags, so reordering either side
        // shifts every later value.
        dest.writeString(this.access_token);
        dest.writeString(this.token_type);
        dest.writeInt(this.expires_in);
        dest.writeString(this.scope);
        dest.writeString(this.jti);
    }

    protected CbTokenData(Parcel in) {
        this.access_token = in.readString();
        this.token_type = in.readString();
        this.expires_in = in.readInt();
        this.scope = in.readString();
        this.jti = in.readString();
    }

    public static final Parcelable.Creator<CbTokenData> CREATOR = new Parcelable.Creator<CbTokenData>() {
        @Override
        public CbTokenData createFromParcel(Parcel source) {
            return new CbTokenData(source);
        }

        @Override
        public CbTokenData[] newArray(int size) {
            return new CbTokenData[size];
        }
    };
}
