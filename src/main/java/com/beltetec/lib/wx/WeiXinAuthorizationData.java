/*
 * Holds the fields of the WeChat OAuth token reply. parse builds an instance from the reply's JSON
 * text. writeToParcel, the Parcel constructor and CREATOR let the platform pass the object as a
 * Parcelable and rebuild it.
 */
package com.beltetec.lib.wx;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinAuthorizationData implements Parcelable {

  /**
   * {\"access_token\":\"ACCESS_TOKEN\",\"expires_in\":7200,\"refresh_token\":\"REFRESH_TOKEN\",\"openid\":\"OPENID\",\"scope\":\"SCOPE\",\"unionid\":\"o6_bmasdasdsad6_2sgVt7hMZOPfL\"}
   */

  private String accessToken;
  private int expiresIn;
  private String refreshToken;
  private String openId;
  private String scope;
  private String unionId;

  public WeiXinAuthorizationData() {
  }

  /**
   * Reads obj.toString() as JSON. access_token, expires_in, refresh_token, openid and scope are
   * required, so text that is not JSON or lacks any of them returns null. unionid is optional and
   * stays null when absent.
   */
  public static WeiXinAuthorizationData parse(Object obj) {
    try {
      JSONObject json = new JSONObject(obj.toString());
      WeiXinAuthorizationData data = new WeiXinAuthorizationData();
      data.setAccessToken(json.getString("access_token"));
      // getInt accepts a number or a numeric string. Any other value throws JSONException, so
      // parse returns null.
      data.setExpiresIn(json.getInt("expires_in"));
      data.setRefreshToken(json.getString("refresh_token"));
      data.setOpenId(json.getString("openid"));
      data.setScope(json.getString("scope"));
      data.setUnionId(json.optString("unionid", null));
      return data;
    } catch (JSONException e) {
      return null;
    }
  }

  public String getAccessToken() {
    return accessToken;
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

  public void setOpenId(String openid) {
    this.openId = openid;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  public void setUnionId(String unionId) {
    this.unionId = unionId;
  }

  @Override
  public String toString() {
    return "WeiXinAuthorizationData{" +
        "access_token='" + accessToken + '\'' +
        ", expires_in=" + expiresIn +
        ", refresh_token='" + refreshToken + '\'' +
        ", openid='" + openId + '\'' +
        ", scope='" + scope + '\'' +
        ", unionid='" + unionId + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The field order here must match the order the Parcel constructor reads them back. Adding or
   * reordering a field means changing both together.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.accessToken);
    dest.writeInt(this.expiresIn);
    dest.writeString(this.refreshToken);
    dest.writeString(this.openId);
    dest.writeString(this.scope);
    dest.writeString(this.unionId);
  }

  protected WeiXinAuthorizationData(Parcel in) {
    this.accessToken = in.readString();
    this.expiresIn = in.readInt();
    this.refreshToken = in.readString();
    this.openId = in.readString();
    this.scope = in.readString();
    this.unionId = in.readString();
  }

  public static final Parcelable.Creator<WeiXinAuthorizationData> CREATOR =
      new Parcelable.Creator<WeiXinAuthorizationData>() {
        @Override
        public WeiXinAuthorizationData createFromParcel(Parcel source) {
          return new WeiXinAuthorizationData(source);
        }

        @Override
        public WeiXinAuthorizationData[] newArray(int size) {
          // Creates an empty array of the requested size, as Parcelable.Creator requires.
          return new WeiXinAuthorizationData[size];
        }
      };
}
