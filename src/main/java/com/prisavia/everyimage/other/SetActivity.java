/*
 * Builds the settings screen. KCreate sets the layout, then KInit looks up the views, loads stored
 * settings through PhoneAttribute and PreferenceUtils, shows them in three custom switches and a
 * radio group, and attaches the switch listeners only afterwards. Taps are sent through onClick by
 * view id to cache clearing, save-path browsing, update checks, feedback, about, password change
 * and logout. The cache size is measured on a worker thread and posted back to the UI thread
 * through txthandler. A folder chosen in ActivityFileBrowser is stored in onActivityResult and
 * shown again by onResume.
 */
package com.prisavia.everyimage.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.manage.UpVersionManage;
import com.prisavia.everyimage.mydialog.MyDiaLog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.MyService;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.PreferenceUtils;
import com.prisavia.everyimage.uitools.ToggleListener;
import com.prisavia.everyimage.uitools.ToggleListenerImmersion;
import com.prisavia.everyimage.uitools.ToggleListenerPush;
import com.prisavia.everyimage.user.ChangePasswordActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.haoduo.mvp.setting.ActivityFileBrowser;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;

import java.io.File;

public class SetActivity extends MyActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener{
	/**
	 * Used as the Context for toasts, intents and preference reads; it is the activity itself.
	 */
	private  Context mContext = this;
	
	private RelativeLayout rela_feedback = null;
	
	private RelativeLayout relative_back = null;
	private TextView tv_titlename = null;//标题名称
	private Button btn_remove = null;
	private ToggleButton toggle_AutoPlay = null;
	private ToggleButton toggle_push = null;
	private ImageButton toggleButton_AutoPlay= null;
	private ImageButton toggleButton_AutoPlay_push= null;
	private RelativeLayout rl_AutoPlay= null;
	private RelativeLayout rl_push= null;
	private RelativeLayout rl_immersion = null;
	private ToggleButton toggle_immersion = null;
	private ImageButton toggleButton_AutoPlay_immersion= null;
	private RelativeLayout relative_about = null;
	
	private RelativeLayout rela_set_inf_change_pass = null;//修改密码
	private RadioGroup rg_set_inf_keep_way = null;//图片保存方式选择  列表或相册
	
	 Handler handler =  new Handler(); 
	 int m_sCurSelectIdx = 1;
	 RadioButton rb_infkeep_photos = null;//相册   
	 RadioButton rb_infkeep_list = null;//列表  	 
	 
	 private Button btn_changepath = null;//更改路径
	 
	 private TextView tv_version_name= null;
	 
	 private RelativeLayout rela_check_update= null;//检测版本更新
	 
	 private TextView tv_path= null;//更改路径
	 
 	 private RelativeLayout rela_set_inf_exit = null;//退出登录
 	
 	 private  TextView tv_cachesize = null;
 	
 	 private boolean IsThreadStart = false;
 	
