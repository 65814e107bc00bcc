/*
 * Shows the activation code of one gift package. Init reads the game, gift and source strings plus
 * two list indices from the launching intent, binds the views, then InitData requests a code over
 * HTTP behind a loading dialog. The response is parsed on a worker thread into m_sCode, after
 * which CheckCode runs on the UI thread, closes the dialog and lets IsGift pick the code view or
 * the tips view. The gift name and description come from HallManage at m_nPos and m_nGiftPos, so
 * those indices must address the same list the caller used. Copying the code marks that HallManage
 * entry as taken and closes the screen.
 */
package com.beltetec.ydqgamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KResUtils;
import com.dordario.tools.http.KURLLoader;
import com.beltetec.ydqgamecenter.data.YDQGame_GiftData;
import com.beltetec.ydqgamecenter.http.YDQGame_ReqHttpData;
import com.beltetec.ydqgamecenter.manage.HallManage;
import com.beltetec.ydqgamecenter.tools.YDQGameMyLoadIng;
import com.beltetec.ydqgamelib.tools.PhoneAttribute;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 礼包展示界面
 */
public class YDQGame_Gift extends Activity implements View.OnClickListener {

	private Context mContext = this;
	
	private LinearLayout line_gift_desc_view = null;
	private TextView tv_gift_code = null;
	private Button btn_gift_copy = null;
	private TextView tv_gift_title = null;
	
	private RelativeLayout relative_view = null;
	private LinearLayout line_gift_view = null;
	private LinearLayout line_gift_tips_view = null;
	private Button btn_back = null;
	
	private String m_sGiftID = "0";//礼包ID
	private String m_sGameID = "0";//游戏ID
	private String m_sFromTag = "";//来自那个分享
	private int m_nPos = 0;//大类的索引
	private int m_nGiftPos = 0;//礼包在礼包列表中的索引
	
	/**
	 * Stays empty until a response with code 200 carries gift_code; empty or "-1" means no code was
	 * handed out.
	 */
	private String m_sCode = "";//激活码
	
