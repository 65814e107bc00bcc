/*
 * Holds five boolean flags named phone, email, qq, wechat and sina. parseJsonData fills a new
 * instance from JSON, copy and reset overwrite an existing one in place, and writeToParcel with
 * the Parcel constructor carry it across Android Parcels. Each flag goes into the Parcel as one
 * untagged byte, so both sides must list the flags in the same order.
 */
package com.beltetec.oacguaa.cbdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方绑定记录
 *
 */

public class CbBinderData implements Parcelable {

    private boolean phone = false;//是否绑定手机
    private boolean email = false;//是否绑定邮箱
    private boolean qq = false;//是否绑定qq
    private boolean wechat = false;//是否绑定微信
    private boolean sina = false;//是否绑定新浪


    public CbBinderData() {
    }

    /**
     * Builds a new instance from the text of result. All five keys must be present with boolean
     * values; otherwise the JSONException is caught and null is returned, so no partly filled
     * object escapes. A null result throws NullPointerException from toString, and that is not
     * caught here.
     */
    public static CbBinderData parseJsonData(Object result) {
        try {
            JSONObject object = new JSONObject(result.toString());
            CbBinderData data = new CbBinderData();
            data.setPhone(object.getBoolean("phone"));
            data.setEmail(object.getBoolean("email"));
            data.setQq(object.getBoolean("qq"));
            data.setWechat(object.getBoolean("wechat"));
            data.setSina(object.getBoolean("sina"));
            return data;
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    /**
     * Overwrites every flag with the one in data; a null data leaves this instance unchanged.
     */
    public void copy(CbBinderData data) {
        if (data != null) {
            this.setPhone(data.isPhone());
            this.setEmail(data.isEmail());
            this.setQq(data.isQq());
            this.setWechat(data.isWechat());
            this.setSina(data.isSina());
        }
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isQq() {
        return qq;
    }

    public boolean isSina() {
        return sina;
    }

    public boolean isWechat() {
        return wechat;
    }

    /**
     * Clears all five flags to false, the same state as a freshly built instance.
     */
    public void reset() {
        this.setPhone(false);
        this.setEmail(false);
        this.setQq(false);
        this.setWechat(false);
        this.setSina(false);
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public void setSina(boolean sina) {
        this.sina = sina;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    @Override
    public String toString() {
        return "CbBinderData{" +
                "phone=" + phone +
                ", email=" + email +
                ", qq=" + qq +
                ", wechat=" + wechat +
                ", sina=" + sina +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes a single byte, 1 for true and 0 for false, and the Parcel constructor
        // reads them back in this same order.
        dest.writeByte(this.phone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.email ? (byte) 1 : (byte) 0);
        dest.writeByte(this.qq ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wechat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sina ? (byte) 1 : (byte) 0);
    }

    protected CbBinderData(Parcel in) {
        // Any nonzero byte reads as true, so the 1 and 0 bytes written by writeToParcel come back
        // as true and false.
        this.phone = in.readByte() != 0;
        this.email = in.readByte() != 0;
        this.qq = in.readByte() != 0;
        this.wechat = in.readByte() != 0;
        this.sina = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to allocate typed arrays of them.
     */
    public static final Creator<CbBinderData> CREATOR = new Creator<CbBinderData>() {
        @Override
        public CbBinderData createFromParcel(Parcel source) {
            return new CbBinderData(source);
        }

        @Override
        public CbBinderData[] newArray(int size) {
            return new CbBinderData[size];
        }
    };
}