	/**
	 * Sets the layout and the white status-bar colour before the base create step runs, so the
	 * views exist when KInit looks them up.
	 */
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setup_activity);
		ExecuSystemBar(R.color.white);
		super.KCreate(savedInstanceState,2);
	}

	/**
	 * Order matters here: the views must be found first, stored values must be loaded before they
	 * are read back, and each switch is set before its listener is attached.
	 */
	@Override
	public void KInit() {
		InitView();
		// When caching is off the size label is hidden; the worker thread started in InitView may
		// still set its text later, but the label stays invisible.
		if(!BasicsAttribute.IsCacheing)
			tv_cachesize.setVisibility(View.GONE);
		
		// These loads run before InitCheck and the ToCheck methods, which read the stored values
		// back.
		PhoneAttribute.GetInstance().InitReadIngMode();
		PhoneAttribute.GetInstance().InitImgSaveState();
		PhoneAttribute.GetInstance().InitImmersion();
		InitCheck();
		// Each ToCheck call sets its switch before the matching setListeners call, so the initial
		// setChecked never reaches the toggle listener.
		ToCheck();
		ToCheckPush();
		setListeners();
		
		ToCheckImmersion();
		setListenersPush();
		setListenersImmersion();
		
		super.KInit();
	}

	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}	
	
	/**
	 * Most clicks are wired to onClick here. rl_push and rl_immersion get this listener too, but
	 * the setListeners methods replace it later, because a view keeps only one click listener.
	 */
	private void InitView()
	{
		rela_feedback = (RelativeLayout) findViewById(R.id.rela_feedback);
		rela_feedback.setOnClickListener(this);
		
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);   
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setText("设置");
		
		btn_remove = (Button) findViewById(R.id.btn_remove);   
		btn_remove.setOnClickListener(this);
		
	  
		toggle_AutoPlay = (ToggleButton) findViewById(R.id.toggle_AutoPlay);
		toggle_push = (ToggleButton) findViewById(R.id.toggle_push);
		toggleButton_AutoPlay = (ImageButton)findViewById(R.id.toggleButton_AutoPlay);
		rl_AutoPlay = (RelativeLayout) findViewById(R.id.rl_AutoPlay);
		rl_immersion= (RelativeLayout) findViewById(R.id.rl_immersion);
		rl_immersion.setOnClickListener(this);
		
		
		relative_about = (RelativeLayout) findViewById(R.id.relative_about);
		relative_about.setOnClickListener(this);
		
		rela_set_inf_change_pass = (RelativeLayout) findViewById(R.id.rela_set_inf_change_pass);
		rela_set_inf_change_pass.setOnClickListener(this);
		
	    rg_set_inf_keep_way = (RadioGroup) findViewById(R.id.rg_set_inf_keep_way);
	    // The listener is attached before InitCheck runs, so the initial check from KInit already
	    // goes through onCheckedChanged and writes the save state back.
	    rg_set_inf_keep_way.setOnCheckedChangeListener(this);    
	    
	    rb_infkeep_photos = (RadioButton) findViewById(R.id.rb_infkeep_photos);
	    rb_infkeep_list = (RadioButton) findViewById(R.id.rb_infkeep_list);
	    
	    btn_changepath = (Button) findViewById(R.id.btn_changepath);   
		btn_changepath.setOnClickListener(this);   
		
		tv_path = (TextView) findViewById(R.id.tv_path);
	    
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		// Shows the current-version string resource followed by the installed version name.
		tv_version_name.setText(getResources().getString(R.string.current_version)+KPhoneTools.GetInstance().GetVersionName(mContext).toString());
	    
		rela_check_update = (RelativeLayout) findViewById(R.id.rela_check_update);
		rela_check_update.setOnClickListener(this);    
		
		rela_set_inf_exit = (RelativeLayout) findViewById(R.id.rela_set_inf_exit);
		rela_set_inf_exit.setOnClickListener(this);   
		
		tv_cachesize = (TextView) findViewById(R.id.tv_cachesize); 
		// Starts measuring the cache in the background; the label is filled in later by
		// txthandler.
		InitCacheText();
		
		toggleButton_AutoPlay_push = (ImageButton)findViewById(R.id.toggleButton_AutoPlay_push);
		rl_push = (RelativeLayout) findViewById(R.id.rl_push);
		rl_push.setOnClickListener(this);
		
		toggleButton_AutoPlay_immersion = (ImageButton)findViewById(R.id.toggleButton_AutoPlay_immersion);
		toggle_immersion = (ToggleButton) findViewById(R.id.toggle_immersion);
		InitPicSaveRoute();
		
		
		
		IsOpenImmersion();
		
	}
	
	//是否开启沉浸
	private void IsOpenImmersion() {
		// The immersive status bar needs API 19 (KitKat) or higher, so the row is hidden below
		// that.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){//启用沉浸
			rl_immersion.setVisibility(View.VISIBLE);
		}else{
			rl_immersion.setVisibility(View.GONE);
		}
	}
	private void InitCacheText() {
		// The two directory sizes are summed off the UI thread. The result is posted to txthandler
		// because views may only be changed on the main thread.
		new Thread(){
			public void run() {
			    long allcachesize = KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetContentCacheFile()))
			    		           +KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetListFile()));
			    // Integer division on a long truncates to whole megabytes before the float
			    // conversion. For example, 157,286,400 bytes gives 150.0 and 5,000,000 bytes gives
			    // 4.0.
			    float mb = allcachesize/1024/1024;
				Message msg = new Message();
				// Autoboxed to Float, which is the type handleMessage casts back to.
				msg.obj = mb;
				txthandler.sendMessage(msg);
				super.run();
			};
		}.start();
	}	
	/**
	 * Created while the activity is constructed on the main thread, so it delivers messages on
	 * that thread.
	 */
	Handler txthandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		  	float mb = (Float) msg.obj;
		  	 
		  	// A size of 100 MB or more shows the measured size. A size of 30 MB or less
		  	// never updates the label, so it keeps whatever the layout gave it.
		  	if(mb>=100){
		  		tv_cachesize.setText(mb+"MB");
		  	}else if(mb>30){
		  		tv_cachesize.setText(mb+"MB");
		  	}
		}
		
	};
	
	/**
	 * Does the same measurement as InitCacheText, but synchronously on the calling thread. The
	 * clear button uses it to choose which toast to show.
	 */
	private float CacheSize(){
				long allcachesize = KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetContentCacheFile()))
	    		           +KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetListFile()));
	    float mb = allcachesize/1024/1024;
		return mb;
	}	
	
	private void InitPicSaveRoute()
	{
		// When no custom route is stored (empty string), the default folder under storage is shown
		// instead.
		if(tv_path!=null){
			String path = PhoneAttribute.GetInstance().GetPicSavaRoute();
			if(path.equals("")){
			    tv_path.setText(KFileTools.GetInstance().getStorageDirectory2() + File.separator + PhoneAttribute.GetInstance().GetAcgImageFile());
			}else{
				tv_path.setText(path);				
			}
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The folder picked in ActivityFileBrowser becomes the picture module's save route.
		if(resultCode == RESULT_OK){
			PhoneAttribute.GetInstance().SetPicSavaRoute(data.getStringExtra("path"));
		}
	}
	@Override
	public void onResume() {
		// onActivityResult runs before onResume, so a folder just picked in the file browser is
		// already stored when this reads it.
		InitPicSaveRoute();
		super.onResume();
	}	
	private void setListeners() //给 toggle控件设置  监听
	{
		// ToggleListener reacts to the checked change. The thumb image and the whole row forward
		// their taps to toggle(), so all three flip the same state.
		toggle_AutoPlay.setOnCheckedChangeListener(new ToggleListener(this,true,toggle_AutoPlay,
				toggleButton_AutoPlay));
		View.OnClickListener clickToToggleListener = new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				toggle_AutoPlay.toggle();
			}
		};
		toggleButton_AutoPlay.setOnClickListener(clickToToggleListener);

		rl_AutoPlay.setOnClickListener(clickToToggleListener);
	}
	
	private void setListenersPush() //给 toggle控件设置  监听
	{
		// Same pattern as setListeners: the push ToggleButton holds the state, and the thumb and
		// the row toggle it.
		toggle_push.setOnCheckedChangeListener(new ToggleListenerPush(this,true,toggle_push,
				toggleButton_AutoPlay_push));
		
		View.OnClickListener clickToToggleListener = new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				toggle_push.toggle();
			}
		};
		toggleButton_AutoPlay_push.setOnClickListener(clickToToggleListener);

		rl_push.setOnClickListener(clickToToggleListener); 
	}
	
	private void setListenersImmersion() //给 toggle控件设置  监听
	{
		// Same pattern for the immersion switch. This replaces the onClick listener that InitView
		// gave rl_immersion.
		toggle_immersion.setOnCheckedChangeListener(new ToggleListenerImmersion(this,true,toggle_immersion,
				toggleButton_AutoPlay_immersion));
		
		View.OnClickListener clickToToggleListener = new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				toggle_immersion.toggle();
			}
		};
		toggleButton_AutoPlay_immersion.setOnClickListener(clickToToggleListener);

		rl_immersion.setOnClickListener(clickToToggleListener); 
	}	
	
	/**
	 * Reads the stored reading mode and lays out the custom switch to match. When on, the thumb
	 * gets the left alignment rule, the on drawable and right text gravity. When off, it is
	 * aligned to the ToggleButton's right edge and gets the off drawable and left gravity.
	 */
	private void ToCheck() 
	{  
		boolean ischeck=  PhoneAttribute.GetInstance().GetReadIngMode();      	  
		
		toggle_AutoPlay.setChecked(ischeck);
		RelativeLayout.LayoutParams  params =(RelativeLayout.LayoutParams)toggleButton_AutoPlay.getLayoutParams(); 
		if(ischeck) {   
			params.addRule(RelativeLayout.ALIGN_RIGHT,-1);  
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggleButton_AutoPlay); 
			toggleButton_AutoPlay.setLayoutParams(params);  //使layout更改生效  
			toggleButton_AutoPlay.setImageResource(R.drawable.progress_thumb_selector);
			toggle_AutoPlay.setGravity( Gravity.RIGHT | Gravity.CENTER);
		}  
		else {  
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_AutoPlay);  
			params.addRule(RelativeLayout.ALIGN_LEFT,-1);  
			toggleButton_AutoPlay.setLayoutParams(params); //使layout更改生效  
			toggleButton_AutoPlay.setImageResource(R.drawable.progress_thumb_off_selector);
			toggle_AutoPlay.setGravity( Gravity.LEFT | Gravity.CENTER);
		}  	
	}

	private void ToCheckPush() 
	{  
		//获取agreePush，默认是ON。
		boolean agreePush = PreferenceUtils.loadBooleanPreference(mContext, "agreePush", true);    
		// Unlike the other two switches, this value comes from PreferenceUtils and not from
		// PhoneAttribute.
		toggle_push.setChecked(agreePush);
		
		RelativeLayout.LayoutParams  params =(RelativeLayout.LayoutParams)toggleButton_AutoPlay_push.getLayoutParams(); 
		if(agreePush) {   
			params.addRule(RelativeLayout.ALIGN_RIGHT,-1);  
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggleButton_AutoPlay_push); 
			toggleButton_AutoPlay_push.setLayoutParams(params);  //使layout更改生效  
			toggleButton_AutoPlay_push.setImageResource(R.drawable.progress_thumb_selector);
			toggle_push.setGravity( Gravity.RIGHT | Gravity.CENTER);
		}  
		else {  
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_push);  
			params.addRule(RelativeLayout.ALIGN_LEFT,-1);  
			toggleButton_AutoPlay_push.setLayoutParams(params); //使layout更改生效  
			toggleButton_AutoPlay_push.setImageResource(R.drawable.progress_thumb_off_selector);
			toggle_push.setGravity( Gravity.LEFT | Gravity.CENTER);
		}  	
	}
	
	/**
	 * Same layout logic as ToCheck, driven by the stored immersion mode.
	 */
	private void ToCheckImmersion() 
	{  
		boolean ischeck=  PhoneAttribute.GetInstance().GetImmersionMode();      	  
		
		toggle_immersion.setChecked(ischeck);
		RelativeLayout.LayoutParams  params =(RelativeLayout.LayoutParams)toggleButton_AutoPlay_immersion.getLayoutParams(); 
		if(ischeck) {   
			params.addRule(RelativeLayout.ALIGN_RIGHT,-1);  
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggleButton_AutoPlay_immersion); 
			toggleButton_AutoPlay_immersion.setLayoutParams(params);  //使layout更改生效  
			toggleButton_AutoPlay_immersion.setImageResource(R.drawable.progress_thumb_selector);
			toggle_immersion.setGravity( Gravity.RIGHT | Gravity.CENTER);
		}  
		else {  
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_immersion);  
			params.addRule(RelativeLayout.ALIGN_LEFT,-1);  
			toggleButton_AutoPlay_immersion.setLayoutParams(params); //使layout更改生效  
			toggleButton_AutoPlay_immersion.setImageResource(R.drawable.progress_thumb_off_selector);
			toggle_immersion.setGravity( Gravity.LEFT | Gravity.CENTER);
		}  	
	}	
	
	/**
	 * A true save state means album mode and false means list mode. onCheckedChanged and the
	 * change-path button use the same mapping.
	 */
	private void InitCheck()
	{
		if(PhoneAttribute.GetInstance().GetImgSaveState()){
			rg_set_inf_keep_way.check(rb_infkeep_photos.getId());
		}else{
			rg_set_inf_keep_way.check(rb_infkeep_list.getId());
		}		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int position) {
		// Checking the already checked button inside this callback does nothing in RadioGroup, so
		// these calls do not loop.
		switch (group.getCheckedRadioButtonId()) {
        case R.id.rb_infkeep_photos: // 相册	  
        	PhoneAttribute.GetInstance().SetImgSaveState(true);
        	rg_set_inf_keep_way.check(rb_infkeep_photos.getId());
            break;           
        case R.id.rb_infkeep_list:  // 列表	  
        	// getSDPath returns Environment.DIRECTORY_PICTURES only when external storage is not
        	// mounted. In that case list mode is refused and the group switches back to album,
        	// which re-enters this method through the photos case and stores true.
        	if(getSDPath().equals(Environment.DIRECTORY_PICTURES)){
        		rg_set_inf_keep_way.check(rb_infkeep_photos.getId());
    			KPhoneTools.GetInstance().ShowToast(mContext, "对不起，您的SD卡不存在!", 200,0, 0, 0);
        		break;
        	}	  
            PhoneAttribute.GetInstance().SetImgSaveState(false); 
            rg_set_inf_keep_way.check(rb_infkeep_list.getId());
        	break;   
        default:
            break;
		}
	}

	
	 /**
	  * Returns the external storage root when it is mounted, otherwise the DIRECTORY_PICTURES
	  * constant. onCheckedChanged compares against that constant to detect a missing card.
	  */
	 public  String getSDPath(){ 
	        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
	        if  (sdCardExist) {                               
	            return Environment.getExternalStorageDirectory().toString();  
	        }else{
	             return Environment.DIRECTORY_PICTURES;
	        }
	 }


	
	@Override
	public void onClick(View view) {
		switch( view.getId() ){
		    case R.id.relative_back:
				finish();
		    	break;
		    case R.id.btn_remove:
		    	// Below 6 MB only a toast is shown. From 6 MB up, with caching enabled, the
		    	// success toast appears as soon as MyService is started, and the size label is
		    	// hidden.
		    	if(CacheSize()<6){
		    		KPhoneTools.GetInstance().ShowToastCENTER(mContext,"已经很干净了");
		    	}else{
			    	if(!BasicsAttribute.IsCacheing){
			    		KPhoneTools.GetInstance().ShowToastCENTER(mContext,"已经很干净了");
			    		return;
			    	}
			    	KPhoneTools.GetInstance().ShowToastCENTER(mContext,"清理已完成");
				    Intent service = new Intent(mContext,MyService.class); 
					startService(service);   
					tv_cachesize.setVisibility(View.GONE);
		    	}
				break;
		    case R.id.btn_changepath://更改图片保存路径
		    	// The path can be changed only in list mode. Request code 1 comes back through
		    	// onActivityResult.
		    	if( !PhoneAttribute.GetInstance().GetImgSaveState() ){//只有在列表模式时才能修改路径
		            Intent intent3 = new Intent(mContext,ActivityFileBrowser.class);
				    startActivityForResult(intent3, 1);			    			
		    	}else{
		    		KPhoneTools.GetInstance().ShowToastCENTER(mContext,"相册不允许修改路径");
		    	}
		    	break;
		    case R.id.rela_check_update://检测更新	
		    	// Logs the tap as a Baidu Mobile Stats event before the version check.
		    	StatService.onEvent(mContext, "check_version_click", "");
		    	
		    	if(UpVersionManage.GetInstance().CheckVersionUpData()){
					 MyDiaLog.GetInstance().ShowUpLoadAppDiaLog(mContext);//自定义更新
				}else{
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(R.string.noupdataversion));
				}
		    	break;
		    case R.id.rela_feedback://意见反馈
                Intent intent = new Intent(mContext,FeedbackActivity.class);
   			    startActivity(intent);
    	        break; 
    	    case R.id.relative_about://关于软件
		    	Intent intent1 = new Intent(mContext,AboutActivity.class);
			    startActivity(intent1);
    			break;
    	    case R.id.rela_set_inf_change_pass://密码设置
		    	Intent intent2;
		    	// Logged-out users are sent to the login screen instead of the password screen.
		    	if(!UserCenter.GetInstance(mContext).GetUserData().IsLoGin()){
		    		intent2 = new Intent(mContext,UserLoginActivity.class);
		        	
		    	}else{
		    		intent2 = new Intent(mContext,ChangePasswordActivity.class);
		    	}	
		    	
			    startActivity(intent2);
    			break;
    	    case R.id.rela_set_inf_exit://退出登录
    	    	if(!UserCenter.GetInstance(mContext).GetUserData().IsLoGin())
        		{
        			KPhoneTools.GetInstance().ShowToastCENTER(mContext,"您还未登录");
        			break;
        		}	 //退出登录后清空数据，然后通知退出登录事件
        		// User data is cleared before the exit-login event is raised.
        		UserCenter.GetInstance(mContext).ClearUserData();        		
        		KPhoneTools.GetInstance().ShowToastCENTER(mContext,"成功退出登录");
        		EventManage.GetInstance().GetExitLoginEvent();
    	    // The exit case has no break and falls into default, which only breaks.
    	    default:
		    	break;
		}
		
	}
	

	
}