	/**
	 * Created in Init before the request starts, so both exit paths (onFault and CheckCode) can
	 * stop the same dialog.
	 */
	private YDQGameMyLoadIng myLoadIng = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(KResUtils.getLayout("ydqgame_gift", mContext));
		Init();
	}
	
	private void Init() {
		myLoadIng = new YDQGameMyLoadIng();
		myLoadIng.StartLoading(mContext, myLoadIng.CLOSEDIALOG,"加载中...");
		if (getIntent()!=null) {
			m_sGiftID = getIntent().getStringExtra("gift_id");
			m_sGameID = getIntent().getStringExtra("game_id");
			m_sFromTag = getIntent().getStringExtra("fromtag");
			m_nPos = getIntent().getIntExtra("position", 0);
			m_nGiftPos = getIntent().getIntExtra("gift_position", 0);
		}
		
		// initView must run before InitData, because the HTTP callbacks end in CheckCode and
		// onFault, which touch these views and the dialog.
		initView();
		InitData();
	}
	
	/**
	 * Shows exactly one of the two containers based on m_sCode and returns true only when a usable
	 * code is present; for example "-1" or "" hides line_gift_view, shows the tips and returns
	 * false.
	 */
	private boolean IsGift(){
		boolean rc=false;
		if (m_sCode.equals("-1") || m_sCode.isEmpty()) {//激活码为-1为未获取到激活码
			line_gift_view.setVisibility(View.GONE);
			line_gift_tips_view.setVisibility(View.VISIBLE);
		}else { 
			line_gift_view.setVisibility(View.VISIBLE);
			line_gift_tips_view.setVisibility(View.GONE);
			rc=true;
		}
		
	
		return rc;
	}
	
	private void initView() {
		relative_view = (RelativeLayout) findViewById(KResUtils.getId("relative_view", mContext));
		relative_view.setOnClickListener(this);
		
		btn_back = (Button) findViewById(KResUtils.getId("btn_back", mContext));
		btn_back.setOnClickListener(this);
		
		line_gift_view = (LinearLayout) findViewById(KResUtils.getId("line_gift_view", mContext));
		line_gift_tips_view = (LinearLayout) findViewById(KResUtils.getId("line_gift_tips_view", mContext));
		
		line_gift_desc_view = (LinearLayout) findViewById(KResUtils.getId("line_gift_desc_view", mContext));
		tv_gift_code = (TextView) findViewById(KResUtils.getId("tv_gift_code", mContext));
		tv_gift_title = (TextView) findViewById(KResUtils.getId("tv_gift_title", mContext));
		btn_gift_copy = (Button) findViewById(KResUtils.getId("btn_gift_copy", mContext));
		btn_gift_copy.setOnClickListener(this);
		
	}


	
	/**
	 * 获取激活码并创建码
	 */
	private void InitData() {
		// Only the three intent strings go into the request; the two list indices are used locally
		// for HallManage lookups.
		String url = YDQGame_ReqHttpData.GetInstance().YDQGame_GiftCodeReqData
				(m_sGameID, m_sGiftID, m_sFromTag);
	
		KURLLoader userload = new KURLLoader();
		userload.setOnHttpResultListener(new KURLLoader.OnHttpResultListener() {

			@Override
			public void onStart(int idx) {}

			@Override
			public void onProgress(int cur, int total, int idx) {}

			@Override
			public void onFault(int idx) {
				// A network failure closes the screen outright, so the tips view is never shown in
				// this case.
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "您的网络可能有点问题,请稍后再试!");
				finish();
				myLoadIng.StopLoading();
			}

			@Override
			public void onComplete(final Object result, int idx) {
				// Parsing runs on a new thread, and only the view update is posted back through
				// LoadingDataComplete, so m_sCode is already written when CheckCode reads it.
				new Thread(){
					public void run() {
						SetHttpDataLoadJson(result);
						LoadingDataComplete();
					};
				}.start();
			}
			
		});
		userload.load(url);
	}
	
	
	
	//拦截字符串中的文字
	private String TextIntercept(String txt){
		String grade_desc = txt;
		
		// Splits on the enumeration comma 、 and rejoins the pieces with newlines, so "a、b、c"
		// becomes "a\nb\nc". String.split drops trailing empty pieces, so a text made only of
		// separators gives an empty array and is returned unchanged by the else branch.
		String[] txtarr = grade_desc.split("、");
		if (txtarr.length>=1) {
			String val="";
			for (int i = 0; i < txtarr.length; i++) {
				if (i==txtarr.length-1) {
					val+=txtarr[i];
				}else {
					val+=txtarr[i]+"\n";
				}
			}
			
			return val;
		}else {
			return txt;
		}
	}
	
	private void LoadingDataComplete() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				CheckCode();
			}
		});
	}
	
	
	private void CheckCode(){
		// The dialog closes whether or not a code arrived; the description is built only when a
		// code is present.
		myLoadIng.StopLoading();
		if (IsGift()) {
			SetGiftDescView();
		}
	
	}
	
	//设置礼包描述内容
	private void SetGiftDescView(){
		// Both HallManage lookups assume the intent indices are valid for its current data; the
		// description is trimmed before TextIntercept splits it.
		String desc = HallManage.GetInstance().GetData(m_nPos)
				.getGiftDataList().get(m_nGiftPos).getGiftDesc().trim();
		
		TextView tv_gift_desc = new TextView(mContext);
		tv_gift_desc.setTextSize(14);
		tv_gift_desc.setTextColor(mContext.getResources().getColor(KResUtils.getColor("ydqgame_666666", mContext)));
		tv_gift_desc.setText(TextIntercept(desc));
		tv_gift_desc.setGravity(Gravity.CENTER_HORIZONTAL);
		// The description TextView is created in code and appended, so each call adds one more
		// child to line_gift_desc_view; it runs once per response here.
		line_gift_desc_view.addView(tv_gift_desc);
		
		// The prefix "兑换码：" is 4 characters long, and onClick strips exactly that many before
		// copying.
		tv_gift_code.setText("兑换码："+m_sCode);
		
		tv_gift_title.setText(HallManage.GetInstance().GetData(m_nPos)
				.getGiftDataList().get(m_nGiftPos).getGiftName());
	
	}
	
	
	
	//处理加载的数据
	public void SetHttpDataLoadJson(Object data) {
		JSONTokener jsonParser = new JSONTokener((String)data);
        try {
			JSONObject jsondata = new JSONObject(jsonParser);
			// Any other code, or a parse error, leaves m_sCode empty, so IsGift shows the tips
			// view instead of the code view.
			if(jsondata.optInt("code") == 200){
				// The data field holds a nested object whose text is parsed again; a missing
				// gift_code yields an empty string from optString, which IsGift treats as no code.
				String strdata = jsondata.optString("data").toString();
				JSONObject jsonStr = new JSONObject(strdata);
				m_sCode =  jsonStr.optString("gift_code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}  
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId()==KResUtils.getId("btn_gift_copy", mContext)) {
			String txt = tv_gift_code.getText().toString().trim();
			// Removes the 4 prefix characters written in SetGiftDescView, so "兑换码：AB12" copies
			// "AB12".
			txt = txt.substring(4, txt.length());
			PhoneAttribute.GetInstance().MyCopy(txt, mContext);
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "已复制到剪切板");
			//复制完剪切板以后只修改本地数据，并当作领取到礼包
			//修改是否已领取标记
			HallManage.GetInstance().GetData(m_nPos)
			.getGiftDataList().get(m_nGiftPos).setIsGet("1");
			finish();
		}else if (v.getId()==KResUtils.getId("btn_back", mContext)) {
			finish();
		}else if (v.getId()==KResUtils.getId("relative_view", mContext)) {
			finish();
		}
		
		
	}

}
