/*
 * Shows a scrolling list of games loaded from the server. Each row has an icon, details, a gift
 * grid, a horizontal strip of preview pictures and one action button that downloads, installs,
 * updates, opens or resumes the game. onCreate takes the channel user from the intent or saved
 * state. Init then sets up storage, user data, a download listener and a connectivity receiver,
 * and parses the hall data in the background into HallManage, which every adapter reads by row
 * position. Download callbacks find a row's button through m_zbtnList and the holder kept as the
 * button's tag, then write the label into that holder.
 */
package com.beltetec.ydqgamecenter.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KResUtils;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.http.KURLLoader;
import com.dordario.tools.img.KImgMemoryTools;
import com.beltetec.ydqgamecenter.data.YDQGame_HallData;
import com.beltetec.ydqgamecenter.download.DownLoadCenter;
import com.beltetec.ydqgamecenter.download.DownloadApkTask;
import com.beltetec.ydqgamecenter.download.DownloadListener;
import com.beltetec.ydqgamecenter.download.DownloadTask;
import com.beltetec.ydqgamecenter.http.YDQGame_ReqHttpData;
import com.beltetec.ydqgamecenter.manage.HallManage;
import com.joooonho.SelectableRoundedImageView;
import com.beltetec.ydqgamecenter.tools.YDQGameMyLoadIng;
import com.beltetec.ydqgamecenter.tools.YDQGrapeGridview;
import com.beltetec.ydqgamelib.data.DataManager;
import com.beltetec.ydqgamelib.data.UserData;
import com.beltetec.ydqgamelib.sql.MySQLManage;
import com.beltetec.ydqgamelib.tools.FileAttribute;
import com.beltetec.ydqgamelib.tools.KAppTools;
import com.beltetec.ydqgamelib.tools.NetworkVerify;
import com.beltetec.ydqgamelib.tools.PhoneAttribute;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class YDQGame_HomeUI extends Activity {
	private ListView ydq_lv_listview = null; //显示游戏的LISTVIEW，主界面显示数据的控件
	private YDQListViewAdapter ydq_lv_adapter = null; //主界面游戏列表的适配器
	/**
	 * Points at this activity and serves as the Context for resources, toasts, inflation and
	 * intents.
	 */
	private Context mContext = YDQGame_HomeUI.this;
	private Button btn_back = null,btn_setup = null;
	private Button ydq_btn_refresh = null; //重新刷新数据的按钮
	/**
	 * A quarter of the screen width, set when the list adapter is built. For example, a 1080-pixel
	 * screen gives 270, so each preview is 270 by 405 and each picture strip is 405 tall. It stays
	 * 0 until the first adapter exists.
	 */
	private int newWW = 0;  //预先显示的图片大小
	/**
	 * Sent with the hall data request and passed on to the gift screen under the key fromtag.
	 */
	private String m_sFromTag = "1"; //分包参数
	/**
	 * Overwritten in onCreate from the saved bundle or the intent; the literal only survives when
	 * no intent is present.
	 */
	private String m_sChannelUserID = "1003"; //渠道的用户ID
	private String m_sChannelUserName = "测试渠道用户名"; //渠道的用户Name
	private BroadcastReceiver networkListener = null; //网络变化广播
	private DownloadListener m_oDownLister = null; //游戏下载监听对象
	/**
	 * Starts at 0, so the first connectivity broadcast with a different type is recorded and, if
	 * that type is mobile, pauses downloads.
	 */
	private int mCurrentNetworkType = 0; //当前网络的类型
	private YDQGameMyLoadIng myLoadIng = null; //加载动画显示类
	/**
	 * Gets one entry per inflated row view, added once in getView and never removed. A recycled
	 * row keeps its button here, and GetBtn matches it against whatever game the row is bound to
	 * now.
	 */
	ArrayList<Button> m_zbtnList = new ArrayList<Button>(); //所有listviewitem下的按钮集合
	public HashMap<String, String> m_zList = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A saved bundle wins over the intent. On a fresh start, a missing or empty open_id shows
		// a toast and finishes before Init, so no receiver is registered and nothing loads. A
		// missing or empty nick falls back to the user ID. Any exception while reading these
		// values is swallowed, and Init still runs.
		super.onCreate(savedInstanceState);
		setContentView( KResUtils.getLayout("ydq_ui_home", mContext));
		try {
			if(savedInstanceState != null){
				// 因为内存重启，数据消失，从bundle获取
				m_sChannelUserID = savedInstanceState.getString("open_id");
				m_sChannelUserName = savedInstanceState.getString("nick");
			}else{
				//获取渠道用户的姓名和USERID
				if(this.getIntent() != null){
					m_sChannelUserID = this.getIntent().getStringExtra("open_id");
					if(m_sChannelUserID != null && !m_sChannelUserID.equals("")){
					}else{
						KPhoneTools.GetInstance().ShowToastCENTER(mContext, "用户ID异常");
						finish();
						return;
					}
					m_sChannelUserName = this.getIntent().getStringExtra("nick");
					if(m_sChannelUserName != null && !m_sChannelUserName.equals("")){
					}else{
						m_sChannelUserName = m_sChannelUserID;
					}
				}
			}
		} catch (Exception e) {
		}
		Init();
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Stores both channel values under the same keys that onCreate reads back when the
		// activity is recreated.
		bundle.putString("open_id", m_sChannelUserID);
		bundle.putString("nick", m_sChannelUserName);
		super.onSaveInstanceState(bundle);
	}
	@Override
	protected void onDestroy() {
		// networkListener is still null when onCreate finished early, before Init, so this check
		// skips unregistering a receiver that was never registered.
		if(networkListener != null){
			unregisterReceiver(networkListener);
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// Relabels every inflated row button, since downloads or installs may have changed while
		// another screen was in front.
		RefreshBtnTxt();
		super.onResume();
	}
	//整体程序界面显示的初始化
	private void Init() {
		// Order matters: InitView must come before DimissLoading or InitData because both touch
		// the refresh button. Without a network, the loader is stopped and only the refresh button
		// is shown, with no toast.
		myLoadIng = new YDQGameMyLoadIng();
		InitTools(); //工具类初始化		
		InitUserData();//初始化用户相关的数据（渠道ID等）
		InitDownloadListener(); //初始化下载处理
		InitView(); //初始化界面控件
		if(!NetworkVerify.IsNetWork(mContext)){
			DimissLoading(0);
		}else{
			InitData(); //初始化界面数据
		}
	}
	//初始化用户相关的数据
	private void InitUserData() {
		//初始化渠道号
		String platformid = "1002";
		// Reads the channel id from the application meta-data. A missing bundle, missing key or
		// empty value keeps "1002". The id, the channel user name and the user ID are then stored
		// in the shared UserData.
		try {
			PackageManager packageManager = getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if(applicationInfo.metaData != null){
				platformid = applicationInfo.metaData.getString("com.beltetec.gamecenter.channel_id");
				if(platformid == null || platformid.length() == 0){
					platformid = "1002";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		UserData userdata = DataManager.getInstance().getUserData();
		userdata.setPlatformId(platformid);
		userdata.setPlatformName(m_sChannelUserName);
		userdata.setPlatformOpenId(m_sChannelUserID);
	}
	//工具类的初始化
	private void InitTools() {
		// Prepares the app's file area and opens the local database before any download can record
		// a finished game in it.
		KFileTools.GetInstance().CreateFile(this, FileAttribute.FILE_LIST,"OACGGameCenter");
		MySQLManage.GetInstance().InitMySQL(mContext);
	}

	//下载监听的初始化
	private void InitDownloadListener() {
		// Each callback ignores tasks that are not DownloadApkTask and finds the row button by the
		// task's app ID. GetBtn returns null when no inflated row shows that game, and then only
		// the non-UI work runs.
		m_oDownLister = new DownloadListener() {
			@Override
			public void onStart(final DownloadTask task) {
				if(task instanceof DownloadApkTask){
					// Reports the start to the server with a GET request built from the app ID and
					// "1".
					KHttp.GetInstance().HttpForGet(YDQGame_ReqHttpData.GetInstance().YDQGame_DownLoadGame(((DownloadApkTask) task).getAppID(), "1"));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Button btn = GetBtn(((DownloadApkTask) task).getAppID());
							if(btn != null){
								YDQListViewAdapter.ViewHolder holder = (YDQListViewAdapter.ViewHolder)btn.getTag();
								// Kept in the row holder so SetButtonTxt shows the same text if
								// the row is rebound while the task runs.
								holder.prosses = "准备中...";
								btn.setText(holder.prosses);
							}
						}
					});
				}
			}
			@Override
			public void onProgress(final DownloadTask task, final int progress) {
				if(task instanceof DownloadApkTask){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Button btn = GetBtn(((DownloadApkTask) task).getAppID());
							if(btn != null){
								YDQListViewAdapter.ViewHolder holder = (YDQListViewAdapter.ViewHolder)btn.getTag();
								// For example, progress 42 gives "42%", which is also kept in the
								// holder for later rebinds.
								holder.prosses = progress + "%";
								btn.setText(holder.prosses);
							}
						}
					});
				}
			}

			@Override
			public void onError(final DownloadTask task, final Exception ex) {
				if(task instanceof DownloadApkTask){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Shows the network toast and resets the label to the plain download
							// text; the holder's progress text is left unchanged.
							KPhoneTools.GetInstance().ShowToastCENTER(mContext, "当前网络不给力~换个角度继续下");
							Button btn = GetBtn(((DownloadApkTask) task).getAppID());
							if(btn != null){
								btn.setText("立即下载");
							}
						}
					});
				}
			}

			@Override
			public void onComplete(DownloadTask task) {
				if(task instanceof DownloadApkTask){
					// Only the label change is posted to the UI thread. The button lookup, the "2"
					// report and the database update run on whichever thread calls onComplete.
					final Button btn = GetBtn(((DownloadApkTask) task).getAppID());
					KHttp.GetInstance().HttpForGet(YDQGame_ReqHttpData.GetInstance().YDQGame_DownLoadGame(((DownloadApkTask) task).getAppID(), "2"));
					// Records the finished app ID in the local database.
					MySQLManage.GetInstance().UpdateAndInsertData(((DownloadApkTask) task).getAppID());
					if(btn != null){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								btn.setText("安装");
							}
						});
					}
				}
			}

			@Override
			public void onCancel(DownloadTask task) {
				if(task instanceof DownloadApkTask){
					final Button btn = GetBtn(((DownloadApkTask) task).getAppID());
					if(btn != null){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The label becomes the resume text.
								btn.setText("继续");
							}
						});
					}
				}
			}
		};

		// 添加网络监听
		networkListener = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Acts only when the network type really changes, so repeated broadcasts for the
				// same type do nothing.
				int networkType = NetworkVerify.getNetworkType(YDQGame_HomeUI.this.mContext);
				if (networkType != mCurrentNetworkType) {
					mCurrentNetworkType = networkType;

					// On a mobile network, all downloads are paused first and resume only if the
					// user confirms. Cancelling leaves them paused.
					if (networkType == NetworkVerify.NETWORK_MOBILE) {
						DownLoadCenter.GetInstance().pauseAllTask();	
						NetworkVerify.Verify(YDQGame_HomeUI.this.mContext,
								new NetworkVerify.VerifyCallBack() {

									@Override
									public void onConfirm() {
										DownLoadCenter.GetInstance()
												.resumeAllTask();
									}

									@Override
									public void onCancel() {
									}
								});
					}
				}
			}
		};
		
		//设置下载状态监听并注册网络监听
		DownLoadCenter.GetInstance().setDownLoadCenter(mContext, m_oDownLister);
		// Registered here and unregistered in onDestroy.
		registerReceiver(networkListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	//初始化程序UI
	private void InitView() {
		// Views are looked up by resource name through KResUtils.
		btn_setup = (Button) findViewById(KResUtils.getId("btn_setup", mContext));
		btn_setup.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(mContext, YDQGame_SetUp.class);
				startActivity(intent);
			}
		});
		ydq_lv_listview = (ListView) findViewById(KResUtils.getId("ydq_lv_listview", mContext));
		btn_back = (Button) findViewById(KResUtils.getId("btn_back", mContext));
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ydq_btn_refresh = (Button) findViewById(KResUtils.getId("ydq_btn_refresh", mContext));
		ydq_btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry runs the whole hall request again and shows the loader again.
				InitData();
			}
		});
	}

	//网络数据的初始化
	private void InitData() {
		// The loader opened here is closed either by DimissLoading on failure or by
		// LoadingDataComplete after parsing.
		myLoadIng.StartLoading(mContext, myLoadIng.NOTCLOSE, "加载中...");
		String urlstr = YDQGame_ReqHttpData.GetInstance().YDQGame_Hall_ReqData(m_sFromTag);
		KURLLoader userload = new KURLLoader();
		userload.setOnHttpResultListener(new KURLLoader.OnHttpResultListener() {
			@Override
			public void onStart(int idx) {
			}
			@Override
			public void onProgress(int cur, int total, int idx) {
			}
			@Override
			public void onFault(int idx) {
				// On failure, shows the network toast and the refresh button so the user can
				// retry.
				DimissLoading(1);
			}			
			@Override
			public void onComplete(final Object result, int idx) {
				new Thread(){
					public void run() {
						// Parsing into HallManage runs on a new thread. LoadingDataComplete then
						// posts the list update to the UI thread.
						HallManage.GetInstance().SetHttpDataLoadJson(result);
						LoadingDataComplete();
					}
				}.start();
			}
		});
		userload.load(urlstr);		
	}
	
	/**
	 * is_alert 1 adds the network toast; any other value only shows the refresh button and stops
	 * the loader.
	 */
	private void DimissLoading(int is_alert)
	{
		if(is_alert == 1)
		{
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "您的网络可能有点问题,请稍后再试!");
		}
		ydq_btn_refresh.setVisibility(View.VISIBLE);
		myLoadIng.StopLoading();
	}
	
	private void LoadingDataComplete(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hides the retry button and builds or refreshes the list from the newly parsed
				// data.
				ydq_btn_refresh.setVisibility(View.GONE);
				//列表显示数据
				InitLvAdapter();
				myLoadIng.StopLoading();
			}
		});
	}
	
	/**
	 * Runs once per inflated row view so that the row's picture strip scrolls horizontally.
	 */
	private void InitFlowManage(RecyclerView recyclerview) {
        //设置item增加、移除动画
		recyclerview.setItemAnimator(new DefaultItemAnimator());
        //设置View大小是否固定
		recyclerview.setHasFixedSize(false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

		recyclerview.setLayoutManager(layoutManager);
	}
	
	private void InitLvAdapter() {
		// The first call creates the adapter, and its constructor sets newWW; later calls only
		// tell the list that its data changed.
		if(ydq_lv_adapter == null){
			ydq_lv_adapter = new YDQListViewAdapter();
			ydq_lv_listview.setAdapter(ydq_lv_adapter);
		}else{
			try{
				ydq_lv_adapter.notifyDataSetChanged();
			}catch(Exception ex){}
		}
	}
	
	private void InitRecycleAdapter(RecyclerView recyclerview,YDQRecycleViewAdapter ydq_rcv_adapter,int pos){
		// Synchronized on the activity. Either attaches a new picture adapter bound to row pos, or
		// rebinds the given adapter to pos and refreshes it.
		synchronized (YDQGame_HomeUI.this) {
			if(recyclerview != null){
				if(ydq_rcv_adapter == null){
					ydq_rcv_adapter = new YDQRecycleViewAdapter();
					ydq_rcv_adapter.m_parentPos = pos;
					recyclerview.setAdapter(ydq_rcv_adapter);
				}else{
					ydq_rcv_adapter.m_parentPos = pos;
					ydq_rcv_adapter.notifyDataSetChanged();
				}
			}
		}
		
	}
	//每个按钮进行进度信息改变，这个需要重新计算
	private void RefreshBtnTxt(){
		// Does nothing while no adapter exists, because no row has been bound yet.
		for(int i=0;i<m_zbtnList.size();i++) {
			if(ydq_lv_adapter != null){
				//进行循环做修改操作
				YDQListViewAdapter.ViewHolder holder = (YDQListViewAdapter.ViewHolder)m_zbtnList.get(i).getTag();
				ydq_lv_adapter.SetButtonTxt(holder);
			}
		}
	}
	
	public Button GetBtn(String gameid){
		// Scans every registered button and returns the first one whose row is currently bound to
		// the given game ID, or null if none is.
		for(int i =0;i<m_zbtnList.size();i++){
			YDQListViewAdapter.ViewHolder holder = (YDQListViewAdapter.ViewHolder)m_zbtnList.get(i).getTag();
			if(GetData(holder.pos).getGameID().equals(gameid)){
				return holder.ydqgame_btn_download;
			}
		}
		return null;
	}
	
	private YDQGame_HallData GetData(int pos) {
		// The position indexes HallManage's list, the same index that the list rows use.
		return HallManage.GetInstance().GetData(pos);
	}
	
	private void ShowGameOnlineTips(){
		// Toasts a text loaded from a string resource when a row's tip icon is tapped.
		KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(KResUtils.getStringId("ydq_game_tips", mContext)));
	}
	
	//游戏APK包内gridview显示数据的适配器
	public class YDQGridViewAdapter extends BaseAdapter {
		/**
		 * Selects which game's gifts this grid lists; InitGvAdapter sets it before binding.
		 */
		public int m_position = 0;
		@Override
		public int getCount() {
			// The selected game's gift count. InitGvAdapter hides the grid when this is zero.
			return GetData(m_position).getGiftDataList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGvHolder holder = null;
			// Inflates a cell and caches its three views once; recycled cells reuse the holder
			// stored in their tag.
			if (convertView == null) {
				holder = new ViewGvHolder();
				convertView = LayoutInflater.from(mContext).inflate(KResUtils.getLayout("ydq_home_package_item_", mContext), null);
				holder.ydq_btn_package = (Button) convertView.findViewById(KResUtils.getId("ydq_btn_package", mContext));
				holder.ydq_tv_package_price = (TextView) convertView.findViewById(KResUtils.getId("ydq_tv_package_price", mContext));
				holder.ydq_tv_package_name = (TextView) convertView.findViewById(KResUtils.getId("ydq_tv_package_name", mContext));
				convertView.setTag(holder);
			} else {
				holder = (ViewGvHolder) convertView.getTag();
			}
			holder.ydq_tv_package_price.setText(GetData(m_position).getGiftDataList().get(position).getGiftValue());
			holder.ydq_tv_package_name.setText(GetData(m_position).getGiftDataList().get(position).getGiftName());
			if(GetData(m_position).getGiftDataList().get(position).getIsGet()){
				holder.ydq_btn_package.setText("已领");
			}else{
				holder.ydq_btn_package.setText("领取");
			}
			// The holder is stored as the button's tag together with this bind's positions, so the
			// click reads the game and gift of the cell as it is at tap time.
			holder.itempos = m_position;
			holder.giftpos = position;
			holder.ydq_btn_package.setTag(holder);
			holder.ydq_btn_package.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Without a network, the tap does nothing.
					if(NetworkVerify.IsNetWork(mContext)){
						ViewGvHolder holder = (ViewGvHolder)v.getTag();
						Intent intent = new Intent(mContext, YDQGame_Gift.class);
						// The gift screen receives the gift and game IDs, the from tag and both
						// positions.
						intent.putExtra("gift_id", GetData(holder.itempos).getGiftDataList().get(holder.giftpos).getID());
						intent.putExtra("game_id", GetData(holder.itempos).getGiftDataList().get(holder.giftpos).getGameID());
						intent.putExtra("fromtag", m_sFromTag);
						intent.putExtra("position", holder.itempos);
						intent.putExtra("gift_position", holder.giftpos);
						startActivity(intent);
					}
				}
			});
			
			return convertView;
		}
		//每个游戏apk包相关信息的包装
		class ViewGvHolder{
			Button ydq_btn_package;
			TextView ydq_tv_package_price;
			TextView ydq_tv_package_name;		
			int itempos = 0;
			int giftpos = 0;
		}
	}
	
	
	//主数据列表的适配器
	class YDQListViewAdapter extends BaseAdapter {
		public YDQListViewAdapter() {
			// Sizes previews from the screen width divided by 4; for example, 720 pixels gives
			// newWW 180. This must run before any ViewHolder is built, because the holders read
			// newWW.
			newWW = PhoneAttribute.GetInstance().GetScWidth(mContext) / 4;
		}
		@Override
		public int getCount() {
			return HallManage.GetInstance().GetListSize();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled. Only here does its button join
			// m_zbtnList and its strip get a horizontal layout manager, so both happen once per
			// row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(KResUtils.getLayout("ydqgame_ui_main_home", mContext), null);
				ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				InitFlowManage(holder.recyclerview);
				m_zbtnList.add(holder.ydqgame_btn_download);
			}
			ViewHolder holder = (ViewHolder)convertView.getTag();
			// pos is refreshed on every bind, and GetBtn, SetButtonTxt and the click handler all
			// look up the game through it.
			holder.pos = position;
			holder.ydqgame_tv_game_name.setText(GetData(position).getGameName());
			holder.ydqgame_tv_game_size.setText(PhoneAttribute.GetInstance().KM(GetData(position).getPackdageSize()));
			holder.ydqgame_tv_game_describe.setText(GetData(position).getGameDesc());
			// Status "1" hides the tip icon and shows the formatted play count with the people
			// suffix. Any other status shows the waiting text and the tip icon, which toasts when
			// tapped.
			if(GetData(position).getStatus().equals("1")){
				holder.ydq_iv_tips.setVisibility(View.GONE);
				holder.ydqgame_tv_play_num.setText(Html.fromHtml(mContext.getResources().getString(KResUtils.getStringId("ydq_play_num", mContext),GetData(position).getGameUserNumber()+mContext.getResources().getString(KResUtils.getStringId("ydq_people", mContext)))));
			}else{
				holder.ydqgame_tv_play_num.setText(getResources().getString(KResUtils.getStringId("ydq_game_expect", mContext)));
				holder.ydq_iv_tips.setVisibility(View.VISIBLE);
			}
			// Loads the icon with a default drawable; the bitmap is applied only when both the
			// view and the bitmap are non-null.
			KImgMemoryTools.GetInstance(mContext).disPlayImage(holder.ydqgame_iv_gamepic, GetData(position).getGameIcon(), KResUtils.getDrawable("default_game_icon", mContext), "GameIMG",new KImgMemoryTools.BitMapProssesListener() {
				@Override
				public void OnStart() {
				}
				@SuppressWarnings("static-access")
				@Override
				public void OnProsses(int current, int total) {
				}
				
				@Override
				public void OnErr() {
				}
				
				@SuppressWarnings("static-access")
				@Override
				public void OnComplete(ImageView imageview, Bitmap bitmap,
						TextView msg) {
					if(imageview != null && bitmap!= null){
						imageview.setImageBitmap(bitmap);
					}
				}
			});
			holder.ydq_iv_tips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowGameOnlineTips();
				}
			});
			SetButtonTxt(holder);
			holder.ydqgame_btn_download.setTag(holder);
			holder.ydqgame_btn_download.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {				
					// Reads the holder from the tag at tap time, so the action follows the row's
					// current pos.
					YDQGame_HomeUI.YDQListViewAdapter.ViewHolder holder = (ViewHolder) v.getTag();
					ClickGameApk(holder);
				}
			});
			holder.ydqgame_tv_order.setText(GetData(position).getGameTag());
			//gridview显示游戏APK人钟相关的礼包等相关数据
			InitGvAdapter(holder.ydqgame_gv_package, holder,position);
			InitRecycleAdapter(holder.recyclerview,holder.ydq_rcv_adapter,position);
			return convertView;
		}

		private void InitGvAdapter(YDQGrapeGridview ydq_gv_gridview,ViewHolder holder,int pos) {
			if(ydq_gv_gridview != null){
				// line is the number of gift rows at three gifts per row.
				int line = CalculationNum(pos);
				if(line == 0){
					ydq_gv_gridview.setVisibility(View.GONE);
				}else{
					ydq_gv_gridview.setVisibility(View.VISIBLE);
					int numcloumn = HallManage.GetInstance().GetData(pos).getGiftDataList().size();
					// Under four gifts, each gift gets its own column on one line; for example, 2
					// gifts give 2 columns and one 40dp line. With 7 gifts, there are 3 columns
					// and ceil(7/3) = 3 lines, 120dp tall.
					if(numcloumn < 4){
						ydq_gv_gridview.setNumColumns(numcloumn);
						setGvHeight(ydq_gv_gridview, 1);
					}else{
						ydq_gv_gridview.setNumColumns(3);
						setGvHeight(ydq_gv_gridview, line);
					}
					// A row view creates its grid adapter once; later binds only point it at the
					// new position and refresh it.
					if(holder.ydq_gv_adapter == null){
						holder.ydq_gv_adapter = new YDQGridViewAdapter();
						holder.ydq_gv_adapter.m_position = pos;
						ydq_gv_gridview.setAdapter(holder.ydq_gv_adapter);
					}else{
						try{
							holder.ydq_gv_adapter.m_position = pos;
							holder.ydq_gv_adapter.notifyDataSetChanged();
						}catch(Exception ex){}
					}
				}
			}
		}
		
		private void setGvHeight(YDQGrapeGridview ydq_gv_gridview,int line) {
			// Full screen width, and a height of 40dp per gift line converted to pixels.
			PhoneAttribute.GetInstance().SetViewWH(ydq_gv_gridview, PhoneAttribute.GetInstance().GetScWidth(mContext), KPhoneTools.GetInstance().dip2px(mContext, 40) * line);
		}

		private int CalculationNum(int pos) {
			// Uses float division before rounding up: 4 gifts give 4/3 = 1.33, so 2 lines, and 0
			// gifts give 0.
			return (int) Math.ceil(HallManage.GetInstance().GetData(pos).getGiftDataList().size() / (float) 3);
		}

		//点击游戏下载按钮后作相关处理
		private void ClickGameApk(ViewHolder holder) {
			// The branches mirror SetButtonTxt: cancel a queued task, install a downloaded APK
			// whose version code differs from the installed one, download when the server version
			// code differs or no file is present, and otherwise launch the game.
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "网络连接失败，请检查网络");
			}else{
				String game_url = GetData(holder.pos).getGameUrl();
				// A task already queued for this URL is cancelled, so tapping during a download
				// stops it.
				if(DownLoadCenter.GetInstance().containTask(game_url)){
					DownLoadCenter.GetInstance().cancelTask(game_url);
				}else{
					if(KAppTools.CheckAppIsBudle(GetData(holder.pos).getGameName())){//每个游戏名字为APK包名字
						// Builds the APK path as the Download folder in the app's file area plus
						// the game name.
						String app_path = KFileTools.GetInstance().GetFilePath("Download") + File.separator + GetData(holder.pos).getGameName();
						if(new File(app_path).exists()){
							// Compares the version code read from the APK file with that of the
							// installed package.
							if(!KAppTools.GetAppVersionCodeForAPK(mContext, app_path).equals(KAppTools.GetAppVersionCode(mContext, GetData(holder.pos).getPackdageName()))){//判断下载的APK安装包与安装好的游戏的VersionCode是否一致
								//安装好的游戏VersionCode与手机中下载的APK安装包的VersionCode不一致
								KAppTools.startBuildAPP(mContext, GetData(holder.pos).getGameName());//安装
								return;
							}else{
								// The file and the installed version match, so the server version
								// code decides between downloading and launching.
								if(!GetData(holder.pos).getGameVersionCode().equals(KAppTools.GetAppVersionCode(mContext, GetData(holder.pos).getPackdageName()))){
									//判断是否与安装好的游戏相关的VersionCode是否一致
									//安装好的游戏VersionCode与网络上的VersionCode不一致
									holder.ydqgame_btn_download.setText("准备中...");
									DownApp(holder.ydqgame_btn_download,GetData(holder.pos));//下载
									return;
								}else{
									KAppTools.startAPP(mContext, GetData(holder.pos).getPackdageName());//进入游戏
									return;
								}
							}
						}
						// Reached only when the APK file is missing.
						holder.ydqgame_btn_download.setText("准备中...");
						DownApp(holder.ydqgame_btn_download,GetData(holder.pos));//下载
					}else{
						// For an installed package, downloads when the server version code differs
						// and launches otherwise; this path does not set the preparing label
						// first.
						if(KAppTools.CheckAppIsHave(mContext, GetData(holder.pos).getPackdageName())){
							if(!GetData(holder.pos).getGameVersionCode().equals(KAppTools.GetAppVersionCode(mContext, GetData(holder.pos).getPackdageName()))){
								//判断是否与安装好的游戏相关的VersionCode是否一致
								//安装好的游戏VersionCode与手机网络的APK安装包的VersionCode不一致
								DownApp(holder.ydqgame_btn_download,GetData(holder.pos));//下载
								return;
							}else{
								KAppTools.startAPP(mContext, GetData(holder.pos).getPackdageName());//进入游戏
								return;
							}
						}else{
							holder.ydqgame_btn_download.setText("准备中...");
							DownApp(holder.ydqgame_btn_download,GetData(holder.pos));//下载
						}
					}
				}
			}
		}
		//下载游戏APK
		public void DownApp(View v,YDQGame_HallData data){
			// Checks connectivity again, then hands the URL, game ID and game name to
			// DownLoadCenter.
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "网络连接失败，请检查网络");
			}else{
				DownLoadCenter.GetInstance().downloadAndInstallAPK(data.getGameUrl(),data.getGameID(),data.getGameName());
			}
		}
		
		//每个游戏相关的按钮上的文字描述
		public void SetButtonTxt(ViewHolder holder) {
			// Synchronized on the adapter. While a task exists for the URL, the label is the
			// holder's last progress text. Otherwise the label is chosen from the local file, the
			// installed package and the server version code, as in ClickGameApk.
			synchronized (YDQListViewAdapter.this) {
				String game_url = GetData(holder.pos).getGameUrl();
				if(DownLoadCenter.GetInstance().containTask(game_url)){
					holder.ydqgame_btn_download.setText(holder.prosses);
				}else{
					if(KAppTools.CheckAppIsBudle(GetData(holder.pos).getGameName())){//每个游戏名字为APK包名字
						String app_path = KFileTools.GetInstance().GetFilePath("Download") + File.separator + GetData(holder.pos).getGameName();
						if(new File(app_path).exists()){
							if(!KAppTools.GetAppVersionCodeForAPK(mContext, app_path).equals(KAppTools.GetAppVersionCode(mContext, GetData(holder.pos).getPackdageName()))){//判断是否与安装好的游戏相关的VersionCode是否一致
								//安装好的游戏VersionCode与下载的APK安装包的VersionCode不一致
								holder.ydqgame_btn_download.setText("安装");
								return;
							}else{
								if(!GetData(holder.pos).getGameVersionCode().equals(KAppTools.GetAppVersionCode(mContext, GetData(holder.pos).getPackdageName()))){
									//判断网络上的VersionCode与安装好的游戏是否一致
									//安装好的游戏VersionCode与网络的APK安装包的VersionCode不一致
									holder.ydqgame_btn_download.setText("更新");
									return;
								}else{
									holder.ydqgame_btn_download.setText("打开");
									return;
								}
							}
						}else{
							// In this branch, a missing file gives the continue label.
							holder.ydqgame_btn_download.setText("继续");
						}
					}else{
						if(KAppTools.CheckAppIsHave(mContext, GetData(holder.pos).getPackdageName())){
							// The open label is written first and replaced by update only when the
							// server version code differs from the installed one.
							holder.ydqgame_btn_download.setText("打开");
							if(!GetData(holder.pos).getGameVersionCode().equals(KAppTools.GetAppVersionCode(mContext, GetData(holder.pos).getPackdageName()))){
								//判断是否与安装好的游戏相关的VersionCode是否一致
								//安装好的游戏VersionCode与网络APK安装包的VersionCode不一致
								holder.ydqgame_btn_download.setText("更新");
							}
						}else{
							// With nothing installed, CheckAppIsBudle on the game name joined to
							// the package size by a hyphen picks continue over download now.
							if(KAppTools.CheckAppIsBudle(GetData(holder.pos).getGameName() + "-" + GetData(holder.pos).getPackdageSize())){
								holder.ydqgame_btn_download.setText("继续");
							}else{
								holder.ydqgame_btn_download.setText("立即下载");
							}
						}
					}
				}
			}
		}
		/**
		 * Holds the row's views plus row state: the bound position, the last download text, and
		 * the adapters for this row's gift grid and picture strip.
		 */
		class ViewHolder {
			SelectableRoundedImageView ydqgame_iv_gamepic;
			TextView ydqgame_tv_game_name;
			TextView ydqgame_tv_order;
			TextView ydqgame_tv_play_num;
			TextView ydqgame_tv_game_size;
			TextView ydqgame_tv_game_describe;
			Button ydqgame_btn_download;
			YDQGrapeGridview ydqgame_gv_package;			
			int pos;
			/**
			 * Shown by SetButtonTxt while a task runs; the download callbacks overwrite it.
			 */
			String prosses = "准备中...";
			YDQGridViewAdapter ydq_gv_adapter;
			RecyclerView recyclerview;
			YDQRecycleViewAdapter ydq_rcv_adapter;
			ImageView ydq_iv_tips;
			public ViewHolder(View view) {
				ydqgame_iv_gamepic = (SelectableRoundedImageView) view.findViewById(KResUtils.getId("ydqgame_iv_gamepic", mContext));
				ydqgame_tv_game_name = (TextView) view.findViewById(KResUtils.getId("ydqgame_tv_game_name", mContext));
				ydqgame_tv_order = (TextView) view.findViewById(KResUtils.getId("ydqgame_tv_order", mContext));
				ydqgame_tv_play_num = (TextView) view.findViewById(KResUtils.getId("ydqgame_tv_play_num", mContext));
				ydqgame_tv_game_size = (TextView) view.findViewById(KResUtils.getId("ydqgame_tv_game_size", mContext));
				ydqgame_tv_game_describe = (TextView) view.findViewById(KResUtils.getId("ydqgame_tv_game_describe", mContext));
				ydqgame_btn_download = (Button) view.findViewById(KResUtils.getId("ydqgame_btn_download", mContext));
				ydqgame_gv_package = (YDQGrapeGridview) view.findViewById(KResUtils.getId("ydqgame_gv_package", mContext));
				recyclerview = (RecyclerView) view.findViewById(KResUtils.getId("ydq_recyclerview", mContext));	
				ydq_iv_tips = (ImageView) view.findViewById(KResUtils.getId("ydq_iv_tips", mContext));	
				// The strip is full width and 1.5 times newWW tall, to fit one preview; this
				// relies on the adapter constructor having already set newWW.
				PhoneAttribute.GetInstance().SetViewWH(recyclerview, PhoneAttribute.GetInstance().GetScWidth(mContext),(int)(newWW*1.5));
			}
		}
	}
	
	//预先显示游戏的图片卖弄的适配器
	public class YDQRecycleViewAdapter extends RecyclerView.Adapter<YDQRecycleViewAdapter.ViewHolder>{
		/**
		 * Row position of the game whose pictures this strip shows, set by InitRecycleAdapter.
		 */
		public int m_parentPos;
		@Override
		public int getItemCount() {
			// Item count is the selected game's number of exhibition pictures.
			return GetData(m_parentPos).getPicExhibitionDataList().size();
		}
		@Override
		public void onBindViewHolder(YDQRecycleViewAdapter.ViewHolder viewHolder, final int position) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.ydq_iv_show.getLayoutParams();
			// Only the first item has its margins cleared. Other items get the margins from the
			// layout back.
			if(position == 0){
				layoutParams.setMargins(0, 0, 0, 0);
			}else{
				layoutParams.setMargins(viewHolder.m_margins[0], viewHolder.m_margins[1], viewHolder.m_margins[2], viewHolder.m_margins[3]);
			}
			
			// Loads the thumbnail with a default picture, applying the bitmap only when both the
			// view and the bitmap are non-null.
			KImgMemoryTools.GetInstance(mContext).disPlayImage(viewHolder.ydq_iv_show, GetData(m_parentPos).getPicExhibitionDataList().get(position).getThumb(), KResUtils.getDrawable("default_pic", mContext), "GameIMG",new KImgMemoryTools.BitMapProssesListener() {
				@Override
				public void OnStart() {
				}
				@SuppressWarnings("static-access")
				@Override
				public void OnProsses(int current, int total) {
				}
				
				@Override
				public void OnErr() {
				}
				
				@SuppressWarnings("static-access")
				@Override
				public void OnComplete(ImageView imageview, Bitmap bitmap,
						TextView msg) {
					if(imageview != null && bitmap!= null){
						imageview.setImageBitmap(bitmap);
					}
				}
			});
			
			viewHolder.ydq_iv_show.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per bind, so the viewer opens at the tapped picture;
					// without a network, the tap does nothing.
					if(NetworkVerify.IsNetWork(mContext)){
						Intent intent = new Intent(mContext, YDQGame_PicExhibition.class);
						intent.putExtra("itemposition", m_parentPos);
						intent.putExtra("picposition", position);
						startActivity(intent);
					}
				}
			});
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemLayoutView = LayoutInflater.from(mContext).inflate(KResUtils.getLayout("ydq_home_package_item_imageview_", mContext), null);
			ViewHolder viewHolder = new ViewHolder(itemLayoutView);
			return viewHolder;
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			private ImageView ydq_iv_show;
			private int[] m_margins;
			public int m_sId = 0;
			public ViewHolder(View view) {
				super(view);
				ydq_iv_show = (ImageView) view.findViewById(KResUtils.getId("ydq_iv_show", mContext));		
				// Sized newWW wide by 1.5 times newWW tall, for example 270 by 405.
				PhoneAttribute.GetInstance().SetViewWH(ydq_iv_show, newWW,(int)(newWW * 1.5));
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ydq_iv_show.getLayoutParams();
				// Saves the layout margins once, so onBindViewHolder can restore them on a reused
				// holder after it was bound at position 0 with zero margins.
				m_margins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
			}
		}
	}
}
