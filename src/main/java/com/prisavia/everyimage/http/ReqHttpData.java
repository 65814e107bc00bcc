/*
 * Builds signed query URLs for the app's server API, one method per action, and for some actions
 * also sends the GET request through KHttp and reads a field from the JSON reply. Most methods
 * read a millisecond apitime, join a method-specific sequence of values ending with
 * BasicsAttribute.DATAKEY, hash it with KEncryption.md5, and append both apitime and the digest as
 * sign to a URL made of three BasicsAttribute prefixes plus an action parameter a. The feedback
 * method signs without a time, and the questionnaire and web view methods send no sign at all.
 * Methods returning a URL leave fetching to the caller, while the others return a reply field, the
 * raw body, or nothing. The questionnaire and web view replies are stripped of a leading byte
 * order mark by JSONTokenerHttpCallBack and copied into the static holders QAData and
 * GameWebViewData.
 */
package com.prisavia.everyimage.http;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.prisavia.everyimage.data.GameWebViewData;
import com.prisavia.everyimage.data.QAData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.user.UserCenter;
import com.dordario.tools.basetools.KEncryption;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReqHttpData {

	/**
	 * The single shared instance, created on the first GetInstance call and never replaced
	 * afterwards.
	 */
	private static ReqHttpData	m_oInstance	= null;

	/**
	 * Returns the shared instance; the null check creates it only on the first call, so every
	 * later call gets the same object.
	 */
	public static ReqHttpData GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new ReqHttpData();
		}
		return m_oInstance;
	}

	/**
	 * Builds the topic list URL for one page. The digest order is version, apitime, uitag, type,
	 * uid, key, which differs from the URL order; with apitime 1000, uitag a, type b and uid 7 the
	 * md5 input is 3.8.81000ab7 followed by DATAKEY.
	 */
	public String ReqMainData(Context c, String uitag, String uid, int pagenum, String type) {
		String versionname = "3.8.8";
		// One clock reading feeds both the digest and the apitime parameter so the two always
		// agree; reading the clock twice could make them differ by a millisecond.
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5(versionname + apitime + uitag + type + uid + BasicsAttribute.DATAKEY);
		String httpurl = "";
		// Every parameter appended after the joined prefix begins with &, and none of these values
		// is URL-encoded, so an & or space inside uitag or type would split or break the query.
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=topiclist&version=" + versionname + "&apitime=" + apitime + "&ui_tag=" + uitag + "&rank_tag=" + type
				+ "&page_num=" + pagenum + "&uid=" + uid + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：获取评论列表
	 * 
	 * @param c
	 * @param topicid
	 * @param pagenum
	 * @return
	 */
	public String ReqCommentListData(Context c, String topicid, int pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Digest order is version, time, topic id, current user ID, page number, key; the user ID
		// is read again from UserCenter for the URL, so both reads must return the same ID for URL
		// and digest to agree.
		String sign = KEncryption.md5(versionname + apitime + topicid + UserCenter.GetInstance(c).GetUserData().GetID() + pagenum + BasicsAttribute.DATAKEY);
		String httpurl = "";

		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=topiccomment&version=" + versionname + "&apitime=" + apitime + "&page_num=" + pagenum + "&topic_id="
				+ topicid + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：获取图片评论列表
	 * 
	 * @param c
	 * @param topicid
	 * @param pagenum
	 * @return
	 */
	public String ReqCommentPicData(Context c, String topicid, int pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Same digest order as the comment list; only the action name and the parameter name
		// pic_id differ, with the id still arriving as topicid.
		String sign = KEncryption.md5(versionname + apitime + topicid + UserCenter.GetInstance(c).GetUserData().GetID() + pagenum + BasicsAttribute.DATAKEY);
		String httpurl = "";

		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=piccomment&version=" + versionname + "&apitime=" + apitime + "&page_num=" + pagenum + "&pic_id=" + topicid
				+ "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：提交评论
	 * 
	 * @param c
	 * @param topicid
	 * @return
	 */
	public String ReqCommitComment(Context c, String topicid, String content, String pic_id) {
		String result = "";
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// The digest covers only version, time, user ID and the literal android, so content,
		// topic_id and pic_id are sent but not hashed.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + "android" + BasicsAttribute.DATAKEY);
		String httpurl = "";

		// Uri.encode escapes content fully, including & and spaces, so user text cannot split the
		// query; topicid and pic_id are appended raw.
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=writecomment&version=" + versionname + "&from_os=android&apitime=" + apitime + "&content=" + Uri.encode(content)
				+ "&topic_id=" + topicid + "&pic_id=" + pic_id + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign;
		// Turns any remaining literal spaces, which can only come from the raw parts such as
		// topicid or pic_id, into %20; replaceAll treats the single space as a regex matching
		// itself.
		httpurl = httpurl.replaceAll(" ", "%20");
		// The reply string is parsed as a JSON object; a reply that is not one throws
		// JSONException, which is printed and leaves result as the empty string, and a missing
		// result key also yields the empty string from optString.
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the picture list URL for a topic page; unlike the topic list, pagenum follows the
	 * time directly in the digest, then id, type and uID.
	 */
	public String ReqPicListData(Context c, String id, String uID, int pagenum, String type) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5(versionname + apitime + pagenum + id + type + uID + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=topicpiclist&version=" + versionname + "&apitime=" + apitime + "&page_num=" + pagenum + "&topic_id="
				+ id + "&rank_tag=" + type + "&uid=" + uID + "&sign=" + sign;

		return httpurl;
	}

	/**
	 * 功能：关注图集
	 * 
	 * @param c
	 * @param topicid
	 */
	public void ReqSubPicGatherListData(Context c, String topicid, String type) {
		// Sends the collect-state change for a topic and ignores the reply; the digest adds topic
		// id, user ID and type after version and time.
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5(versionname + apitime + topicid + UserCenter.GetInstance(c).GetUserData().GetID() + type + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=changetopiccollectstate&version=" + versionname + "&apitime=" + apitime + "&topic_id=" + topicid
				+ "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&type=" + type + "&sign=" + sign;

		KHttp.GetInstance().HttpForGet(httpurl);
	}

	/**
	 * 功能：获取图集管理列表Api
	 * 
	 * @param c
	 * @return
	 */
	public String ReqPicGatherManageListData(Context c, String id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Here the user ID precedes apitime in the digest, and the topic id is sent in the URL but
		// left out of the digest.
		String sign = KEncryption.md5(versionname + UserCenter.GetInstance(c).GetUserData().GetID() + apitime + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=userippichotrank&topic_id=" + id + "&version=" + versionname + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&apitime=" + apitime + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：申请成为图集管理者
	 * 
	 * @param c
	 * @param topicid
	 * @param reason
	 * @return
	 */
	public String ReqSubApplyAdminListData(Context c, String topicid, String reason, String qq) {
		String result = "";
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Digest order is version, user ID, topic id, raw qq, time, key; qq is hashed unescaped
		// but sent Uri.encoded, as is the reason, which is not hashed at all.
		String sign = KEncryption.md5(versionname + UserCenter.GetInstance(c).GetUserData().GetID() + topicid + qq + apitime + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=ipuserapply&version=" + versionname + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID()
				+ "&topic_id=" + topicid + "&reason=" + Uri.encode(reason) + "&qq=" + Uri.encode(qq) + "&apitime=" + apitime + "&sign=" + sign;

		// Returns the reply's result field, or the empty string when the reply does not parse or
		// lacks the field.
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 功能：获取图集List
	 * 
	 * @param c
	 * @return
	 */
	public String ReqUserPicGatherListData(Context c, String my_uid, String other_uid, String pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Both user IDs are passed in rather than read from UserCenter, and pagenum is a String
		// that is hashed and sent exactly as given.
		String sign = KEncryption.md5(versionname + apitime + my_uid + other_uid + pagenum + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=usertopiclist&request_uid=" + my_uid + "&accept_uid=" + other_uid + "&version=" + versionname
				+ "&apitime=" + apitime + "&page_num=" + pagenum + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：向后台反馈数据
	 */
	public String ReqFeedBackListData(Context c, String m_sFeedContent, String m_sFeedQQ, String phoneType) {
		String result = "";
		// The version comes from the installed package through KPhoneTools instead of the fixed
		// literal used by the other methods, and this value is also what gets hashed.
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);// 客户端版本号
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		// No apitime is read or sent here; the digest covers only version, user ID and key, so it
		// is the same for every feedback from one user on one version.
		String sign = KEncryption.md5(versionname + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		// phoneType, channel and Build.VERSION.RELEASE go in unencoded, so the replaceAll below
		// turns spaces in them into %20; for a phoneType of Pixel 7 the URL carries Pixel%207,
		// while the two encoded fields already hold %20 for spaces.
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=addfeedback&version=" + versionname + "&feedback_info=" + Uri.encode(m_sFeedContent) + "&contact_info="
				+ Uri.encode(m_sFeedQQ) + "&phone_info=" + phoneType + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign + "&channel=" + channel + "&phone_release="
				+ Build.VERSION.RELEASE;
		httpurl = httpurl.replaceAll(" ", "%20");
		// Same parsing as comment submission: the result field, or the empty string on a parse
		// failure or missing key.
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 更新图片标签
	 * 
	 * @param c
	 * @return
	 */

	public String ReqUpdateTagData(Context c, String tag, String pic_id) {
		String result = "";
		long apitime = System.currentTimeMillis();
		String versionname = "3.8.8";
		// The tag is left out of the digest and sent Uri.encoded; only pic_id and the user ID are
		// hashed after version and time.
		String sign = KEncryption.md5(versionname + apitime + pic_id + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=updatepictag&version=" + versionname + "&apitime=" + apitime + "&tag=" + Uri.encode(tag) + "&pic_id="
				+ pic_id + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign;
		httpurl = httpurl.replaceAll(" ", "%20");
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 获取用户信息
	 * 
	 * @param c
	 * @return
	 */
	public String ReqUserInfotData(Context c, String my_uid, String other_uid, String rd) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// The digest starts with the two user IDs, then time, version and rd, unlike every other
		// signed method here, which starts with the version or the literal android.
		String sign = KEncryption.md5(my_uid + other_uid + apitime + versionname + rd + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=userinfo&request_uid=" + my_uid + "&accept_uid=" + other_uid + "&apitime=" + apitime + "&version="
				+ versionname + "&rd=" + rd + "&sign=" + sign;
		// Unlike the URL builders, this sends the request and returns the reply body as received,
		// leaving parsing to the caller.
		return KHttp.GetInstance().HttpForGet(httpurl);
	}

	/**
	 * 功能：获取分类数据表接口URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqTypeListData(Context c, String id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Builds the category topic list URL; id is hashed after the user ID and sent as
		// topic_sort_id.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + id + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=sorttopiclist&version=" + versionname + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID()
				+ "&apitime=" + apitime + "&topic_sort_id=" + id + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：图片点热，返回is_hot（异常：1）
	 * 
	 * @param c
	 * @return
	 */
	public String ReqPicHotListData(Context c, String picid, String topic_id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5(versionname + apitime + picid + topic_id + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=pichot&pic_id=" + picid + "&topic_id=" + topic_id + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&version=" + versionname + "&apitime=" + apitime + "&sign=" + sign;
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		// Starts at 1, so a reply that fails to parse returns 1; a parsed reply without is_hot
		// returns the empty string, because optString replaces this default.
		String hotresult = "1";
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			hotresult = person.optString("is_hot");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hotresult;
	}

	/**
	 * 功能：收藏图片
	 * 
	 * @param c
	 */
	public void ReqCollectPicData(Context c, String picid, String topic_id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// The digest orders user ID, target topic id, then picture id, while the URL lists pic_id
		// before target_topic_id; the reply is ignored.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + topic_id + picid + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=collectpic&version=" + versionname + "&apitime=" + apitime + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&pic_id=" + picid + "&target_topic_id=" + topic_id + "&sign=" + sign;

		KHttp.GetInstance().HttpForGet(httpurl);
	}

	/**
	 * 功能：检查版本接口URL
	 */
	public String RegisterUpData(Context c) {
		String versionname = "3.8.8";// 客户端版本号
		// The version code and channel are read from the installed package through KPhoneTools,
		// while version_name in the URL stays the fixed literal.
		String versioncode = KPhoneTools.GetInstance().GetVersionCode(c);
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		long apitime = System.currentTimeMillis();
		// This digest starts with the literal android and contains no user ID, so it can be built
		// before any user is known.
		String sign = KEncryption.md5("android" + versionname + versioncode + channel + apitime + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=checkversion&from_os=android&version_name=" + versionname + "&version_code=" + versioncode
				+ "&channel=" + channel + "&apitime=" + apitime + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：搜索图集URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqSearchListData(Context c, String tag, String pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Only the page number and user ID are hashed after version and time; the search tag is
		// sent Uri.encoded but not hashed.
		String sign = KEncryption.md5(versionname + apitime + pagenum + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=searchtopic&version=" + versionname + "&apitime=" + apitime + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + pagenum + "&input_tag=" + Uri.encode(tag) + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：添加图集URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqAddNewTopPicData(Context c, String toppic_name, String topic_desc) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Only version, time and user ID are hashed; the new topic name and description are
		// encoded and sent outside the digest.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=addnewtopic&version=" + versionname + "&apitime=" + apitime + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&topic_name=" + Uri.encode(toppic_name) + "&topic_desc=" + Uri.encode(topic_desc) + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：删除图集（异常：1）
	 * 
	 * @param c
	 * @return
	 */
	public String ReqRemoveTopPicData(Context c, String toppic_id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + toppic_id + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=removetopic&version=" + versionname + "&apitime=" + apitime + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&topic_ids=" + toppic_id + "&sign=" + sign;
		// A reply that fails to parse sets the result to 1 in the catch block; a parsed reply
		// without result returns the empty string.
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		String delresult;
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			delresult = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			delresult = "1";
		}
		return delresult;
	}

	/**
	 * 功能：热点图集URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqHotListData(Context c, String toppic_id, String page_num) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Digest order is version, time, topic id, user ID, page number, key.
		String sign = KEncryption.md5(versionname + apitime + toppic_id + UserCenter.GetInstance(c).GetUserData().GetID() + page_num + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=topichotlist&version=" + versionname + "&apitime=" + apitime + "&topic_id=" + toppic_id + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + page_num + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：活动图集URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqActiveListData(Context c, String page_num) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Digest order is version, time, user ID, page number, key.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + page_num + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=activelist&version=" + versionname + "&apitime=" + apitime + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + page_num + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：获取商品列表接口URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqShopGoodListData(Context c, String page_num) {
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// The channel from the app metadata is hashed before the user ID; page_num is sent but not
		// hashed, and the channel is not encoded.
		String sign = KEncryption.md5(versionname + apitime + channel + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=shopgoodslist&version=" + versionname + "&apitime=" + apitime + "&channel=" + channel + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + page_num + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：向后台上报图片下载
	 */
	public void ReqDownPicData(Context c, String pic_id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Reports a picture download with the current user's ID; the reply is ignored.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + pic_id + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=picdownload&version=" + versionname + "&apitime=" + apitime + "&uid="
				+ UserCenter.GetInstance(c).GetUserData().GetID() + "&pic_id=" + pic_id + "&sign=" + sign;
		KHttp.GetInstance().HttpForGet(httpurl);
	}

	/***
	 * 移动图片到其他图集（异常：1）
	 * 
	 * @param c
	 * @return
	 */
	public String ReqMovePicBagPicToPic(Context c, String toppic_id, String target_id, String idxs) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// The user ID is read once and reused for digest and URL. Digest order is user ID, idxs,
		// source topic, target topic; idxs goes raw into pic_ids, so an & inside it would split
		// the parameter.
		String sign = KEncryption.md5(versionname + apitime + uid + idxs + toppic_id + target_id + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=movetopicpic&version=" + versionname + "&apitime=" + apitime + "&uid=" + uid + "&pic_ids=" + idxs
				+ "&from_topic_id=" + toppic_id + "&target_topic_id=" + target_id + "&sign=" + sign;
		String result = "";
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed parse reports 1 rather than the empty string used by the comment and
			// feedback methods.
			result = "1";
		}
		return result;
	}

	/***
	 * 图片分享URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqSharePicData(Context c, String pic_id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// No user ID is hashed or sent; only version, time and picture id enter the digest.
		String sign = KEncryption.md5(versionname + apitime + pic_id + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=picshare&version=" + versionname + "&apitime=" + apitime + "&pic_id=" + pic_id + "&sign=" + sign;
		return httpurl;
	}

	/***
	 * 移除图片
	 * 
	 * @param c
	 * @return
	 */
	public String ReqReMovePicBagPic(Context c, String toppic_id, String idxs) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// The digest covers the topic id and user ID but not idxs, which is sent raw as pic_ids.
		String sign = KEncryption.md5(versionname + apitime + toppic_id + uid + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=removepic&version=" + versionname + "&apitime=" + apitime + "&topic_id=" + toppic_id + "&uid=" + uid
				+ "&pic_ids=" + idxs + "&sign=" + sign;
		String result = "";
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			// As with moving pictures, a failed parse reports 1.
			result = "1";
		}
		return result;
	}

	/***
	 * 设置封面图
	 * 
	 * @param c
	 * @return
	 */
	public String ReqSetPicBagHeadPic(Context c, String toppic_id, String picid) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// Digest order is user ID, topic id, picture id after version and time.
		String sign = KEncryption.md5(versionname + apitime + uid + toppic_id + picid + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=edittopicheadpic&version=" + versionname + "&apitime=" + apitime + "&uid=" + uid + "&topic_id="
				+ toppic_id + "&pic_id=" + picid + "&sign=" + sign;
		String result = "";
		String resultUrl = "";
		String resultnum = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			JSONTokener jsonParser = new JSONTokener(resultnum);
			JSONObject person = new JSONObject(jsonParser);
			result = person.optString("result");
			// Only when the server answers result 1 is the new_head_url from the reply written
			// into the cached entry for this topic in the user's own picture bag list; any other
			// result leaves the cache unchanged.
			if (result.equals("1")) {
				resultUrl = person.optString("new_head_url");
				PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).GetPicDataForItemID(toppic_id).SetPicGatherHeadUrl(resultUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed parse returns the empty string and leaves the cached list untouched.
			result = "";
		}
		return result;
	}

	/***
	 * 修改图集名称和描述URL
	 * 
	 * @param c
	 * @return
	 */
	public String ReqChangePicBagInfo(Context c, String toppic_id, String new_topic_name, String new_topic_desc) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// Only the topic id and user ID are hashed; the new name and description are encoded and
		// sent outside the digest.
		String sign = KEncryption.md5(versionname + apitime + uid + toppic_id + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=edittopic&version=" + versionname + "&apitime=" + apitime + "&uid=" + uid + "&topic_id="
				+ toppic_id + "&new_topic_name=" + Uri.encode(new_topic_name) + "&new_topic_desc=" + Uri.encode(new_topic_desc) + "&sign=" + sign;

		return httpurl;
	}

	/**
	 * 功能：获取热门搜索标签API URL
	 * 
	 * @param c
	 * @return
	 */
	public String HotSearchTagData(Context c, String pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Digest order is version, time, page number, user ID, key.
		String sign = KEncryption.md5(versionname + apitime + pagenum + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=hottag&version=" + versionname + "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID()
				+ "&page_num=" + pagenum + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：获取搜索图片API URL
	 * 
	 * @param c
	 * @return
	 */
	public String SearchPicData(Context c, String tag, String pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Same digest as the topic search; only the action differs, and the tag is again encoded
		// but not hashed.
		String sign = KEncryption.md5(versionname + apitime + pagenum + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=searchpic&version=" + versionname + "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID()
				+ "&page_num=" + pagenum + "&input_tag=" + Uri.encode(tag) + "&sign=" + sign;

		return httpurl;
	}

	/**
	 * 功能：获取appindex接口URL
	 * 
	 * @param c
	 * @return
	 */
	public String SearchAppIndex(Context c, String rank_tag, String pagenum) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// rank_tag is hashed unescaped but sent Uri.encoded, so the digest covers the original
		// text rather than its escaped form.
		String sign = KEncryption.md5(versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + rank_tag + pagenum + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=appindex&version=" + versionname + "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID()
				+ "&page_num=" + pagenum + "&rank_tag=" + Uri.encode(rank_tag) + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * 功能：获取商品详情接口URL
	 * 
	 * @param c
	 * @return
	 */
	public String ShopGoodsInfoData(Context c, String id) {
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		// Both the channel and the goods id are hashed before the user ID; neither is encoded in
		// the URL.
		String sign = KEncryption.md5(versionname + apitime + channel + id + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=shopgoodsinfo&version=" + versionname + "&apitime=" + apitime + "&channel=" + channel + "&shop_goods_id=" + id
				+ "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign;
		return httpurl;
	}

	/**
	 * Reports a picture with the current user's ID; the reply is ignored.
	 */
	public void Reqpicreport(Context c, String pic_id) {
		String versionname = "3.8.8";
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		String sign = KEncryption.md5(versionname + apitime + pic_id + uid + BasicsAttribute.DATAKEY);
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=picreport&version=" + versionname + "&apitime=" + apitime + "&pic_id=" + pic_id + "&uid=" + uid + "&sign="
				+ sign;

		KHttp.GetInstance().HttpForGet(httpurl);
	}

	/**
	 * 功能：向后台上报问卷状态
	 * 
	 * @param c
	 */
	public void ReqQAInfo(Context c, String state) {
		String httpurl = "";
		// No time or digest is attached and no value is encoded; qid is whatever QAData holds, so
		// ReqQA has to run first for it to reflect the current questionnaire.
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=questionanswerinfo&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&mac="
				+ KPhoneTools.GetInstance().PhoneImei(c) + "&question_state=" + state + "&qid=" + QAData.GetID() + "&imei=" + KPhoneTools.GetInstance().getMacAddress(c);
		KHttp.GetInstance().HttpForGet(httpurl);
	}

	/**
	 * 功能：从网络获取当前问卷信息
	 */
	public void ReqQA() {
		String httpurl = "";
		httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=questionanswer";
		// The reply is stripped of a leading byte order mark before parsing.
		String callback = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			callback = JSONTokenerHttpCallBack(callback);
			JSONTokener jsonParser = new JSONTokener(callback);
			JSONObject person = new JSONObject(jsonParser);
			int result = person.optInt("result");
			// optInt gives 0 for a missing or non-numeric result, so only a positive result copies
			// the questionnaire fields; any other reply leaves QAData unchanged.
			if (result > 0) {
				QAData.SetID(person.optString("id"));
				QAData.SetURL(person.optString("qa_url"));
				QAData.SetType(person.optInt("is_show"));
				QAData.SetTitleName(person.optString("title_name"));
				QAData.SetTips(person.optString("tips"));
				QAData.SetShowNums(person.optInt("show_nums"));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 功能：gameWebView数据
	 */
	public void ReqGameWebViewData() {
		// The host comes from the app.server system property, with a built-in default, instead of
		// the BasicsAttribute prefix the other methods use.
		String httpurl = System.getProperty("app.server", "http://api.example") + "/tupian.php?m=TupianV3x&a=blcsadvertising";
		String callback = KHttp.GetInstance().HttpForGet(httpurl);
		try {
			callback = JSONTokenerHttpCallBack(callback);
			JSONTokener jsonParser = new JSONTokener(callback);
			JSONObject person = new JSONObject(jsonParser);
			// A missing key sets that field to the empty string; a failed parse is swallowed and
			// sets neither field.
			GameWebViewData.setmTopWebView(person.optString("position_1"));
			GameWebViewData.setmPagerWebView(person.optString("position_2"));
		} catch (Exception e) {

		}
	}

	/**
	 * 功能：去除http返回值开头的BOM字符
	 */
	public String JSONTokenerHttpCallBack(String in) {
		// Removes at most one leading U+FEFF character; null, and text without one, come back
		// unchanged, so a reply of U+FEFF followed by {} becomes {}.
		if (in != null && in.startsWith("\uFEFF"))
			in = in.substring(1);
		return in;
	}
}
