package com.prisavia.everyimage.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.dordario.tools.basetools.KEncryption;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用户中心: 当前登入用户的数据, 登入, 注册, 修改与分享
 */
public class UserCenter {
	private static UserCenter m_oInstance = null;

	public final String LOGINERR = "LOGINERR";

	// How the user signed in: 1 account, 2 QQ, 3 WeChat
	public static final int LOGIN_ACCOUNT = 1;
	public static final int LOGIN_QQ = 2;
	public static final int LOGIN_WEIXIN = 3;

	private Context m_oContext = null;
	private UserData m_oUserData = new UserData();
	private int m_nLoginType = 0;

	/**
	 * The first non-null context is kept (as the application context); later calls may pass null.
	 */
	public static UserCenter GetInstance(Context c) {
		if (m_oInstance == null) {
			m_oInstance = new UserCenter();
		}
		if (m_oInstance.m_oContext == null && c != null) {
			m_oInstance.m_oContext = c.getApplicationContext();
		}
		return m_oInstance;
	}

	public UserData GetUserData() {
		return m_oUserData;
	}

	public boolean IsMe(String uid) {
		return m_oUserData.IsLoGin() && m_oUserData.GetID().equals(uid);
	}

	/**
	 * True when the user is signed in through the given way (LOGIN_QQ ...).
	 */
	public boolean HeadLogin(int type) {
		return m_oUserData.IsLoGin() && m_nLoginType == type;
	}

