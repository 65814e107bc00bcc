/*
 * Base activity on KActivity that adds a loading dialog tied to creation and to the data callback,
 * status bar tinting, statistics calls on resume and pause, loading an image from a URL, and an
 * exit dialog. Only one progress dialog exists at a time: it is created on demand and dropped on
 * stop, so the next start builds a new one. The lifecycle overrides pass straight to KActivity,
 * except MyResume and MyPause, which first notify StatService.
 */
package com.prisavia.everyimage.uitools;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.manage.ShareManage;
import com.prisavia.everyimage.other.FeedbackActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.ui.KActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description: 主要用于Activity的 start,pause等方法.Activity继承此类
 */
public class MyActivity extends KActivity {
	private CustomProgressDialog progressDialog = null;		//加载等待界面
	private long exitTime = 0;								//退出

	/**
	 * Description: 创建界面，类型不为2时显示加载等待画面
	 * @param a_iDialogType :等待画面类型
	 */ 
	public void KCreate(Bundle savedInstanceState, int a_iDialogType) {
		// Type 2 means no loading dialog. Any other value goes to
		// CustomProgressDialog.createDialog, and the dialog opens before the parent's KCreate
		// runs.
		if (a_iDialogType != 2) {
			startProgressDialog(a_iDialogType);
		}
		super.KCreate(savedInstanceState);
	}

	/**
	 * Description: 成功等待画面的返回
	 */ 
	public void KCreate(Bundle savedInstanceState, DialogFinishEvent event) {
		startProgressDialog(event); 
		super.KCreate(savedInstanceState);
	}

