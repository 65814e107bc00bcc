/*
 * Holds the WeChat OAuth token reply. WXCallBackActivity builds it from the HTTP response with
 * fromJson, and it can cross component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor handle the six fields in one fixed order, which must stay in step. Only accessToken
 * and openid have getters; the other fields are visible only through toString or the Parcel.
 */
package com.beltetec.third.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinAuthorizationData implements Parcelable {
    private String accessToken;
    private int expiresIn;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Declared after the accessors. Field position has no effect on the Parcel layout, which
     * follows writeToParcel alone.
     */
    private String openid;
    private String scope;
    private String unionid;

    /**
     * Labels follow the JSON key names, not the field names, and the raw access and refresh token
     * values are included.
     */
    @Override
    public String toString() {
        return "WeiXinAuthorizationData{" +
                "access_token='" + accessToken + '\'' +
                ", expires_in=" + expiresIn +
                ", refresh_token='" + refreshToken + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in exactly this order, so any reorder here must
        // be copied there.
        dest.writeString(this.accessToken);
        dest.writeInt(this.expiresIn);
        dest.writeString(this.refreshToken);
        dest.writeString(this.openid);
        dest.writeString(this.scope);
        dest.writeString(this.unionid);
    }

    public WeiXinAuthorizationData() {
    }

    protected WeiXinAuthorizationData(Parcel in) {
        this.accessToken = in.readString();
        this.expiresIn = in.readInt();
        this.refreshToken = in.readString();
        this.openid = in.readString();
        this.scope = in.readString();
        this.unionid = in.readString();
    }

    public static final Parcelable.Creator<WeiXinAuthorizationData> CREATOR = new Parcelable.Creator<WeiXinAuthorizationData>() {
        public WeiXinAuthorizationData createFromParcel(Parcel source) {
            return new WeiXinAuthorizationData(source);
        }

        public WeiXinAuthorizationData[] newArray(int size) {
            return new WeiXinAuthorizationData[size];
        }
    };

    /**
     * All keys but unionid, including refresh_token and scope, must be present. If any is missing
     * or expires_in is not an int, null is returned. WXCallBackActivity treats null as a failed
     * login, so a response lacking any one field is rejected as a whole. A null argument throws on
     * toString().
     */
    public static WeiXinAuthorizationData fromJson(Object jsonMessage) {
        WeiXinAuthorizationData data = null;
        try {
            // A malformed body, or one that is not a JSON object, throws JSONException here and
            // also ends in null.
            JSONObject obj = new JSONObject(jsonMessage.toString());
            data = new WeiXinAuthorizationData();
            data.setAccessToken(obj.getString("access_token"));
            data.setExpiresIn(obj.getInt("expires_in"));
            data.setRefreshToken(obj.getString("refresh_token"));
            data.setOpenid(obj.getString("openid"));
            data.setScope(obj.getString("scope"));
            // When the key is absent the field is null, not an empty string, so callers test it
            // for null.
            data.setUnionid(obj.optString("unionid", null));
        } catch (JSONException e) {
            data = null;
        }
        return data;
    }
}
