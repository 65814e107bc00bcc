/*
 * Home screen that styles the status bar from a stored setting, starts background requests and
 * cache trimming, and hosts a paged view whose top title and drop-down sort menu follow the
 * current page. KCreate sets the layout and status bar, and KInit then builds the views, registers
 * listeners and sets up the pager through HomeViewPagerTools. Page changes arrive through an
 * EventManage listener, which updates the title and topNum and posts the page index to mHandler;
 * the handler then swaps the header views and the menu items. The sort label picked for each of
 * pages 0 to 2 is kept in its own field, so switching pages brings it back.
 */
package com.prisavia.everyimage.mainui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.GameWebViewData;
import com.prisavia.everyimage.db.MyUserSQLiteManage;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.ShareManage;
import com.prisavia.everyimage.other.FeedbackActivity;
import com.prisavia.everyimage.other.SetActivity;
import com.prisavia.everyimage.uitools.ActionItem;
import com.prisavia.everyimage.uitools.HomeViewPagerTools;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.PopuWindowRight;
import com.prisavia.everyimage.uitools.PreferenceUtils;
import com.prisavia.everyimage.uitools.SystemBarTintManager;
import com.prisavia.everyimage.uitools.TitlePopup;
import com.prisavia.haoduo.mvp.upload.ActivityUploadPics;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserInfoActivity;
import com.prisavia.everyimg.event.ClickImmserion;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.HomeSelItemListen;
import com.prisavia.everyimg.event.OnViewPageListener;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.ui.KActivityGroup;

import java.io.File;