	/**
	 * Description: 执行系统栏设定
	 */ 
	public void ExecuSystemBar(int a_iImgID) {
		// A stored value of "1" skips all status bar tinting.
		String tmp=KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetSetUpFile(),PhoneAttribute.GetInstance().GetImmersionTxt());
		if(tmp.equals("1")){
			return;
		}
		// FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), which matches the @TargetApi(19) on
		// setTranslucentStatus.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 设置系统栏状态栏颜色
		tintManager.setStatusBarTintResource(a_iImgID);
		// 自定义字体部分的颜色。
		tintManager.setStatusBarDarkMode(true, this);
	}
	@TargetApi(19) 
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only this bit and leaves the other window flags as they were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
		if (on) {
			winParams.flags |= bits;
		} else { 
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams); 
	}
	/**
	 * Description: 程序开始
	 */ 
	public void KInit() {
		super.KInit();
	}
	/**
	 * Description: 程序开始
	 */
	public void KStart() {
		super.KStart();
	}
	/**
	 * Description: 程序回复,统计启动
	 */ 
	public void MyResume(Context context) {
		//百度统计代码
		StatService.onResume(context);
		super.KResume();   
	}
	/**
	 * Description: 程序暂停,统计启动
	 */ 
	public void MyPause(Context context) {
		//百度统计代码
		StatService.onPause(context);
		super.KPause();
	} 
	/**
	 * Description: 程序暂停
	 */
	public void KStop() {
		super.KStop();
	}
	/**
	 * Description: 程序结束
	 */
	public void KDestroy() { 
		super.KDestroy(); 
	}
	public boolean KonPrepareOptionsMenu(Menu menu) {
		super.KonPrepareOptionsMenu(menu);
		// Returns false whatever the parent returned.
		return false; 
	}
	/**
	 * Description: 程序重新开始
	 */
	public void KRestart() {
		super.KRestart();
	}   
	/**
	 * Description: 开始显示loading
	 */
	public void StartLoading() { 
		// Type 3 is the dialog type used for loading started on request.
		startProgressDialog(3);
	}

	/**
	 * Description: 启动子线程做任务处理 
	 * @param url : 链接
	 * @param a_iDialogType :KDialogType 
	 */  
	public void KInitData(String url,int a_iDialogType){  
		super.KInitData(url);
	}
	/**
	 * Description: 设置返回的数据 
	 * @param back : 返回的数据
	 */  
	public void KSetGetData(String back){   
		super.KSetGetData(back);
	}  
	/**
	 * Description: 处理回调数据
	 */  
	public void KGetDataCallBack(){    
		// The dialog closes before the parent handles the returned data.
		stopProgressDialog();
		super.KGetDataCallBack();
	}

	/**
	 * Description: 暂存当前界面的入口
	 * @param outState : Bundle 
	 */
	public void KSaveInstanceState(Bundle outState)
	{
		//先要暂存
		super.KSaveInstanceState(outState);
	} 
	/*** 
	 * Description: 开启加载界面 
	 * @param a_iDialogType :KDialogType 
	 **/ 
	private void startProgressDialog(int a_iDialogType) {
		try{
			// An existing dialog is reused and shown again. This int overload calls show every
			// time, while the event overload shows only a newly created dialog.
			if (progressDialog == null){
				progressDialog = CustomProgressDialog.createDialog(this, a_iDialogType);
			}
			progressDialog.show();
		}catch(Exception e){};
	} 
	/*** 
	 * Description: 开启加载界面 
	 * @param eve :DialogFinishEvent 
	 **/   
	private void startProgressDialog(DialogFinishEvent eve) {
		try{
			if (progressDialog == null){
				progressDialog = CustomProgressDialog.createDialog(this, eve);
				progressDialog.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	} 
	/*** 
	 * Description: 关闭加载呆界面 
	 **/  
	public void stopProgressDialog() { 
		try{
			if (progressDialog != null) {
				progressDialog.dismiss(); 
				// Clearing the field lets the next start create a new dialog, possibly of another
				// type.
				progressDialog = null;
			}
		}catch(Exception e){} 
	} 

	//获取网络图片
	public void getImage(String Url,ImageView iv_mage) throws Exception
	{  
		URL url = new URL(Url);   
		URLConnection connection=url.openConnection();   
		// Header field 0 is the status line, for example "HTTP/1.1 200 OK", and the check only
		// looks for "200" in it. The plain Exception thrown below is not an IOException, so it
		// leaves the method, while an IOException from decoding leads to one more decode attempt.
		String responseCode = connection.getHeaderField(0);
		try {   
			if (responseCode.indexOf("200") < 0) {
				throw new Exception("图片文件不存在或路径错误，错误代码："+responseCode);
			}   
			iv_mage.setImageBitmap(decodeAndClose(url));
		} catch (IOException e2) { 
			iv_mage.setImageBitmap(decodeAndClose(url));
		}
	} 

	/**
	 * Opens a new stream for each call and closes it in finally, even when decoding throws.
	 */
	private static Bitmap decodeAndClose(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
	/**
	 * 退出提示弹窗
	 */
	public void showExitGameAlert()  
	{   
		// The dialog is shown first so its window exists before setContentView replaces the
		// content.
		final AlertDialog dlg = new AlertDialog.Builder(MyActivity.this).create();   
		dlg.show();   
		Window window = dlg.getWindow();   
		// 设置窗口的内容页面,activity_exit_layout.xml文件中定义view内容   
		window.setContentView(R.layout.activity_exit_layout);
		RelativeLayout rl_oldtalk = (RelativeLayout) window.findViewById(R.id.rl_oldtalk);
		RelativeLayout rl_feed = (RelativeLayout) window.findViewById(R.id.rl_feed);
		RelativeLayout rl_market = (RelativeLayout) window.findViewById(R.id.rl_market);
		RelativeLayout rl_shared_qq = (RelativeLayout) window.findViewById(R.id.rl_shared_qq);
		rl_oldtalk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel(); 
				//统计退出
				PreferenceUtils.savePreference(MyActivity.this, "isExit",true);
				MyActivity.this.finish();
				System.exit(0);
			}
		});
		rl_feed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivity.this, FeedbackActivity.class);
				MyActivity.this.startActivity(intent);
				dlg.cancel();
			}
		});
		rl_market.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				ToScore();
			}
		});
		rl_shared_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCenter.GetInstance(MyActivity.this).QQFriendsShare(MyActivity.this, "好多动漫图片",ShareManage.GetInstance().GetPicShareData().getM_QQContent(),ShareManage.GetInstance().GetPicShareData().getM_QQUrlHttp(),ShareManage.GetInstance().GetPicShareData().getM_QQHeadUrl());
			}
		});
	}
	/**
	 * 评价
	 */
	private void ToScore(){
		try{ 
			// If no app handles the market URI, startActivity throws, and a toast appears instead.
			// The result is set only when the launch succeeds.
			String str = "market://details?id="+ getPackageName();
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(str));
			startActivity(marketIntent);
			Intent result = new Intent();
			result.putExtra("result", "back");
			setResult(RESULT_OK, result);
		}catch (Exception e) {
			KPhoneTools.GetInstance().ShowToastCENTER(this,"抱歉,未检测到您手机安装应用市场");
		}
	}
}
