/*
 * Shows the signed-in user's avatar, nickname, description, phone, Weixin, QQ, Weibo, city and
 * email, all read from UserCenter, and opens an edit screen when a row is tapped. KInit binds the
 * views, fills them through SetTextData, and registers a ChangeUserInfo listener with EventManage.
 * When that event fires, the listener posts RefreshUserInfoR to Handler h, which runs SetTextData
 * again to reload every field. onDestroy unregisters the same listener and drops any pending
 * refresh, so no refresh runs after the activity is destroyed. The avatar row opens
 * ChangeHeadActivity; every other editable row opens InputChangeContentActivity with a "type"
 * string naming the field.
 */
package com.prisavia.everyimage.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimg.event.ChangeUserInfo;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.img.KImgMemoryTools;

public class UserInfoChangeActivity extends MyActivity implements View.OnClickListener 
{
	/**
	 * Alias of the activity itself, so the anonymous listeners and the runnable below can pass it
	 * wherever a Context is needed.
	 */
	private Context mContext = this;

	private RelativeLayout relative_back = null;
	private TextView tv_titlename = null;
	private RelativeLayout  relative_changehead= null;
	private SelectableRoundedImageView  iv_changehead= null;
	private RelativeLayout relative_changename = null;
	private TextView tv_changenickname = null;
	private RelativeLayout relative_changeinfo= null;
	private TextView tv_changeprofile= null;
	private RelativeLayout relative_mobile= null;
	private TextView tv_mobile = null;
	private RelativeLayout relative_weixin= null;
	private TextView tv_weixin= null;
	private RelativeLayout relative_qq= null;
	private TextView tv_qq= null;
	private RelativeLayout relative_weibo = null;
	private TextView tv_weibo = null;
	private RelativeLayout relative_city= null;
	private TextView tv_city= null;
	private RelativeLayout relative_email= null;
	private TextView tv_email = null;
	/**
	 * The registered listener is kept so that onDestroy can hand the exact same instance back to
	 * RemoveChangeUserInfoEvent.
	 */
	private ChangeUserInfo m_oChangeUserInfo = null;
	
	String mPageName="UserInfoChangeActivity";
	@Override
	public void KCreate(Bundle savedInstanceState) 
	{
		// The layout has to be set before InitView runs, because findViewById returns null when no
		// content view exists.
		setContentView(R.layout.activity_userinfochange);
		ExecuSystemBar(R.color.white);
		super.KCreate(savedInstanceState);
	}

