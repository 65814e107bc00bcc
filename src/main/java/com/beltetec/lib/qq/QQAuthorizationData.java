/*
 * Holds the fields of a QQ login response. parse builds an instance by reading the SDK's response
 * object, through its toString, as JSON. The Parcelable members write and read all eleven fields
 * in one fixed order. Only openId, accessToken and expiresIn have getters, and QQShareProvider
 * uses them to configure its shared Tencent instance.
 */
package com.beltetec.lib.qq;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthorizationData implements Parcelable {
    private int ret;
    private String payToken;
    private String pf;
    private int queryAuthorityCost;
    /**
     * parse never fills reservedCode or reservedMessage, so they stay 0 and null, yet they are
     * still written to and read from parcels.
     */
    private int reservedCode;
    private String openId;
    private int expiresIn;
    private String reservedMessage;
    private String msg;
    private String accessToken;
    private int loginCost;

    /**
     * parse uses this constructor before its setters fill each field.
     */
    public QQAuthorizationData() {
    }

    /**
     * 解析 QQ 登录回调的 JSON 数据
     * @param response QQ 登录回调结果
     * @return 解析失败时返回 null
     */
    public static QQAuthorizationData parse(Object response) {
        // All nine keys are required: getInt and getString throw JSONException when a key is
        // missing or an int cannot be coerced, and the catch turns that into a null return. A null
        // response throws NullPointerException, which this catch does not handle.
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            QQAuthorizationData result = new QQAuthorizationData();
            result.setRet(jsonObject.getInt(QQHelper.RET));
            result.setPayToken(jsonObject.getString(QQHelper.PAY_TOKEN));
            result.setPf(jsonObject.getString(QQHelper.PF));
            result.setQueryAuthorityCost(jsonObject.getInt(QQHelper.QUERY_AUTHORITY_COST));
            result.setOpenId(jsonObject.getString(QQHelper.OPEN_ID));
            result.setExpiresIn(jsonObject.getInt(QQHelper.EXPIRES_IN));
            result.setMsg(jsonObject.getString(QQHelper.MSG));
            result.setAccessToken(jsonObject.getString(QQHelper.ACCESS_TOKEN));
            result.setLoginCost(jsonObject.getInt(QQHelper.LOGIN_COST));
            return result;
        } catch (JSONException e) {
        }
        return null;
    }

    public String getAccessToken() {
        return accessToken;
    }


    public int getExpiresIn() {
        return expiresIn;
    }

    public String getOpenId() {
        return openId;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }


    public void setLoginCost(int loginCost) {
        this.loginCost = loginCost;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }


    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }


    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setQueryAuthorityCost(int queryAuthorityCost) {
        this.queryAuthorityCost = queryAuthorityCost;
    }


    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.payToken);
        dest.writeString(this.pf);
        dest.writeInt(this.queryAuthorityCost);
        dest.writeInt(this.reservedCode);
        dest.writeString(this.openId);
        dest.writeInt(this.expiresIn);
        dest.writeString(this.reservedMessage);
        dest.writeString(this.msg);
        dest.writeString(this.accessToken);
        dest.writeInt(this.loginCost);
    }

    protected QQAuthorizationData(Parcel in) {
        this.ret = in.readInt();
        this.payToken = in.readString();
        this.pf = in.readString();
        this.queryAuthorityCost = in.readInt();
        this.reservedCode = in.readInt();
        this.openId = in.readString();
        this.expiresIn = in.readInt();
        this.reservedMessage = in.readString();
        this.msg = in.readString();
        this.accessToken = in.readString();
        this.loginCost = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds instances through the protected
     * Parcel constructor.
     */
    public static final Creator<QQAuthorizationData> CREATOR = new Creator<QQAuthorizationData>() {
        @Override
        public QQAuthorizationData createFromParcel(Parcel source) {
            return new QQAuthorizationData(source);
        }

        @Override
        public QQAuthorizationData[] newArray(int size) {
            return new QQAuthorizationData[size];
        }
    };
}
