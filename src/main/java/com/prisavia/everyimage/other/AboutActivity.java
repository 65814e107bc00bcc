/*
 * Shows the app's about screen. After the layout is set, KInit finds the views, fills both version
 * labels, and registers this activity as the click listener for each tappable row. onClick then
 * dispatches on the view id: back closes the screen and rating opens the app-market page.
 * Introduction and usage terms open in-app pages only when a network connection is reported, and
 * feedback opens FeedbackActivity. Check-update logs an analytics event before asking
 * UpVersionManage whether a newer version exists.
 */
package com.prisavia.everyimage.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.mainui.WebActivity;
import com.prisavia.everyimage.manage.UpVersionManage;
import com.prisavia.everyimage.mydialog.MyDiaLog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;

public class AboutActivity extends MyActivity implements View.OnClickListener{
	private Context mContext=this;
	private RelativeLayout relative_back=null;//返回按钮
	private TextView tv_titlename=null;//标题
	private TextView tv_version=null;
	private TextView tv_toscore=null;//去打分
	private TextView tv_appabout=null;//应用介绍
	private TextView tv_feenback=null;//意见反馈
	private RelativeLayout relative_check_update=null;//检测更新
	private TextView tv_version_name=null;//当前版本号
	private TextView tv_statement=null;//使用协议

	@Override
	public void KCreate(Bundle savedInstanceState) {
		// setContentView comes first so that later findViewById calls in this class can find the
		// layout's views.
		setContentView(R.layout.activity_about);
		ExecuSystemBar(R.color.white);
		super.KCreate(savedInstanceState);
	}

	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}
	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}



	@Override
	public void KInit() {
		relative_back=(RelativeLayout)findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		tv_titlename=(TextView)findViewById(R.id.tv_titlename);
		tv_titlename.setText(mContext.getResources().getString(R.string.about));
		
		tv_version=(TextView)findViewById(R.id.tv_version);
		// tv_version and tv_version_name get the same string: the current_version resource text
		// with the installed version name appended.
		tv_version.setText(getResources().getString(R.string.current_version)+KPhoneTools.GetInstance().GetVersionName(mContext).toString());
		
		tv_toscore=(TextView)findViewById(R.id.tv_toscore);
		tv_toscore.setOnClickListener(this);
		
		tv_appabout=(TextView)findViewById(R.id.tv_appabout);
		tv_appabout.setOnClickListener(this);
		
		tv_feenback=(TextView)findViewById(R.id.tv_feenback);
		tv_feenback.setOnClickListener(this);
		
		relative_check_update=(RelativeLayout)findViewById(R.id.relative_check_update);
		relative_check_update.setOnClickListener(this);
		
		tv_version_name=(TextView)findViewById(R.id.tv_version_name);
		tv_version_name.setText(getResources().getString(R.string.current_version)+KPhoneTools.GetInstance().GetVersionName(mContext).toString());
		
		tv_statement=(TextView)findViewById(R.id.tv_statement);
		tv_statement.setOnClickListener(this);
		super.KInit();
	}
	
	private void ToScore()
	{
		try{
			//打开应用市场详情页
			String url = "market://details?id="+getPackageName();
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    startActivity(i);
		    
			// The result with extra result=back is recorded only when startActivity did not throw.
			Intent intent = new Intent();
			intent.putExtra("result", "back");
			setResult(RESULT_OK, intent);
		}
		catch(Exception e)
		{
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "抱歉,未检测到您手机安装应用市场");
		}
	}

	@Override
	protected void KPause() {
		// KPause and KResume forward straight to the superclass MyPause/MyResume with this
		// activity's context, which matches the overrides above since they only call super.
		super.MyPause(mContext);
	}

	@Override
	protected void KResume() {
		super.MyResume(mContext);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.relative_back:
			finish();
			break;
		case R.id.tv_toscore://去应用打分
			ToScore();	
			break;
		case R.id.tv_appabout://应用介绍
			// App introduction needs a connection; when none is reported only a toast is shown and
			// no screen opens.
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
			}
			else{	
	     	Intent mainIntent = new Intent(mContext, IntroduceActivity.class);
			startActivity(mainIntent);
			}
			break;
		case R.id.tv_feenback://用户意见反馈
			// Feedback opens without a network check here; FeedbackActivity checks the connection
			// itself when the user submits.
			Intent mainIntent = new Intent(mContext, FeedbackActivity.class);
			startActivity(mainIntent);
			break;
		case R.id.relative_check_update://检测更新
			// The analytics event is logged before the update check, so every tap counts whether
			// or not an update exists.
			StatService.onEvent(mContext, "check_version_click", "");
			if(UpVersionManage.GetInstance().CheckVersionUpData())
				MyDiaLog.GetInstance().ShowUpLoadAppDiaLog(mContext);
			else
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(R.string.noupdataversion));
			break;
		case R.id.tv_statement:
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
			}
			else{	
			// The usage-terms page opens in WebActivity, which receives its title under titlename
			// and the page address under URL.
			Intent mainIntent1 = new Intent(mContext, WebActivity.class);
			mainIntent1.putExtra("titlename", "使用协议");
			mainIntent1.putExtra("URL", "http://news.example/article.php?m=Index&a=content2&aid=2946");
			startActivity(mainIntent1);
			}
			break;
			
		}
	}

}
