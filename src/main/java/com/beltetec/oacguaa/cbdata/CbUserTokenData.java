/*
 * Holds a user token record of nine fields: the seven keys read from a JSON reply, plus account
 * and account_type. parseJsonData never sets those two, so they stay empty until a caller sets
 * them or copy brings them in. clear and reset both return every field to empty strings and 0,
 * clear by direct assignment and reset through the setters. Instances cross Android components
 * through writeToParcel and the Parcel constructor, which share one field order.
 */
package com.beltetec.oacguaa.cbdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户证书
 */

public class CbUserTokenData implements Parcelable {

    /**
     * Defaults are empty strings and 0, so the getters of a new instance return non-null values
     * until a setter or the Parcel constructor stores null.
     */
    private String account_type = "";//账号类型
    private String account = ""; //账号
    private String access_token = "";//用户证书
    private String token_type = ""; //token类型
    private String refresh_token = ""; //刷新证书
    private int expires_in = 0; //过期时间
    private String scope = "";
    private String user_id = ""; // 用户id
    private String jti = "";


    public CbUserTokenData() {
    }

    /**
     * All seven keys must be present and convertible. Any failure throws a JSONException that is
     * caught here, so the caller gets null rather than a half-filled object. A null result throws
     * NullPointerException from toString, outside the catch.
     */
    public static CbUserTokenData parseJsonData(Object result) {
        try {
            JSONObject object = new JSONObject(result.toString());
            CbUserTokenData data = new CbUserTokenData();
            data.setAccess_token(object.getString("access_token"));
            data.setToken_type(object.getString("token_type"));
            data.setRefresh_token(object.getString("refresh_token"));
            data.setExpires_in(object.getInt("expires_in"));
            data.setScope(object.getString("scope"));
            data.setUser_id(object.getString("user_id"));
            data.setJti(object.getString("jti"));
            return data;
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    /**
     * Reaches the same end state as reset, but assigns the fields directly instead of through the
     * setters.
     */
    public void clear(){
        this.access_token = "";
        this.token_type = "";
        this.refresh_token = "";
        this.expires_in = 0;
        this.scope = "";
        this.user_id = "";
        this.jti = "";
        this.account = "";
        this.account_type = "";
    }

    /**
     * Copies all nine fields, including account and account_type, which parsing leaves empty.
     * Copying a fresh parseJsonData result over a stored instance therefore blanks those two
     * fields. A null data changes nothing.
     */
    public void copy(CbUserTokenData data) {
        if (data != null) {
            this.setAccount(data.getAccount());
            this.setAccount_type(data.getAccount_type());

            this.setAccess_token(data.getAccess_token());
            this.setRefresh_token(data.getRefresh_token());
            this.setExpires_in(data.getExpires_in());
            this.setJti(data.getJti());
            this.setScope(data.getScope());
            this.setToken_type(data.getToken_type());
            this.setUser_id(data.getUser_id());
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_type() {
        return account_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getJti() {
        return jti;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Sets the eight string fields to empty strings and expires_in to 0.
     */
    public void reset() {
        this.setAccount("");
        this.setAccount_type("");
        this.setAccess_token("");
        this.setExpires_in(0);
        this.setJti("");
        this.setRefresh_token("");
        this.setScope("");
        this.setToken_type("");
        this.setUser_id("");
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "CbUserTokenData{" +
                "account_type='" + account_type + '\'' +
                ", account='" + account + '\'' +
                ", access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", expires_in=" + expires_in +
                ", scope='" + scope + '\'' +
                ", user_id='" + user_id + '\'' +
                ", jti='" + jti + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine values are written in this order, with the int expires_in sixth. The Parcel
        // constructor must read them in the same order, or every later field is misread.
        dest.writeString(this.account_type);
        dest.writeString(this.account);
        dest.writeString(this.access_token);
        dest.writeString(this.token_type);
        dest.writeString(this.refresh_token);
        dest.writeInt(this.expires_in);
        dest.writeString(this.scope);
        dest.writeString(this.user_id);
        dest.writeString(this.jti);
    }

    protected CbUserTokenData(Parcel in) {
        // Field initializers run first, but each value read here replaces them. A null string
        // written by writeToParcel therefore comes back as null rather than as an empty string.
        this.account_type = in.readString();
        this.account = in.readString();
        this.access_token = in.readString();
        this.token_type = in.readString();
        this.refresh_token = in.readString();
        this.expires_in = in.readInt();
        this.scope = in.readString();
        this.user_id = in.readString();
        this.jti = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor, and
     * newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<CbUserTokenData> CREATOR = new Parcelable.Creator<CbUserTokenData>() {
        @Override
        public CbUserTokenData createFromParcel(Parcel source) {
            return new CbUserTokenData(source);
        }

        @Override
        public CbUserTokenData[] newArray(int size) {
            return new CbUserTokenData[size];
        }
    };
}