	private String Url(String action, String params, String signtxt) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5(versionname + apitime + signtxt + BasicsAttribute.DATAKEY);
		return BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=" + action
				+ "&version=" + versionname + "&apitime=" + apitime + params + "&sign=" + sign;
	}

	/**
	 * Result codes: "1" success, "-1" unknown account, "-2" wrong password, KHttp.IOERR /
	 * KHttp.SEVERERR when the request fails, LOGINERR when the answer can't be read.
	 */
	public String RequestUserDataForAccoutPsw(String account, String password, Context c) {
		String httpurl = Url("login", "&user_name=" + Uri.encode(account) + "&user_pwd=" + Uri.encode(password), account + password);
		String callback = KHttp.GetInstance().HttpForGet(httpurl);
		if (callback == null) {
			return LOGINERR;
		}
		if (callback.equals(KHttp.IOERR) || callback.equals(KHttp.SEVERERR)) {
			return callback;
		}
		String result = AnalyticalUserCallBackForAccoutPsw(callback);
		if (result.equals("1")) {
			m_nLoginType = LOGIN_ACCOUNT;
		}
		return result;
	}

	/**
	 * Result codes: "1" registered and signed in, "-1" the account exists, else as for login.
	 */
	public String RegisterUserAccout(String account, String password, Context c) {
		String httpurl = Url("register", "&user_name=" + Uri.encode(account) + "&user_pwd=" + Uri.encode(password), account + password);
		String callback = KHttp.GetInstance().HttpForGet(httpurl);
		if (callback == null) {
			return LOGINERR;
		}
		if (callback.equals(KHttp.IOERR) || callback.equals(KHttp.SEVERERR)) {
			return callback;
		}
		String result = AnalyticalUserCallBackForAccoutPsw(callback);
		if (result.equals("1")) {
			m_nLoginType = LOGIN_ACCOUNT;
		}
		return result;
	}

	/**
	 * Reads a user answer: "result" is the user ID when above 0, else an error code that is
	 * returned as it is. A signed-in user is kept (setJson saves it); another user than the
	 * current one is signed in from a cleared start (ClearUserData).
	 */
	public String AnalyticalUserCallBackForAccoutPsw(String callback) {
		try {
			JSONObject json = new JSONObject(callback.startsWith("\uFEFF") ? callback.substring(1) : callback);
			String result = json.optString("result");
			int id;
			try {
				id = Integer.parseInt(result);
			} catch (NumberFormatException e) {
				return LOGINERR;
			}
			if (id <= 0) {
				return result;
			}
			String userId = json.optString("user_id", result);
			if (!m_oUserData.GetID().equals(userId)) {
				ClearUserData();
			}
			UserData data = m_oUserData;
			data.SetID(userId);
			data.SetName(json.optString("user_nickname"));
			data.SetPicUrl(json.optString("user_pic"));
			data.SetDesc(json.optString("user_desc"));
			data.SetSession(json.optString("session"));
			data.SetToken(json.optString("token"));
			data.SetTarget(json.optString("target"));
			data.SetWeibo(json.optString("weibo"));
			data.SetWeiXin(json.optString("weixin"));
			data.SetQQ(json.optString("qq"));
			data.SetPhoneNum(json.optString("mobile"));
			data.SetEmail(json.optString("email"));
			data.SetCity(json.optString("city"));
			data.SetVip(json.optString("vip"));
			data.SetIsLoGin(true);
			data.setJson(json);
			return "1";
		} catch (JSONException e) {
			return LOGINERR;
		}
	}

	/**
	 * A guest gets the device's default user ID from the server; the guest stays signed out.
	 */
	public void RequestUserDataForDefault(Context c) {
		String imei = KPhoneTools.GetInstance().PhoneImei(c);
		String callback = KHttp.GetInstance().HttpForGet(Url("defaultuser", "&imei=" + Uri.encode(imei), imei));
		try {
			String id = new JSONObject(callback).optString("user_id");
			if (!id.equals("") && !m_oUserData.IsLoGin()) {
				m_oUserData.SetID(id);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Result codes: "1" changed, "-1" wrong old password, else the request's error.
	 */
	public String RequestUserChangePassward(String oldpassword, String newpassword) {
		String uid = m_oUserData.GetID();
		String httpurl = Url("changepassword", "&uid=" + uid + "&old_pwd=" + Uri.encode(oldpassword) + "&new_pwd=" + Uri.encode(newpassword), uid);
		String callback = KHttp.GetInstance().HttpForGet(httpurl);
		if (callback == null) {
			return LOGINERR;
		}
		try {
			return new JSONObject(callback).optString("result");
		} catch (JSONException e) {
			return callback;
		}
	}

	/**
	 * Sends the user's current data to the server.
	 */
	public String RegisterUserChangeUserInfo() {
		UserData d = m_oUserData;
		String uid = d.GetID();
		String params = "&uid=" + uid + "&user_nickname=" + Uri.encode(d.GetName()) + "&user_desc=" + Uri.encode(d.GetDesc())
				+ "&weibo=" + Uri.encode(d.GetWeibo()) + "&weixin=" + Uri.encode(d.GetWeiXin()) + "&qq=" + Uri.encode(d.GetQQ())
				+ "&mobile=" + Uri.encode(d.GetPhoneNum()) + "&email=" + Uri.encode(d.GetEmail()) + "&city=" + Uri.encode(d.GetCity())
				+ "&user_pic=" + Uri.encode(d.GetPicUrl());
		return KHttp.GetInstance().HttpForGet(Url("edituserinfo", params, uid));
	}

	/**
	 * Signs out: the user data goes back to a guest, and the user's bags and subscribed bags are
	 * forgotten.
	 */
	public void ClearUserData() {
		m_oUserData = new UserData();
		m_nLoginType = 0;
		m_oUserData.setJson(new JSONObject());
		PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).Clear();
		PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB).Clear();
	}

	private Tencent QQApi(Context c) {
		return Tencent.createInstance(KPhoneTools.GetInstance().getAppMetaData(c, "QQ_APP_ID"), c);
	}

	/**
	 * QQ sign-in through the QQ SDK: what 0 when QQ reports an error, 1 when it is cancelled, 2
	 * when QQ signs in (the server has no QQ sign-in to take its answer).
	 */
	public void QQLogin(Context c, final Handler handler) {
		QQApi(c).login((Activity) c, "all", new IUiListener() {
			public void onComplete(Object response) {
				handler.sendEmptyMessage(2);
			}

			public void onError(UiError e) {
				handler.sendEmptyMessage(0);
			}

			public void onCancel() {
				handler.sendEmptyMessage(1);
			}
		});
	}

	public void OutQQ() {
		if (m_nLoginType == LOGIN_QQ) {
			ClearUserData();
		}
	}

	// Reached only when signed in through QQ (HeadLogin(LOGIN_QQ)), which QQLogin never gives here.
	public void ChangeQQHeadImg(Context c, String filepath) {
	}

	private static Bundle QQShareBundle(String title, String desc, String url) {
		Bundle b = new Bundle();
		b.putInt("req_type", 1);
		b.putString("title", title);
		b.putString("summary", desc);
		b.putString("targetUrl", url);
		return b;
	}

	/**
	 * A QQ share that QQ refuses shows "分享失败~".
	 */
	private static IUiListener QQShareListener(final Context c) {
		return new IUiListener() {
			public void onComplete(Object response) {
			}

			public void onError(UiError e) {
				KPhoneTools.GetInstance().ShowToastCENTER(c, "分享失败~");
			}

			public void onCancel() {
			}
		};
	}

	public void QQFriendsShare(Context c, String title, String desc, String url, String picurl) {
		Bundle b = QQShareBundle(title, desc, url);
		b.putString("imageUrl", picurl);
		QQApi(c).shareToQQ((Activity) c, b, QQShareListener(c));
	}

	public void QQZoneShare(Context c, String title, String desc, String url, String picurl) {
		Bundle b = QQShareBundle(title, desc, url);
		b.putStringArrayList("imageUrl", new ArrayList<String>(Arrays.asList(picurl)));
		QQApi(c).shareToQzone((Activity) c, b, QQShareListener(c));
	}

	private IWXAPI WXApi(Context c) {
		String appid = KPhoneTools.GetInstance().getAppMetaData(c, "WX_APP_ID");
		IWXAPI api = WXAPIFactory.createWXAPI(c, appid, true);
		api.registerApp(appid);
		return api;
	}

	/**
	 * WeChat sign-in: what 3 when WeChat is not installed; else the answer comes back through
	 * the WeChat callback screen.
	 */
	public void loginWithWeixin(Handler handler) {
		IWXAPI api = WXApi(m_oContext);
		if (!api.isWXAppInstalled()) {
			handler.sendEmptyMessage(3);
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "everyimage_login";
		api.sendReq(req);
	}

	private void WXShare(Context c, String title, String desc, String url, Bitmap bit, int scene) {
		WXWebpageObject web = new WXWebpageObject();
		web.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(web);
		msg.title = title;
		msg.description = desc;
		if (bit != null) {
			msg.thumbData = BitmapBytes(Bitmap.createScaledBitmap(bit, 120, 120, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		WXApi(c).sendReq(req);
	}

	private static byte[] BitmapBytes(Bitmap bit) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	public void WXFriendsShare(Context c, String title, String desc, String url, Bitmap bit) {
		WXShare(c, title, desc, url, bit, SendMessageToWX.Req.WXSceneSession);
	}

	public void WXFriendsWeiBoShare(Context c, String title, String desc, String url, Bitmap bit) {
		WXShare(c, title, desc, url, bit, SendMessageToWX.Req.WXSceneTimeline);
	}
}
