/*
 * Shows another user's profile page: avatar, header background, name, description, and two rows of
 * up to eight picture-bag thumbnails, one for bags the user subscribes to and one for the user's
 * own bags. onCreate takes the viewed user's ID from the intent or from saved state. InitView
 * sizes the header and rows from the screen width, and InitData fetches the profile on a worker
 * thread that posts the raw reply to m_Handler. The handler runs on the main thread, stores the
 * parsed reply in the UserInfoManage singleton, and rebuilds the views, which with their click
 * listeners read that store by m_sOtherUserID. Scrolling cross-fades the user header against the
 * title bar.
 */
package com.prisavia.everyimage.user.otheruserinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.ImgListActivity;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyScrollView;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimage.user.SubPicGatherActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserInfoChangeActivity;
import com.prisavia.everyimg.event.AddNewPicBagType;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.PicBagDelete;
import com.prisavia.everyimg.event.SubToPicBag;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

import org.json.JSONException;
import org.json.JSONObject;

//用户中心页面（订阅的图集/个人图集）
@SuppressLint("ViewHolder") public class OtherUserInfoActivity extends Activity implements OnClickListener,MyScrollView.OnScrollListener
{
	/**
	 * Request code for every child activity started here; onActivityResult tests the result code
	 * against the literal 12, not against this field.
	 */
	private static final int OTHERUSERTYPE = 12;
	private Context mContext=this;
	private SelectableRoundedImageView iv_head=null;
	private TextView tv_username=null,tv_subnum=null,tv_userdesc=null;
	private Button btn_changeinfo=null;
	private ImageView user_bg=null;
	private RelativeLayout relative_bg = null;

	private MyScrollView sc_view = null;

	private LinearLayout line_sub=null,line_picgather=null;

	private ImageView iv_bg=null;
	private TextView tv_view=null;

	private TextView tv_titlename=null;
	private RelativeLayout relative_back=null;
	private RelativeLayout relative_title = null;
	private RelativeLayout relative_user_head = null;
	private RelativeLayout relative_title_head=null;
	private LinearLayout line_title_yin = null;
	private ImageButton ib_back = null;

	
	/**
	 * Height in pixels of the header background, 0.92 of the screen width; e.g. a 1080-pixel-wide
	 * screen gives (int) 993.6 = 993.
	 */
	private int userbgH = 0;
	/**
	 * Reciprocal of the header's fade distance (userbgH minus the 98-dip offset), so multiplying a
	 * scroll offset by it gives a fraction of that distance; e.g. a distance of 699 px gives about
	 * 0.00143.
	 */
	private float m_fMobile = 0;

	/**
	 * Set once in Init and sent as the picbagtype extra when a thumbnail opens ImgListActivity,
	 * one value per row.
	 */
	private ShowPicBagListData m_oSubPicBagType=null;
	private ShowPicBagListData m_oUserPicBagType=null;

	private RelativeLayout relative_sub=null,relative_picgather=null;
	private TextView tv_user_picgather=null,tv_user_sub=null;

	/**
	 * The viewer's own ID, sent with the request; the next field is the viewed user's ID, the key
	 * for every UserInfoManage lookup here, and is replaced when a child returns result code 12.
	 */
	private String m_sMyUserID="";
	private String m_sOtherUserID="";
	private CustomProgressDialog progressDialog = null;
	private ImageButton ib_back_all =null;

	/**
	 * Built with the no-argument constructor on the main thread, so the worker's reply is handled
	 * where views may be touched; msg.obj is always the String returned by ReqUserInfotData.
	 */
	Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String  httpstate = (String) msg.obj;
			// KHttp.IOERR and KHttp.SEVERERR mark a failed request; on either, nothing is parsed
			// or redrawn, the progress dialog is closed and an error toast is shown.
			if((!httpstate.equals(KHttp.IOERR))&&(!httpstate.equals(KHttp.SEVERERR))){
				// The reply must parse as a JSON object; a JSONException returns before anything
				// is stored or drawn, with a load-failed toast.
				try {
					new JSONObject(CBackHttpData.GetInstance().JSONTokenerHttpCallBack(httpstate)); // the parser below only logs a reply that is no JSON object
				} catch (JSONException e) {
					stopProgressDialog();
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "加载失败");
					return;
				}
				// Stores the profile and both bag lists in UserInfoManage for the viewed ID; this
				// must run before the view builders below, which read only from that store.
				CBackHttpData.GetInstance().AnalyticalUserInfoCallBack(httpstate, m_sOtherUserID);

