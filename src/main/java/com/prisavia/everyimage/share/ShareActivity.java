/*
 * Shows a panel of share targets for one picture. Creation stores the "picid" and "type" extras
 * and clears ShareManage. KInit builds the views and then requests share data for the picture id.
 * A successful response goes to CBackHttpData.AppSharePicCallBack. Each target's click handler
 * reads texts, URLs or bitmaps from ShareManage's pic share data, logs a StatService event whose
 * label depends on whether type is "1", and hands the data to UserCenter or the clipboard.
 */
package com.prisavia.everyimage.share;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.ShareManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class ShareActivity extends MyActivity implements View.OnClickListener {
	private RelativeLayout relative_qq = null;
	private RelativeLayout relative_weixin = null;
	private RelativeLayout relative_weibo = null;
	private RelativeLayout relative_kongjian = null;
	private RelativeLayout relative_pengyouquan = null;
	private RelativeLayout relative_copylink = null;
	private LinearLayout relative_share = null;
	private RelativeLayout share_view = null;

	private static final float FROMX = 0.5F;
	private static final float FROMY = 0.5F;
	private static final float TOX = 1.0F;
	private static final float TOY = 1.0F;
	private static final int DELAYTIME = 0;
	private static final int EXECUTIONTIME = 400;

	/**
	 * Field initializers run at construction, so this is the activity itself; it is used for
	 * analytics, sharing, the clipboard and the toast.
	 */
	Context mContext = this;
	private String m_sPicID = "";
	/**
	 * Set from the "type" extra; every click handler compares it with "1" to pick between the two
	 * analytics labels.
	 */
	private String m_stype = "";

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.share_activity);
		Intent intent = getIntent();
		// Clears the shared share state before the extras are read and before the new request is
		// built, so the handlers below read data for this picture.
		ShareManage.GetInstance().Clear();
		m_sPicID = intent.getStringExtra("picid");
		m_stype = intent.getStringExtra("type");
		// The base call comes after both fields are stored, so InitData and onClick see them.
		super.KCreate(savedInstanceState, 3);
	}

	@Override
	public void KInit() {
		// Views are bound before the request is sent.
		InitView();
		InitData();
		super.KInit();
	}

	@Override
	public void MyResume(Context oContext) {
		super.MyResume(oContext);
	}

	@Override
	public void MyPause(Context oContext) {
		super.MyPause(oContext);
	}

	private void InitData() {
		// The request string is built from the picture id stored in KCreate.
		String sReq = ReqHttpData.GetInstance().ReqSharePicData(mContext, m_sPicID);
		KInitData(sReq, 1);
	}

	/**
	 * On KHttp.IOERR or KHttp.SEVERERR it returns at once, so neither the share callback nor the
	 * base handler runs for a failed request.
	 */
	public void KSetGetData(String data) {
		if (data.equals(KHttp.IOERR) || data.equals(KHttp.SEVERERR)) {
			return;
		}
		CBackHttpData.GetInstance().AppSharePicCallBack(data);
		super.KSetGetData(data);
	}

	public void KGetDataCallBack() {
		super.KGetDataCallBack();
	}

	/**
	 * Every option row and both panels use this activity as their click listener. A tap on
	 * share_view closes the activity. relative_share has no case in onClick, so its taps fall to
	 * default and do nothing.
	 */
	private void InitView() {
		relative_qq = (RelativeLayout) findViewById(R.id.relative_qq);
		relative_qq.setOnClickListener(this);
		relative_weixin = (RelativeLayout) findViewById(R.id.relative_weixin);
		relative_weixin.setOnClickListener(this);
		relative_weibo = (RelativeLayout) findViewById(R.id.relative_weibo);
		relative_weibo.setOnClickListener(this);
		relative_kongjian = (RelativeLayout) findViewById(R.id.relative_kongjian);
		relative_kongjian.setOnClickListener(this);
		relative_pengyouquan = (RelativeLayout) findViewById(R.id.relative_pengyouquan);
		relative_pengyouquan.setOnClickListener(this);
		relative_copylink = (RelativeLayout) findViewById(R.id.relative_copylink);
		relative_copylink.setOnClickListener(this);
		relative_share = (LinearLayout) findViewById(R.id.relative_share);
		relative_share.setOnClickListener(this);
		share_view = (RelativeLayout) findViewById(R.id.share_view);
		share_view.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void MyCopy(String sText, Context oContext) {
		android.content.ClipboardManager cm = (android.content.ClipboardManager) oContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(sText);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_view:
			finish();
			break;
		case R.id.relative_qq: {
			// Type "1" logs the first label and any other value logs the second; each target below
			// follows the same pattern with its own event id.
			if (m_stype.equals("1")) {
				StatService.onEvent(mContext, "share_pic_qq_friend", "浏览模式");
			} else {
				StatService.onEvent(mContext, "share_pic_qq_friend", "大图模式");
			}
			String stitle = ShareManage.GetInstance().GetPicShareData().GetQQShareTxt();
			String sdesc = ShareManage.GetInstance().GetPicShareData().GetQQShareDesc();
			String surl = ShareManage.GetInstance().GetPicShareData().GetQQShareURL();
			String spicurl = ShareManage.GetInstance().GetPicShareData().GetQQSharePicUrl();
			UserCenter.GetInstance(mContext).QQFriendsShare(mContext, stitle, sdesc, surl, spicurl);
		}
			break;
		case R.id.relative_weixin: {
			if (m_stype.equals("1")) {
				StatService.onEvent(mContext, "share_pic_weixin_friend", "浏览模式");
			} else {
				StatService.onEvent(mContext, "share_pic_weixin_friend", "大图模式");
			}
			String stitle = ShareManage.GetInstance().GetPicShareData().GetWeixiFnShareTxt();
			String sdesc = ShareManage.GetInstance().GetPicShareData().GetWeixiFnShareDesc();
			String surl = ShareManage.GetInstance().GetPicShareData().GetWeixinFShareURL();
			String spicurl = ShareManage.GetInstance().GetPicShareData().GetWeixinFSharePicUrl();
			// WeChat friend sharing is given a bitmap rather than a picture URL.
			Bitmap bit = ShareManage.GetInstance().GetPicShareData().GetWeixinFSharePic();
			UserCenter.GetInstance(mContext).WXFriendsShare(mContext, stitle, sdesc, surl, bit);
		}
			break;
		case R.id.relative_kongjian: {
			if (m_stype.equals("1")) {
				StatService.onEvent(mContext, "share_pic_qzone", "浏览模式");
			} else {
				StatService.onEvent(mContext, "share_pic_qzone", "大图模式");
			}
			String stitle = ShareManage.GetInstance().GetPicShareData().GetQQZoneShareTxt();
			String sdesc = ShareManage.GetInstance().GetPicShareData().GetQQZoneShareDesc();
			String surl = ShareManage.GetInstance().GetPicShareData().GetQQZoneShareURL();
			String spicurl = ShareManage.GetInstance().GetPicShareData().GetQQSZoneSharePicUrl();
			UserCenter.GetInstance(mContext).QQZoneShare(mContext, stitle, sdesc, surl, spicurl);
		}
			break;
		case R.id.relative_pengyouquan: {
			if (m_stype.equals("1")) {
				StatService.onEvent(mContext, "share_pic_weixin_timeline", "浏览模式");
			} else {
				StatService.onEvent(mContext, "share_pic_weixin_timeline", "大图模式");
			}
			String stitle = ShareManage.GetInstance().GetPicShareData().GetWeixinShareTxt();
			String sdesc = ShareManage.GetInstance().GetPicShareData().GetWeixinShareDesc();
			String surl = ShareManage.GetInstance().GetPicShareData().GetWeixinShareURL();
			Bitmap bit = ShareManage.GetInstance().GetPicShareData().GetWeixinSharePic();
			// The timeline share goes through WXFriendsWeiBoShare with the timeline texts and
			// bitmap.
			UserCenter.GetInstance(mContext).WXFriendsWeiBoShare(mContext, stitle, sdesc, surl, bit);
		}
			break;
		case R.id.relative_copylink:
			if (m_stype.equals("1")) {
				StatService.onEvent(mContext, "share_pic_copy_url", "浏览模式");
			} else {
				StatService.onEvent(mContext, "share_pic_copy_url", "大图模式");
			}
			// Copies the share URL to the clipboard and then shows the copy_ok string as a toast.
			String sCopy = ShareManage.GetInstance().GetPicShareData().GetCopyUrl();
			MyCopy(sCopy, mContext);
			KPhoneTools.GetInstance().ShowToast(mContext, mContext.getString(R.string.copy_ok), 200, 1, 0, 0);
			break;
		default:
			break;
		}
	}

	public void displayBriefMemory() {
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
	}

}