public class HomeActivity extends KActivityGroup implements
		View.OnClickListener,PopuWindowRight.OnItemOnClickListener {
	Context mContext = this;

	ImageView imageView2;

	ImageView iv_homebg;

	private ImageView iv_userinfo = null;// 用户信息图标
	private ImageView iv_setup = null;// 设置图标
	private ImageView iv_game = null;// 游戏图标
	private ImageView iv_arrows;
	private TextView tv_appname;
	private TextView tv_app;
	private PopuWindowRight popuwidowRight;
	private TitlePopup titlePopup;// 头部弹出框
	/**
	 * Index of the current page, set by the page listener; it decides which of the three label
	 * fields a menu pick updates.
	 */
	private int topNum;
	/**
	 * The last sort label picked on pages 0, 1 and 2, held in hotSearches, overLibrary and
	 * boutique; the title shows it when that page becomes current.
	 */
	private String hotSearches = "时间排序";
	private String overLibrary = "时间排序";
	private String boutique = "订阅排序";
	private String preferencesName = "findFairs";
	private String preferencesKey = "findFairs";
	/**
	 * Lets actionItem_one set the starting title and selection on its first call only.
	 */
	private boolean m_isFristLoad = true;
	private boolean isFirstRun;

	@SuppressLint("NewApi")
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.homeviewpager);
		// 判断版本适配沉浸式导航栏
		ImmersionLayout();
		// Clears "isExit" on every creation; the exit dialog sets it to true when the user leaves
		// for the home screen.
		PreferenceUtils.savePreference(mContext, "isExit", false);

		super.KCreate(savedInstanceState);
	}

	/**
	 * 沉浸式导航栏
	 */
	private void ImmersionLayout() {
		// A setting file content of "1" turns immersion off, clearing the translucent flag on API
		// 19 and up; any other value sets the flag and tints the status bar white.
		if (KFileTools.GetInstance().ReadTxtForFile(
				PhoneAttribute.GetInstance().GetSetUpFile(),
				PhoneAttribute.GetInstance().GetImmersionTxt()).equals("1")) {
			// 取消沉浸式
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(false);// true为4.4全透明，false非全透明
			}
		} else {
			// 开启沉浸式导航栏
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);// true为4.4全透明，false非全透明
			}
			// The tint manager is used only when immersion is on.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 使用颜色资源
			tintManager.setStatusBarTintResource(R.color.white);
			tintManager.setStatusBarDarkMode(true, this);
		}
	}

	// 版本适配
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// OR sets the translucent-status bit and AND with its complement clears it, so every other
		// window flag is kept.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {

			winParams.flags |= bits;

		} else {
			winParams.flags &= ~bits;

		}
		// The flags are changed on the attributes object, so they take effect only once it is
		// passed back to the window.
		win.setAttributes(winParams);
	}

	@Override
	public void KInit() {
		// The QA request and cache trimming run on their own threads, so KInit does not wait for
		// them. InitView creates titlePopup and registers the page and menu listeners before the
		// pager is set up.
		ReqQA();
		ClearCaChe();
		LogInUser();
		InitView();
		IsFristRun();
		InitGameWebViewData();
		HomeViewPagerTools.GetInstance().InitViewPager(this);
		ImmersionLayoutListener();
		super.KInit();
	}

	public void InitGameWebViewData() {
		// The request runs on a new thread so the network call stays off the UI thread.
		new Thread() {
			
			
			@Override
			public void run() {
				ReqHttpData.GetInstance().ReqGameWebViewData();
				
			}
		}.start();
	}

	/**
	 * 
	 * 常见问题QA 请求数据
	 * 
	 */
	private void ReqQA() {
		new Thread() {

			@Override
			public void run() {
				ReqHttpData.GetInstance().ReqQA();
			}
		}.start();
	}

	/**
	 * 沉浸式布局事件
	 */
	private void ImmersionLayoutListener() {
		// Each time this event fires, ImmersionLayout reads the setting file again; the flag
		// passed in is not used.
		EventManage.GetInstance().SetClickImmserionEvent(new ClickImmserion() {

			@Override
			public void OnClickImmserionEvent(boolean flag) {

				ImmersionLayout();
			}
		});
	}

	/**
	 * 后台线程清除缓存
	 */
	public void ClearCaChe() {
		new Thread() {
			public void run() {
				try {
					// Deletes the oldest file in the content cache folder until its size is no
					// longer above the content limit, measuring the folder again each pass. The
					// list folder loop uses >=, so it stops only below its limit: with a limit of
					// 100 and a size of exactly 100, the content loop stops but the list loop
					// deletes once more.
					while (KFileTools.GetInstance().dirSize(
							new File(KFileTools.GetInstance().GetZeroFile()
									+ PhoneAttribute.GetInstance()
											.GetContentCacheFile())) > PhoneAttribute
							.GetInstance().GetContentCaCheSize()) {
						KFileTools
								.GetInstance()
								.deleteOldestFile(
										new File(
												KFileTools.GetInstance()
														.GetZeroFile()
														+ PhoneAttribute
																.GetInstance()
																.GetContentCacheFile()));
					}
					while (KFileTools.GetInstance().dirSize(
							new File(KFileTools.GetInstance().GetZeroFile()
									+ PhoneAttribute.GetInstance()
											.GetListFile())) >= PhoneAttribute
							.GetInstance().GetCaCheSize()) {
						KFileTools
								.GetInstance()
								.deleteOldestFile(
										new File(
												KFileTools.GetInstance()
														.GetZeroFile()
														+ PhoneAttribute
																.GetInstance()
																.GetListFile()));
					}
				} catch (java.lang.NullPointerException e) {

				}
			}
		}.start();
	}

	@Override
	public void onResume() {
		
		// The StatService calls in onResume and onPause are made as a pair, so the time spent on
		// the page can be recorded.
		StatService.onResume(mContext);
		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPause(mContext);
		super.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	public void IsFristRun() {
	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		// 头部按钮用户
		iv_userinfo = (ImageView) findViewById(R.id.iv_userinfo);
		iv_userinfo.setOnClickListener(this);
		// 头部按钮设置
		iv_setup = (ImageView) findViewById(R.id.iv_setup);
		iv_setup.setOnClickListener(this);
		
		iv_game = (ImageView) findViewById(R.id.iv_game);
		iv_game.setOnClickListener(this);

		tv_appname = (TextView) findViewById(R.id.tv_appname);
		// setTextSize with a plain number uses scaled pixels.
		tv_appname.setTextSize(16);
		tv_appname.setOnClickListener(this);
		// 返回实例titlePopup初始化参数
		titlePopup = new TitlePopup(getApplicationContext(),
				ViewGroup.LayoutParams.MATCH_PARENT, PhoneAttribute.GetInstance()
						.GetScHigth(mContext));

		// The right-hand menu fills the screen, while titlePopup takes the height reported by
		// GetScHigth.
		popuwidowRight = new PopuWindowRight(getApplicationContext(),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 监听弹出框单击事件
		
		popuwidowRight.setItemOnClickListener(this);
		
		iv_arrows = (ImageView) findViewById(R.id.iv_arrows);
		iv_arrows.setOnClickListener(this);
		tv_app = (TextView) findViewById(R.id.tv_app);

		// 顶部热度
		actionItem_one();
		// 显示当前选中页
		viewPageClick();
		topOnClickListener();
	}

	/**
	 * 顶部按钮监听事件
	 */
	private void topOnClickListener() {

		// 监听titlePopup点击消失事件
		titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@SuppressLint("NewApi")
			@Override
			public void onDismiss() {
				// Puts the arrow back upright when the drop-down closes; onClick turns it to 180
				// degrees on opening.
				iv_arrows.setRotation(0);
			}
		});

		// 顶部下拉内容单击回调事件
		EventManage.GetInstance().SetHomeSelItemListenEvent(
				new HomeSelItemListen() {

					@Override
					public void OnClickItem(int pos, String itemName) {
						// Shows the picked label and stores it in the field for the current page,
						// so it is restored when the user returns to that page. The picked row is
						// then marked as the selection.
						tv_appname.setText(itemName);
						if (topNum == 0) {
							hotSearches = itemName;
						} else if (topNum == 1) {
							overLibrary = itemName;
						} else if (topNum == 2) {
							boutique = itemName;
						}
						titlePopup.clearSelection(pos);
						titlePopup.adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 顶部按钮点击事件
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title and the arrow both open the drop-down; the current title text is passed on
		// through EventManage.
		case R.id.tv_appname:
		case R.id.iv_arrows:
			 titlePopup.show(v);
			 
			iv_arrows.setRotation(180);
			EventManage.GetInstance().GetTopTextListenerEvent(
					tv_appname.getText().toString());
			break;
		case R.id.iv_setup:
			// The menu items are rebuilt before each show, because add_setting clears them first.
			add_setting();
			popuwidowRight.show(v);
			
			break;
		case R.id.iv_userinfo:
			// A user who is not logged in goes to the login screen; one who is logged in goes to
			// their own profile, with their id passed as "uid".
			Intent i; 
			if (!UserCenter.GetInstance(mContext).GetUserData()
					.IsLoGin()) {
				i = new Intent(mContext, UserLoginActivity.class);
				
			}else{
				 i = new Intent(mContext, MyUserInfoActivity.class);
				i.putExtra("uid", UserCenter.GetInstance(mContext)
						.GetUserData().GetID());
				
			}
			
			startActivity(i);
			break;
		case R.id.iv_game:
			StatService.onEvent(mContext, "game_h5_click", "顶部菜单入口点击游戏H5界面");

			// The tap does nothing while the game URL is empty.
			if(!GameWebViewData.getmTopWebView().equals("")){
				Intent intent =new Intent(mContext,WebActivity.class);
			      intent.putExtra("titlename", "");
			      intent.putExtra("URL", GameWebViewData.getmTopWebView());
			      startActivity(intent);
			}
			
			break;
			//点击viewPager跳转
		default:
			// Any other clicked view id is turned into a pager index by taking away one: id 3
			// selects page 2.
			HomeViewPagerTools.GetInstance().setSelector(v.getId() - 1);
			break;
		}
	}

	/**
	 * 判断有无登录状态
	 */
	private void LogInUser() {
		// Reads the local user data first; if the user is still not logged in, the default user
		// data is requested on a background thread.
		UserCenter.GetInstance(mContext);
		MyUserSQLiteManage.GetInstance(mContext)
				.QueryCatalogComicData(mContext);
		try {
			if (!UserCenter.GetInstance(mContext)
					.GetUserData().IsLoGin()) {
				new Thread() {
					@Override
					public void run() {
						UserCenter.GetInstance(mContext)
								.RequestUserDataForDefault(mContext);
					};
				}.start();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back shows the exit dialog and leaves the activity open.
		showExitGameAlert();
	}


	/**
	 * 弹窗提示框
	 */
	private void showExitGameAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window's content is replaced, so that content is set on a
		// window that has already been built.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,activity_exit_layout.xml文件中定义view内容
		window.setContentView(R.layout.activity_exit_layout);

		RelativeLayout rl_oldtalk = (RelativeLayout) window
				.findViewById(R.id.rl_oldtalk);
		RelativeLayout rl_feed = (RelativeLayout) window
				.findViewById(R.id.rl_feed);
		RelativeLayout rl_market = (RelativeLayout) window
				.findViewById(R.id.rl_market);
		// 分享QQ
		RelativeLayout rl_shared_qq = (RelativeLayout) window
				.findViewById(R.id.rl_shared_qq);

		// 退出到桌面
		rl_oldtalk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Marks the exit in preferences, then sends the user to the home screen with a
				// home intent; this activity is not finished.
				PreferenceUtils.savePreference(HomeActivity.this, "isExit",
						true);
				dlg.cancel();
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);

			}
		});
		// 意见反馈
		rl_feed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FeedbackActivity.class);
				startActivity(intent);
				dlg.cancel();
			}
		});
		// 应用市场
		rl_market.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
				// The dialog is closed before the market is opened.
				ToScore();
			}
		});
		// 分享给QQ好友
		rl_shared_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shares the app using the text, link and image URL held by ShareManage.
				StatService.onEvent(mContext, "share_app_to_qq_friend", "分享APP给QQ好友");
				UserCenter.GetInstance(mContext).QQFriendsShare(mContext, "好多动漫图片",
						ShareManage.GetInstance().GetPicShareData()
								.getM_QQContent(),
						ShareManage.GetInstance().GetPicShareData()
								.getM_QQUrlHttp(),
						ShareManage.GetInstance().GetPicShareData()
								.getM_QQHeadUrl());
			}
		});

	}

	/**
	 * 跳转至应用市场
	 */
	private void ToScore() {
		try {
			// Builds a market URI from this app's package name. If no app can handle it,
			// startActivity throws, a toast is shown, and no result is set.
			String str = "market://details?id=" + getPackageName();
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(str));
			startActivity(marketIntent);
			Intent mIntent = new Intent();
			mIntent.putExtra("result", "back");
			setResult(RESULT_OK, mIntent);
		} catch (Exception e) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "抱歉,未检测到您手机安装应用市场");
		}
	}

	/**
	 * 
	 * ViewPager切换页面时更新顶部标题
	 */
	public void viewPageClick() {
		EventManage.GetInstance().SetViewPageListenerEvent(
				new OnViewPageListener() {

					@Override
					public void viewPageListener(int pos) {
						// Pages 0 to 2 show their stored label; any other page leaves the text as
						// it is. topNum and the message are still updated either way.
						if (pos == 0) {
							tv_appname.setText(hotSearches);
						} else if (pos == 1) {
							tv_appname.setText(overLibrary);
						} else if (pos == 2) {
							tv_appname.setText(boutique);
						}
						topNum = pos;
						// mHandler is created with the activity, so it runs the header changes on
						// the main thread's looper.
						Message msg = new Message();
						msg.what = pos;
						mHandler.sendMessage(msg);
					}
				});
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Page 0 gets the two-item sort menu, while pages 1 and 2 get three items. The
				// default case hides the title and arrow and shows tv_app instead.
				tv_appname.setVisibility(View.VISIBLE);
				iv_arrows.setVisibility(View.VISIBLE);
				tv_app.setVisibility(View.GONE);
				actionItem_one();
				ChangeTopListView(hotSearches);
				break;
			case 1:
				tv_appname.setVisibility(View.VISIBLE);
				iv_arrows.setVisibility(View.VISIBLE);
				tv_app.setVisibility(View.GONE);
				ChangeTopListView(overLibrary);
				actionItem_two();
				break;
			case 2:
				tv_appname.setVisibility(View.VISIBLE);
				iv_arrows.setVisibility(View.VISIBLE);
				tv_app.setVisibility(View.GONE);
				ChangeTopListView(boutique);
				actionItem_two();
				break;
			default:
				tv_app.setVisibility(View.VISIBLE);
				tv_appname.setVisibility(View.GONE);
				iv_arrows.setVisibility(View.GONE);
				break;
			}
		}
	};

	private void actionItem_one() {
		// 给titlePopup添加action
		titlePopup.cleanAction();
		titlePopup.addAction(new ActionItem(this, "热度排序", R.drawable.appicon));
		titlePopup.addAction(new ActionItem(this, "时间排序", R.drawable.appicon));

		// On the first call the title becomes overLibrary, which is "时间排序", and row 1 is selected
		// through QueryViewPage.
		if (m_isFristLoad) {
			ChangeTopListView(overLibrary);
			tv_appname.setText(overLibrary);
			m_isFristLoad = false;
		}
	}

	private void actionItem_two() {
		// 给titlePopup添加action
		titlePopup.cleanAction();
		titlePopup.addAction(new ActionItem(this, "热度排序", R.drawable.appicon));
		titlePopup.addAction(new ActionItem(this, "时间排序", R.drawable.appicon));
		titlePopup.addAction(new ActionItem(this, "订阅排序", R.drawable.appicon));
	}

	private void add_setting() {
		// 给popuwidowRight添加action
		popuwidowRight.cleanAction();
		popuwidowRight.addAction(new ActionItem(this, "上传", R.drawable.new_add_icon));
		popuwidowRight.addAction(new ActionItem(this, "设置", R.drawable.setup_icon));
		popuwidowRight.addAction(new ActionItem(this, "轻漫画", R.drawable.qmicon));
		
	}

	private void ChangeTopListView(String titleValue) {
		// Turns the label into its row index in the menu and marks that row as selected.
		titlePopup.clearSelection(QueryViewPage(titleValue));
		titlePopup.adapter.notifyDataSetChanged();
	}

	/**
	 * 右上角菜单项点击事件
	 */
	@Override
	public void onItemClick(ActionItem item, int position) {
		// Upload first checks the network and then the login, and starts the upload screen with
		// typeid "1" only when both pass.
		if (item.mTitle.equals("上传")) {	
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
				KPhoneTools.GetInstance().ShowToastCENTER(
						mContext,
						mContext.getResources()
								.getString(R.string.isnetwork));
			} else if (!UserCenter.GetInstance(mContext)
					.GetUserData().IsLoGin()) {
				Intent intent2 = new Intent(mContext, UserLoginActivity.class);
				startActivity(intent2);

			} else {
				Intent intentImg = new Intent(mContext, ActivityUploadPics.class);
				intentImg.putExtra("typeid", "1");
				startActivity(intentImg);
			}
		} else if(item.mTitle.equals("设置")){	

			Intent intent3 = new Intent(mContext, SetActivity.class);
			startActivity(intent3);
		}else if(item.mTitle.equals("轻漫画")){
			StatService.onEvent(mContext, "comicq_click", "点击轻漫画");
			Intent intent3 = new Intent(mContext, QmiconWebActivity.class);
			startActivity(intent3);
		}
		
	}
	
	/**
	 * Maps a sort label to its menu row: "热度排序" gives 0, "时间排序" gives 1, and "订阅排序" gives 2. Any
	 * other label gives 0.
	 */
	public int QueryViewPage(String value){
		int pager = 0;
		if(value.equals("热度排序")){
			pager = 0;
		}else if(value .equals("时间排序")){
			pager =1;
		}else if(value.equals("订阅排序")){
			pager = 2;
		}
		return pager;
	}

}