				StatService.onEvent(mContext, "other_usercenter_click","Ta ="+UserInfoManage.GetInstance().GetOtherUserdData().GetName());

				tv_user_sub.setText("Ta的订阅图集");
				OtherUserViewData();

				// Both rows were emptied in InitData, so these calls rebuild them from the fresh
				// data instead of appending to older thumbnails.
				tv_subnum.setText("订阅:"+UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).PicBagListSize());
				SubLineAddView();
				PicGatherLineAddView();
				stopProgressDialog();
			}else{
				stopProgressDialog();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "网络错误");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_user_info);
		super.onCreate(savedInstanceState);
		// After recreation the IDs come from onSaveInstanceState, not the intent, so a viewed user
		// switched through onActivityResult survives the restart.
		if(savedInstanceState != null){
			m_sMyUserID = savedInstanceState.getString("m_sMyUserID");
			m_sOtherUserID = savedInstanceState.getString("m_sOtherUserID");
		}else{
			m_sOtherUserID = getIntent().getStringExtra("uid");
			m_sMyUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
		}

		Init();
	}

	private void Init(){
		m_oSubPicBagType = ShowPicBagListData.OTHERSUB;
		m_oUserPicBagType = ShowPicBagListData.OTHERUSERPICBAG;

		InitView();
		InitData();
	}

	@Override
	public void onResume(){
		StatService.onResume(mContext);
		super.onResume();
	}

	@Override
	public void onPause(){
		StatService.onPause(mContext);
		super.onPause();
	}

	private void InitView(){

		// Header sizes are fixed here once, from the screen size at creation.
		userbgH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext)*0.92f);
		int newH = 0;
		// Filler height for tv_view: screen height minus 210 dip, the status bar, two thumbnail
		// rows of width/3.5 each, and 48 dip; on a 1080-wide screen the two rows alone take 2 *
		// 308 = 616 px.
		newH = PhoneAttribute.GetInstance().GetScHigth(mContext)-(KPhoneTools.GetInstance().dip2px(mContext, 210)+PhoneAttribute.GetInstance().getStatusBarHeight(mContext)+(int) (PhoneAttribute.GetInstance().GetScWidth(mContext)/3.5f)*2+KPhoneTools.GetInstance().dip2px(mContext, 48));
		m_fMobile = 1.0f/(userbgH-KPhoneTools.GetInstance().dip2px(mContext, 98));

		iv_head = (SelectableRoundedImageView) this.findViewById(R.id.iv_head);
		tv_username = (TextView) this.findViewById(R.id.tv_username);
		tv_subnum = (TextView) this.findViewById(R.id.tv_subnum);
		tv_userdesc = (TextView) this.findViewById(R.id.tv_userdesc);
		btn_changeinfo = (Button) this.findViewById(R.id.btn_changeinfo);
		// Hidden along with the second head block, so the btn_changeinfo case in onClick is
		// reached only if something shows the button again.
		btn_changeinfo.setVisibility(View.GONE);
		this.findViewById(R.id.relative_user_head1).setVisibility(View.GONE);
		btn_changeinfo.setOnClickListener(this);
		user_bg = (ImageView) this.findViewById(R.id.user_bg);
		relative_bg =  (RelativeLayout) this.findViewById(R.id.relative_bg);

		PhoneAttribute.GetInstance().SetViewWH(relative_bg, PhoneAttribute.GetInstance().GetScWidth(mContext), userbgH);

		sc_view = (MyScrollView) this.findViewById(R.id.sc_view);
		sc_view.setOnScrollListener(this);
		if(sc_view != null){
			sc_view.scrollTo(10,10);
		}

		iv_bg = (ImageView) this.findViewById(R.id.iv_bg);

		// The background image is 50 dip shorter than its container relative_bg.
		PhoneAttribute.GetInstance().SetViewWH(iv_bg, PhoneAttribute.GetInstance().GetScWidth(mContext),userbgH-KPhoneTools.GetInstance().dip2px(mContext, 50));

		line_sub= (LinearLayout) this.findViewById(R.id.line_sub);
		line_picgather= (LinearLayout) this.findViewById(R.id.line_picgather);

		//第二部分填充
		tv_view = (TextView) this.findViewById(R.id.tv_view);
		PhoneAttribute.GetInstance().SetViewWH(tv_view, PhoneAttribute.GetInstance().GetScWidth(mContext), newH);

		relative_title = (RelativeLayout) this.findViewById(R.id.relative_title);

		line_title_yin = (LinearLayout) this.findViewById(R.id.line_title_yin);

		relative_user_head = (RelativeLayout) this.findViewById(R.id.relative_user_head);
		ib_back = (ImageButton) this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		relative_title_head = (RelativeLayout) this.findViewById(R.id.relative_title_head);

		relative_sub= (RelativeLayout) this.findViewById(R.id.relative_sub);
		relative_sub.setOnClickListener(this);
		relative_picgather= (RelativeLayout) this.findViewById(R.id.relative_picgather);
		relative_picgather.setOnClickListener(this);
		tv_titlename = (TextView) this.findViewById(R.id.tv_titlename);
		tv_titlename.setText("Ta的个人中心");
		relative_back= (RelativeLayout) this.findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);

		tv_user_picgather= (TextView) this.findViewById(R.id.tv_user_picgather);
		tv_user_sub= (TextView) this.findViewById(R.id.tv_user_sub);
		ib_back_all = (ImageButton) this.findViewById(R.id.ib_back_all);
		ib_back_all.setOnClickListener(this);
	}


	/**
	 * Reuses the dialog if one exists; stopProgressDialog nulls the field, so each load after a
	 * stop creates a new dialog.
	 */
	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mContext,0);
		}
		progressDialog.show();
	}

	/**
	 * Safe to call repeatedly: with no dialog it does nothing.
	 */
	public void stopProgressDialog(){
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	//注册几个事件
	private void IniEvent(){
		EventManage.GetInstance().SetPicBagDeleteEvent(new PicBagDelete() {
			@Override
			public void OnPicBagDelete(int type, int picbagid) {
				if(type==1){
					line_picgather.removeAllViews();
					PicGatherLineAddView();
				}
			}
		});

		EventManage.GetInstance().SetSubToPicBagEvent(new SubToPicBag(){
			@Override
			public void OnSubToPicBag(int type, int picbag_id) {
				if(type == Integer.valueOf(AddNewPicBagType.ADDNEWPICBAG.idx)){
					line_picgather.removeAllViews();
					PicGatherLineAddView();
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("m_sMyUserID", m_sMyUserID);
		outState.putString("m_sOtherUserID", m_sOtherUserID);
	}

	//网络交互
	private void InitData(){
		// With no network nothing happens: no dialog, no toast, and the old rows and stored data
		// stay as they were.
		if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
			startProgressDialog();
			// The shared store and both rows are cleared before the request, so the handler
			// rebuilds only from this reply.
			UserInfoManage.GetInstance().Clear();
			//清空数据
			line_picgather.removeAllViews();
			line_sub.removeAllViews();

			new Thread(){
				@Override
				public void run(){
					// The last argument is a whole number from 1 to 100: Math.random() lies in
					// [0,1), times 100 plus 1, truncated by the int cast.
					String reqhttp = ReqHttpData.GetInstance().ReqUserInfotData(mContext,
							m_sMyUserID,m_sOtherUserID,String.valueOf((int) (Math.random() * 100 + 1)));

					Message msg = new Message();
					msg.obj = reqhttp;
					m_Handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Sets only the height and keeps the width; a null view is skipped, and any exception, such as
	 * missing layout params, is printed and ignored.
	 */
	public void SetViewWH(View view,int h){
		if(view!=null){
			try {
				android.view.ViewGroup.LayoutParams para;
				para = view.getLayoutParams();
				para.height = h;
				view.setLayoutParams(para);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Thumbnail side is screen width / 3.5, e.g. 308 px on a 1080-wide screen; the row's height is
	 * set to the same value.
	 */
	private void SubLineAddView(){
		int WH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext)/3.5f);

		SetViewWH(line_sub,WH);

		// The empty test uses UserInfoManage while the loop below counts from UserInfoManage, so
		// the placeholder and the thumbnails depend on two different sources.
		if(UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).PicBagListSize()<1){
			TextView tv_nosuba = new TextView(mContext);
			line_sub.addView(tv_nosuba);
			PhoneAttribute.GetInstance().SetViewWH(tv_nosuba,PhoneAttribute.GetInstance().GetScWidth(mContext),WH);
			tv_nosuba.setText("没有订阅过");
			tv_nosuba.setTextColor(mContext.getResources().getColor(R.color.authorname));
			tv_nosuba.setTextSize(16);
			tv_nosuba.setGravity(Gravity.CENTER);
		}

		// Shows at most eight thumbnails: a list of 12 gives 8 because size > 7 picks 8, a list of
		// 3 gives 3, and an empty list gives none, leaving only the placeholder.
		for(int i = 0;i<(UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).PicBagListSize()>7?8:UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).PicBagListSize());i++){
			final View view = LayoutInflater.from(mContext).inflate(R.layout.pic, null);
			ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

			PhoneAttribute.GetInstance().disPlayImage(mContext,UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).GetPicDataForItemPos(i).GetPicUrl(),iv_pic,
					PhoneAttribute.GetInstance().GetListFile(),R.drawable.appicon_pg,new KImgMemoryTools.BitMapProssesListener() {
						@Override
						public void OnStart() {

						}

						@Override
						public void OnComplete(ImageView iv_user,Bitmap bit, TextView tv_username) {
							if(iv_user != null && bit != null){
								iv_user.setImageBitmap(bit);
							}
						}

						@Override
						public void OnProsses(int picSize, int Size) {

						}

						@Override
						public void OnErr() {

						}
					});

			PhoneAttribute.GetInstance().SetViewWH(iv_pic,WH,WH);
			// Only the index is kept, as a string tag; the bag ID is looked up on click from
			// whatever UserInfoManage holds at that time.
			iv_pic.setTag(String.valueOf(i));
			iv_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View tempView) {
					String pos = (String) tempView.getTag();
					StatService.onEvent(mContext, "other_ucenter_collectlist_clk", UserInfoManage.GetInstance().GetOtherUserdData().GetName());
					Intent intent = new Intent(mContext, ImgListActivity.class);
					intent.putExtra("picbagid",UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).GetPicDataForItemPos(Integer.valueOf(pos, 10).intValue()).GetID());
					intent.putExtra("picbagtype", m_oSubPicBagType);
					startActivityForResult(intent,OTHERUSERTYPE);
				}
			});
			line_sub.addView(view);
		}
	}

	/**
	 * Works like SubLineAddView for the user's own bags, but shows no placeholder for an empty
	 * list and leaves the row height unchanged.
	 */
	private void PicGatherLineAddView(){
		int WH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext)/3.5f);
		for(int i = 0;i<(UserInfoManage.GetInstance().GetUserPicGather(m_sOtherUserID).PicBagListSize()>7?8:UserInfoManage.GetInstance().GetUserPicGather(m_sOtherUserID).PicBagListSize());i++){
			final View view = LayoutInflater.from(mContext).inflate(R.layout.pic, null);
			ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

			PhoneAttribute.GetInstance().disPlayImage(mContext,UserInfoManage.GetInstance().GetUserPicGather(m_sOtherUserID).GetPicDataForItemPos(i).GetPicUrl(),iv_pic,
					PhoneAttribute.GetInstance().GetListFile(),R.drawable.appicon_pg,new KImgMemoryTools.BitMapProssesListener() {
						@Override
						public void OnStart() {

						}

						@Override
						public void OnComplete(ImageView iv_user,Bitmap bit, TextView tv_username) {
							if(iv_user != null && bit != null){
								iv_user.setImageBitmap(bit);
							}
						}

						@Override
						public void OnProsses(int picSize, int Size) {

						}

						@Override
						public void OnErr() {

						}
					});
			PhoneAttribute.GetInstance().SetViewWH(iv_pic,WH,WH);
			iv_pic.setTag(String.valueOf(i));
			iv_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View tempView) {
					String pos = (String) tempView.getTag();
					StatService.onEvent(mContext, "other_ucenter_topiclist_clk", UserInfoManage.GetInstance().GetOtherUserdData().GetName());
					Intent intent = new Intent(mContext, ImgListActivity.class);
					intent.putExtra("picbagid",UserInfoManage.GetInstance().GetUserPicGather(m_sOtherUserID).GetPicDataForItemPos(Integer.valueOf(pos, 10).intValue()).GetID());
					intent.putExtra("picbagtype", m_oUserPicBagType);
					startActivityForResult(intent,OTHERUSERTYPE);
				}
			});
			line_picgather.addView(view);
		}
	}

	/**
	 * Loads the same picture URL into the round head and the header background, falling back to
	 * userhead or userbg respectively; both loads use the head cache file.
	 */
	private void OtherUserViewData(){
		PhoneAttribute.GetInstance().disPlayImage(mContext,UserInfoManage.GetInstance().GetOtherUserdData().GetPicUrl(),iv_head,
				PhoneAttribute.GetInstance().GetUserHeadCacheFile(),R.drawable.userhead,new KImgMemoryTools.BitMapProssesListener() {
					@Override
					public void OnStart() {

					}

					@Override
					public void OnComplete(ImageView iv_user,Bitmap bit, TextView tv_username) {
						if(iv_user != null && bit != null){
							iv_user.setImageBitmap(bit);
						}
					}

					@Override
					public void OnProsses(int picSize, int Size) {

					}

					@Override
					public void OnErr() {

					}
				});

		PhoneAttribute.GetInstance().disPlayImage(mContext,UserInfoManage.GetInstance().GetOtherUserdData().GetPicUrl(),user_bg,
				PhoneAttribute.GetInstance().GetUserHeadCacheFile(),R.drawable.userbg,new KImgMemoryTools.BitMapProssesListener() {
					@Override
					public void OnStart() {

					}

					@Override
					public void OnComplete(ImageView iv_user,Bitmap bit, TextView tv_username) {
						if(iv_user != null && bit != null){
							iv_user.setImageBitmap(bit);
						}
					}

					@Override
					public void OnProsses(int picSize, int Size) {

					}

					@Override
					public void OnErr() {

					}
				});
		tv_username.setText(UserInfoManage.GetInstance().GetOtherUserdData().GetName());
		tv_userdesc.setText(UserInfoManage.GetInstance().GetOtherUserdData().GetDesc());
		tv_user_picgather.setText("Ta的图集");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code: only 12 reloads, using the other-user
		// ID UserInfoManage now holds, and any other result leaves the page unchanged.
		switch(resultCode){
			case 12:
				m_sOtherUserID = UserInfoManage.GetInstance().GetOtherUserdData().GetID();
				if(sc_view != null){
					sc_view.scrollTo(10,10);
				}
				InitData();
				break;
		}
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
			case R.id.relative_back:
			case R.id.ib_back:
			case R.id.ib_back_all:
				finish();
				break;
			case R.id.relative_sub:
				// An empty subscription list only shows a toast; the relative_picgather case below
				// opens OtherPicGatherActivity without such a check.
				if(UserInfoManage.GetInstance().GetUserSub(m_sOtherUserID).PicBagListSize()<1){
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "没有订阅过");
					return;
				}
				Intent intent = new Intent(mContext, SubPicGatherActivity.class);
				intent.putExtra("uid", m_sOtherUserID);
				startActivityForResult(intent,OTHERUSERTYPE);
				break;
			case R.id.btn_changeinfo:
				Intent intent_change = new Intent(mContext, UserInfoChangeActivity.class);
				startActivity(intent_change);
				break;
			case R.id.relative_picgather:
				Intent intent_picgather = new Intent(mContext, OtherPicGatherActivity.class);
				intent_picgather.putExtra("uid", m_sOtherUserID);
				startActivityForResult(intent_picgather, OTHERUSERTYPE);
				break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(int scrollY){
		// T is userbgH minus the 98-dip offset, the scroll point where the header has fully faded;
		// at or past T, line_title_yin is shown.
		if(scrollY>=userbgH-KPhoneTools.GetInstance().dip2px(mContext,98)){
			line_title_yin.setVisibility(View.VISIBLE);
		}else if(scrollY<userbgH-KPhoneTools.GetInstance().dip2px(mContext,98)){
			line_title_yin.setVisibility(View.GONE);
		}

		// alphanum equals 1 - scrollY/T and alphanum2 equals scrollY/T, so the head and the title
		// cross-fade; e.g. with T = 699, scrollY 0 gives 1 and 0, and 350 gives about 0.5 and 0.5;
		// past T, alphanum turns negative and alphanum2 exceeds 1.
		float alphanum = m_fMobile*(float)(userbgH-KPhoneTools.GetInstance().dip2px(mContext, 98)-scrollY);//参数值越大alpha减少的越快，反之越慢
		float alphanum2 = m_fMobile*scrollY;

		// View.setAlpha needs API 11, the first level above GINGERBREAD_MR1; older devices skip
		// all fading.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			relative_user_head.setAlpha(alphanum);
			tv_userdesc.setAlpha(alphanum);
			relative_title_head.setAlpha(alphanum2);
			// Between 0.2 and 0.8 neither branch runs, so the back icon and the title keep the
			// look set by whichever branch ran last.
			if(alphanum2<0.2){
				ib_back.setAlpha(alphanum);
				tv_titlename.setAlpha(alphanum);
				tv_titlename.setVisibility(View.GONE);
				ib_back.setBackgroundResource(R.drawable.back_icon_white1);
			}else if(alphanum2>0.8){
				ib_back.setAlpha(alphanum2);
				ib_back.setBackgroundResource(R.drawable.backtwotou);
				tv_titlename.setAlpha(alphanum2);
				tv_titlename.setVisibility(View.VISIBLE);
			}
		}
	}
}
