/*
 * Holds the fields of a QQ login response, built from its JSON text by fromJson and carried
 * between Android components as a Parcelable. fromJson fills every field except the two reserved
 * ones through the setters, and only openid, expiresIn and accessToken can be read back.
 * writeToParcel and the Parcel constructor must keep the same order of eleven writes and reads,
 * because a Parcel stores values by position, not by name.
 */
package com.beltetec.third.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthorizationData implements Parcelable {

    private int result;
    private String payToken;
    private String platform;
    private int queryAuthorityCost;
    private String openid;
    private int expiresIn;
    private String msg;
    private String accessToken;

    /**
     * Set only when read from a Parcel; fromJson leaves it at 0.
     */
    private int reservedCode;

    /**
     * Like reservedCode, only a Parcel fills it; fromJson leaves it null.
     */
    private String reservedText;

    private int loginCost;


    public void setResult(int result) {
        this.result = result;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setQueryAuthorityCost(int queryAuthorityCost) {
        this.queryAuthorityCost = queryAuthorityCost;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLoginCost(int loginCost) {
        this.loginCost = loginCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.payToken);
        dest.writeString(this.platform);
        dest.writeInt(this.queryAuthorityCost);
        // reservedCode and reservedText sit between the JSON-backed fields, so adding or moving a
        // field here needs the same change in the Parcel constructor, or every later read shifts
        // onto the wrong value.
        dest.writeInt(this.reservedCode);
        dest.writeString(this.openid);
        dest.writeInt(this.expiresIn);
        dest.writeString(this.reservedText);
        dest.writeString(this.msg);
        dest.writeString(this.accessToken);
        dest.writeInt(this.loginCost);
    }

    public QQAuthorizationData() {
    }

    protected QQAuthorizationData(Parcel in) {
        this.result = in.readInt();
        this.payToken = in.readString();
        this.platform = in.readString();
        this.queryAuthorityCost = in.readInt();
        this.reservedCode = in.readInt();
        this.openid = in.readString();
        this.expiresIn = in.readInt();
        this.reservedText = in.readString();
        this.msg = in.readString();
        this.accessToken = in.readString();
        this.loginCost = in.readInt();
    }

    public static final Parcelable.Creator<QQAuthorizationData> CREATOR = new Parcelable.Creator<QQAuthorizationData>() {
        public QQAuthorizationData createFromParcel(Parcel source) {
            return new QQAuthorizationData(source);
        }

        public QQAuthorizationData[] newArray(int size) {
            return new QQAuthorizationData[size];
        }
    };

    /**
     * Every listed key is required. A missing key, or a value getInt cannot turn into an int,
     * throws JSONException, and the half-filled object is dropped so the caller gets null. Text
     * that is not a JSON object also yields null, while a null argument throws
     * NullPointerException from toString() outside the catch.
     */
    public static QQAuthorizationData fromJson(Object jsonMessage) {
        QQAuthorizationData data = null;
        try {
            // Taking toString() lets a caller pass either a String or a JSONObject, whose string
            // form is its JSON text.
            JSONObject obj = new JSONObject(jsonMessage.toString());
            data = new QQAuthorizationData();
            data.setResult(obj.getInt("ret"));
            data.setPayToken(obj.getString("pay_token"));
            data.setPlatform(obj.getString("pf"));
            data.setQueryAuthorityCost(obj.getInt("query_authority_cost"));
            data.setOpenid(obj.getString("openid"));
            data.setExpiresIn(obj.getInt("expires_in"));
            data.setMsg(obj.getString("msg"));
            data.setAccessToken(obj.getString("access_token"));
            data.setLoginCost(obj.getInt("login_cost"));
        } catch (JSONException e) {
            data = null;
        }
        return data;
    }
}