	@Override
	public void KInit() 
	{
		InitView();
		SetTextData();
		// The assignment inside the call both registers the listener and stores it in
		// m_oChangeUserInfo for removal in onDestroy.
		EventManage.GetInstance().SetChangeUserInfoEvent(m_oChangeUserInfo = new ChangeUserInfo() {
			
			@Override
			public void OnChangeUserInfo() {
				// A zero-delay post moves the refresh onto the thread that created h. That is the
				// thread constructing the activity, so the views are only touched there even if
				// the event is raised from another thread.
				h.postDelayed(RefreshUserInfoR, 0);
			}
		});
		super.KInit();
	}
	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}

	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops new refresh posts; removing callbacks then discards any
		// refresh already queued, so SetTextData cannot run on a destroyed screen.
		EventManage.GetInstance().RemoveChangeUserInfoEvent(m_oChangeUserInfo);
		h.removeCallbacks(RefreshUserInfoR);
		super.onDestroy();
	}
	
	/**
	 * Looks up each row and the TextView that shows its value. Every row layout gets this activity
	 * as click listener, so all taps end up in onClick and are told apart by view id.
	 */
	private void InitView()
	{
		relative_back = (RelativeLayout)findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		
		tv_titlename = (TextView)findViewById(R.id.tv_titlename);
		tv_titlename .setText(mContext.getString(R.string.change_info));
		
		relative_changehead = (RelativeLayout)findViewById(R.id.relative_changehead);
		relative_changehead.setOnClickListener(this);
		iv_changehead     = (SelectableRoundedImageView)findViewById(R.id.iv_changehead);
		relative_changename =(RelativeLayout)findViewById(R.id.relative_changename);
		tv_changenickname = (TextView)findViewById(R.id.tv_changenickname);
		relative_changeinfo = (RelativeLayout)findViewById(R.id.relative_changeinfo);
		tv_changeprofile       = (TextView)findViewById(R.id.tv_changeprofile);
		
		relative_changehead.setOnClickListener(this);
		relative_changename.setOnClickListener(this);
		relative_changeinfo.setOnClickListener(this);
		
		relative_mobile = (RelativeLayout)findViewById(R.id.relative_mobile);
		tv_mobile         = (TextView)findViewById(R.id.tv_mobile);
		relative_weixin = (RelativeLayout)findViewById(R.id.relative_weixin);
		tv_weixin              = (TextView)findViewById(R.id.tv_weixin);
	
		relative_qq         = (RelativeLayout)findViewById(R.id.relative_qq);
		tv_qq                  = (TextView)findViewById(R.id.tv_qq);
		relative_weibo    = (RelativeLayout)findViewById(R.id.relative_weibo);
		tv_weibo             = (TextView)findViewById(R.id.tv_weibo);
		relative_city          = (RelativeLayout)findViewById(R.id.relative_city);
		tv_city                  =  (TextView)findViewById(R.id.tv_city);
		relative_email         = (RelativeLayout)findViewById(R.id.relative_email);
		tv_email                 =  (TextView)findViewById(R.id.tv_email);
		
		relative_mobile.setOnClickListener(this);
		relative_weixin.setOnClickListener(this);
		relative_qq.setOnClickListener(this);
		relative_weibo.setOnClickListener(this);
		relative_city.setOnClickListener(this);
		relative_email.setOnClickListener(this);
	}


	/**
	 * 设置文本内容
	 */
	private void SetTextData() {
		// Loads the avatar from the user's picture URL, passing the head cache file and
		// R.drawable.userhead to disPlayImage. It then fills every text row. The method runs at
		// start-up and again on each change event, so each step overwrites the previous value
		// instead of appending.
		PhoneAttribute.GetInstance().disPlayImage(
				mContext,
				UserCenter.GetInstance(mContext).GetUserData().GetPicUrl(),
				iv_changehead, PhoneAttribute.GetInstance()
						.GetUserHeadCacheFile(), R.drawable.userhead,
				new KImgMemoryTools.BitMapProssesListener() {

					@Override
					public void OnStart() {
					}

					@Override
					public void OnProsses(int count, int max) {

					}

					@Override
					public void OnComplete(ImageView imageview, Bitmap bitmap,
							TextView textview) {
						// The bitmap is applied only when both the view and the decoded bitmap
						// exist; OnErr does nothing, so on failure the view keeps whatever it
						// already shows.
						if (imageview != null && bitmap != null) {
							imageview.setImageBitmap(bitmap);
						}
					}

					@Override
					public void OnErr() {
					}
				});
		
		InitNickName();
		InitDesc();
		InitPhoneNum();
		InitWeiXin();
		InitWeiBo();
		InitQQ();
		InitCity();
		InitEmail();
	}
	
	/**
	 * Each Init* helper below follows the same pattern: set hint_no_input as the hint, then the
	 * stored value as text. An empty or null value leaves the text empty, so the row shows the
	 * hint instead of a blank.
	 */
	private void InitNickName()
	{
		tv_changenickname.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_changenickname.setText(UserCenter.GetInstance(mContext).GetUserData().GetName());
	}
	
	private void InitDesc()
	{
		tv_changeprofile.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_changeprofile.setText(UserCenter.GetInstance(mContext).GetUserData().GetDesc());
	}
	
	private void InitPhoneNum()
	{
		tv_mobile.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_mobile.setText(UserCenter.GetInstance(mContext).GetUserData().GetPhoneNum());
	}
	
	private void InitWeiXin()
	{
		tv_weixin.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_weixin.setText(UserCenter.GetInstance(mContext).GetUserData().GetWeiXin());
	}
	
	private void InitQQ()
	{
		tv_qq.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_qq.setText(UserCenter.GetInstance(mContext).GetUserData().GetQQ());
	}
	
	private void InitWeiBo()
	{
		tv_weibo.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_weibo.setText(UserCenter.GetInstance(mContext).GetUserData().GetWeibo());
	}
	
	private void InitCity()
	{
		tv_city.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_city.setText(UserCenter.GetInstance(mContext).GetUserData().GetCity());
	}
	
	private void InitEmail()
	{
		tv_email.setHint(mContext.getResources().getString(R.string.hint_no_input));
		tv_email.setText(UserCenter.GetInstance(mContext).GetUserData().GetEmail());
	}
	
	/**
	 * h and RefreshUserInfoR are fields so that onDestroy can remove exactly this runnable from
	 * exactly this handler.
	 */
	Handler h = new Handler();
	Runnable RefreshUserInfoR = new Runnable() {
		
		@Override
		public void run() {
			SetTextData();
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;	
		// Maps each tapped row to its screen. The edit rows send fixed "type" strings: nickname
		// "1", description "2", mobile "3", Weixin "4", QQ "5", Weibo "6", city "7", email "8".
		// For example, tapping relative_city starts InputChangeContentActivity with type "7". An
		// id not listed matches no case and nothing happens.
		switch(v.getId())
		{
		case R.id.relative_back:			
			// Back only closes this screen; edits made in the child screens reach it through the
			// ChangeUserInfo event, not through results returned here.
			finish();
			break;
		case R.id.relative_changehead:		
			intent = new Intent(mContext, ChangeHeadActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_changename:			
			intent = new Intent(mContext, InputChangeContentActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.relative_changeinfo:	
			intent= new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.relative_mobile:
			intent = new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		case R.id.relative_weixin:	
			intent = new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "4");
			startActivity(intent);
			break;
		case R.id.relative_qq:	
			intent = new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "5");
			startActivity(intent);
			break;
		case R.id.relative_weibo:
			intent = new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "6");
			startActivity(intent);
			break;
		case R.id.relative_city	:	
			intent = new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "7");
			startActivity(intent);
			break;
		case R.id.relative_email:
			intent = new Intent(mContext,InputChangeContentActivity.class);
			intent.putExtra("type", "8");
			startActivity(intent);
			break;
		}
		
	}
}
