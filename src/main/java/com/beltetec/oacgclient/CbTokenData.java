/*
 * Holds an OAuth token obtained in client mode. parse builds it from a JSON response, and it
 * travels between Android components as a Parcelable. The fields are written to and read from a
 * Parcel in one fixed order, and every field starts as an empty string or zero.
 */
package com.beltetec.oacgclient;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代表了通过客户端模式获取的 OAuth Token
 */
class CbTokenData implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (accessToken, tokenType, expiresIn, scope, jti) must match the
        // reads in the Parcel constructor; swapping two lines would put values into the wrong
        // fields on the receiving side.
        dest.writeString(this.accessToken);
        dest.writeString(this.tokenType);
        dest.writeInt(this.expiresIn);
        dest.writeString(this.scope);
        dest.writeString(this.jti);
    }

    private String accessToken = "";
    private String tokenType = "";
    private int expiresIn = 0;
    private String scope = "";
    private String jti = "";

    public CbTokenData() {
    }

    protected CbTokenData(Parcel in) {
        this.accessToken = in.readString();
        this.tokenType = in.readString();
        this.expiresIn = in.readInt();
        this.scope = in.readString();
        this.jti = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getJti() {
        return jti;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }


    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<CbTokenData> CREATOR = new Creator<CbTokenData>() {
        @Override
        public CbTokenData createFromParcel(Parcel source) {
            return new CbTokenData(source);
        }

        @Override
        public CbTokenData[] newArray(int size) {
            return new CbTokenData[size];
        }
    };


    /**
     * 负责把json string 转成 TokenData对象
     */
    public static CbTokenData parse(Object cbResult) {
        try {
            // All five keys are required: a missing key, or an expires_in that cannot be read as
            // an int, raises JSONException and the method returns null. For example
            // {"access_token":"a","token_type":"bearer","expires_in":3600,"scope":"read","jti":"j"}
            // yields expiresIn 3600. A null argument throws NullPointerException, which is not
            // caught.
            JSONObject jsonObject = new JSONObject(cbResult.toString());
            CbTokenData tk = new CbTokenData();
            tk.setAccessToken(jsonObject.getString("access_token"));
            tk.setTokenType(jsonObject.getString("token_type"));
            tk.setExpiresIn(jsonObject.getInt("expires_in"));
            tk.setScope(jsonObject.getString("scope"));
            tk.setJti(jsonObject.getString("jti"));
            return tk;
        } catch (JSONException e) {
            return null;
        }
    }
}
