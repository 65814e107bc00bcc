/*
 * Holds app-wide settings and device helpers in one shared instance. It keeps fixed folder and
 * file names, cache size limits, and boolean reading, immersion and image-save options; the
 * options live in memory and are persisted as short text flags through KFileTools. It also offers
 * small utilities for screen size, layout sizing, the soft keyboard, input checks, time formatting
 * and image loading. Each Set method updates its field and writes a flag into the settings folder
 * named by GetSetUpFile(), and each Init method reads that flag back into the field. An Init call
 * is therefore needed at startup before the matching Get returns the stored choice rather than the
 * field default of true. Screen width and height are measured once and then cached.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.img.KImgMemoryTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneAttribute {

	/***************************** Attribute Start **************************************/
	
	public static PhoneAttribute m_oInstance = new PhoneAttribute();
	
	/**
	 * Returns the shared instance, recreating it if the public field was set to null; the field is
	 * created eagerly, so the null branch runs only after outside code clears it.
	 */
	public static PhoneAttribute GetInstance() {
		if(m_oInstance == null) {
			m_oInstance = new PhoneAttribute();
		}
		return m_oInstance;
	}
	
	/** 关于路由参数 **/
	public static String AboutUrl = "";
	
	/** 用户协议 **/
	public static String UserLoginAgreementUrl = "";
	
	public final String AGREEMENTURL = "http://portal.example/article.php?m=Index&a=content2&aid=2946";
	/** 存放类型字段 **/
	final String[] m_zFileList = {"Main" , "Setup" , "AcgImage" , "ListCache" , "Cache" , "ContentCache" , "User", "UpDataVerion" , "Search" , "TemporaryFile" , "BoutiqueAtlas" , "Data" ,"QA"};
	
	/** 存放文件字段 **/
	private final String[] m_zTxtList = { "readingmode.txt" , "picsavestate.txt" , "picsaveroute.txt" , "hitSearch.txt" , "Immersion.txt" , "qa.txt"};
	
	/** Main下分类文件 **/
	private final String[] m_zTxtMainList = { "goodimg.txt" , "fan.txt" , "gallery.txt" , "subgather.txt" };

	/** 缓存大小 **/
	private int m_nCacheSize = 1024 * 1024 * 30;
	
	/** 文章内容缓存大小 **/
	private int m_nContentCacheSize = 1024 * 1024 * 20;

	/** 最少保留多少缓存 **/
	private int m_nClearAllCache = 0;
	
	/** ACG缓存大小 **/
	private int m_nAcgImage = 1024 * 1024 * 500;
	
	/** 屏幕宽度保存值 **/
	private int m_nScWidth = 0;
	
	/** 屏幕高度保存值 **/
	private int m_nScHigth = 0;
	
	/** 保存当前检测的类型 **/
	private boolean m_bISReadIngModeType = true;
	
	/** 沉浸模式保存 **/
	private boolean m_bISopen_immersion = true;
	
	/** 保存图片保存状态 **/
	private boolean m_bISm_bISImgSaveState = true;
	
	
	/*****************************  Attribute End **************************************/
	

	/*****************************  Get Type Start **************************************/
	
	public int GetUserSize(){
		// Fixed at the largest int value, 2147483647, rather than a measured size.
		int maxSize = Integer.MAX_VALUE;
		return maxSize;
	}
	
	/** 返回文件夹最大空间 **/
	public int GetCaCheSize(){
		// 30 MiB, i.e. 1024*1024*30 = 31457280 bytes; nothing in this class changes it.
		return m_nCacheSize;
	}

	
	/** 返回清除所有缓存中最低保留值,用于检测清除的最小值 **/
	public int GetClearAllCache()
	{
		// Zero, since the field is never assigned anywhere else in this class.
		return m_nClearAllCache;
	}


	/** 返回分类壁纸大小 **/
	public int GetAcgImage(){
		// 500 MiB = 524288000 bytes, still well under the int limit of 2147483647.
		return m_nAcgImage;
	}

	/** 返回ContentCache大小 **/
	public int GetContentCaCheSize(){
		// 20 MiB = 20971520 bytes.
		return m_nContentCacheSize;
	}

	/**
	 * Returns the array itself, so a caller that writes into it changes the folder names every
	 * getter below returns.
	 */
	public String[] GetFileList(){
		return m_zFileList;
	}
	public String GetMainFile() {
		// The getters below index the folder array by position, so reordering m_zFileList changes
		// which folder each one returns.
		return m_zFileList[0];
	}
	
	/** 获取设置目录 **/
	public String GetSetUpFile() {
		return m_zFileList[1];
	}
		
	/** 壁纸缓存目录 **/
	public String GetAcgImageFile() {
		return m_zFileList[2];
	}
	
	/** 存放最新目录 **/
	public String GetListFile() {
		return m_zFileList[3];
	}
	
	/** 存放图片缓存 **/
	public String GetCacheFile(){
		return m_zFileList[4];
	}
	
	/** 文章内容缓存 **/
	public String GetContentCacheFile(){
		return m_zFileList[5];
	}

	/** 用户头像缓存 **/
	public String GetUserHeadCacheFile(){
		return m_zFileList[6];
	}
	
	/** 保存更新版本 **/
	public String GetUpDataVersionFile() {
		return m_zFileList[7];
	}
	
	/** 搜索缓存路径 **/
	public String GetSearchFile(){
		return m_zFileList[8];
	}
	
	public String GetTemporaryFile(){
		return m_zFileList[9];
	}
	
	public String GetBoutiqueAtlas(){
		return m_zFileList[10];
	}
	
	public String GetQAFile(){
		// Takes the last entry, index 12, of the folder array.
		return m_zFileList[12];
	}
	
	public String GetMainTxt(int type)
	{
		// type is 1-based: 1 gives goodimg.txt and 4 gives subgather.txt; 0 or anything above 4
		// throws ArrayIndexOutOfBoundsException.
		return m_zTxtMainList[type-1];
	}
	/*****************************  Get Type End **************************************/
	
	
	/******************************* Read File SD Start **************************************/
	/** 保存读写选择文件 **/
	public String GetIsFullScreenTxt(){
		return m_zTxtList[0];
	}
	/** 图片保存状态文件 **/
	public String GetImgSaveStateTxt(){
		return m_zTxtList[1];
	}
	
	/** 图片保存路由 **/
	public String GetImgSaveRouteTxt()
	{
		return m_zTxtList[2];
	}

	/** 查询关键字记录文件 **/
	public String GetHitSearchTxt()
	{
		return m_zTxtList[3];
	}

	public String GetImmersionTxt()
	{
		return m_zTxtList[4];
	}
	
	
	/** QA记录文件 **/
	public String GetQATxt()
	{
		return m_zTxtList[5];
	}
	
	/** 保存选项 **/
	public void SetReadIngMode(Boolean type) {
		// true is stored as "2" and false as "1"; InitReadIngMode treats only "1" as off.
		if(type == true){
			m_bISReadIngModeType = true;
			KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() ,  GetInstance().GetIsFullScreenTxt() , "2");
		}else{
			m_bISReadIngModeType = false;
			KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), GetInstance().GetIsFullScreenTxt(), "1");
		}
	}

	/** 保存沉浸选项 **/
	public void SetImmersion(Boolean type) {
		// Same encoding as SetReadIngMode, "2" for on and "1" for off, in the Immersion file that
		// InitImmersion reads.
		if(type == true){
			m_bISopen_immersion = true;
			KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() ,  GetInstance().GetImmersionTxt() , "2");
		}else{
			m_bISopen_immersion = false;
			KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), GetInstance().GetImmersionTxt(), "1");
		}
	}
	
	/** 读取选项 **/
	public void InitReadIngMode() {
		// Any returned text other than "1" leaves the mode on, so on is the default.
		if(KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetIsFullScreenTxt()).equals("1")) {
			m_bISReadIngModeType = false;
		}else {
			m_bISReadIngModeType = true;
		}
	}

	/** 读取沉浸选项 **/
	public void InitImmersion() {
		// Only "1" turns immersion off; any other text keeps it on.
		if( KFileTools.GetInstance().ReadTxtForFile(GetInstance().GetSetUpFile(), 
				GetInstance().GetImmersionTxt()).equals("1") ) {
			m_bISopen_immersion = false;
		}else {
			m_bISopen_immersion = true;
		}
	}
	
	
	public Boolean GetReadIngMode()
	{
		return m_bISReadIngModeType;
	}

	public Boolean GetImmersionMode()
	{
		return m_bISopen_immersion;
	}
	
	/** 执行保存图片保存状态 **/
	public void SetImgSaveState(Boolean type) {
		// Here "1" means saving is on and "2" means off, the encoding InitImgSaveState expects.
		if(type == true) {
			m_bISm_bISImgSaveState = true;
			KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() ,  GetInstance().GetImgSaveStateTxt() , "1");
		}else {
			m_bISm_bISImgSaveState = false;
			KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() , GetInstance().GetImgSaveStateTxt(), "2");
		}
	}
	
	/** 执行保存沉浸状态 **/
	public void SetImmersionState(Boolean type) {
		// Writes the same Immersion file as SetImmersion but with "1" for on and "2" for off, the
		// encoding InitImmersionState reads.
		if(type == true) {
			m_bISopen_immersion = true;
			KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() ,  GetInstance().GetImmersionTxt() , "1");
		}else {
			m_bISopen_immersion = false;
			KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() , GetInstance().GetImmersionTxt(), "2");
		}
	}
	
	/** 进入系统初始化图片保存状态 **/
	public void InitImgSaveState() {
		// Only "2" turns saving off; any other text keeps the default of on.
		if(KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetImgSaveStateTxt()).equals("2")) {
			m_bISm_bISImgSaveState = false;
		}else {
			m_bISm_bISImgSaveState = true;
		}
	}
	
	/** 进入系统初始化沉浸 **/
	public void InitImmersionState() {
		// Only "2" turns immersion off here; any other text keeps it on.
		if(KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetImmersionTxt()).equals("2")) {
			m_bISopen_immersion = false;
		}else {
			m_bISopen_immersion = true;
		}
	}
	
	/** 直接读取 **/
	public String GetOneImgSaveState(){
		// Returns the raw stored flag without updating the in-memory field.
		return KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetImgSaveStateTxt());
	}
	
	public Boolean GetImgSaveState()
	{
		return m_bISm_bISImgSaveState;
	}


	public Boolean GetimmersionState()
	{
		return m_bISopen_immersion;
	}

	/** 获取图片存储路由 **/
	public String GetPicSavaRoute()
	{
		// Read fresh from disk on every call; no copy is kept in memory.
		String speedtype = KFileTools.GetInstance().ReadTxtForFile( GetSetUpFile() ,  GetImgSaveRouteTxt() );
		return speedtype;
	}
	
	/** 保存图片存储路由 **/
	public void SetPicSavaRoute(String path)
	{		
		KFileTools.GetInstance().SaveTxtForFile( GetSetUpFile() ,  GetInstance().GetImgSaveRouteTxt() ,path); 
	} 

	/**
	 * 获取屏幕宽度，失败时返回720
	 */
	public int GetScWidth(Context c) {
		try{
			
			// Zero means not measured yet, so a measured width of 0 would be queried again on each
			// call.
			if (m_nScWidth != 0) {
				return m_nScWidth;
			} else {
				m_nScWidth = KPhoneTools.GetInstance().GetPhotoScreenSize(c).x;
				return m_nScWidth;
			}
		}catch(Exception ex){
			// A failed lookup returns 720 without caching it, so the next call tries again.
			return 720;
		}	
	}
	
	public int dip2px(Context context, float dpValue) {    
	     // Rounds to the nearest pixel for positive values: at density 2.0, 10.3 dp gives 20.6 +
	     // 0.5 = 21.1, cast to 21.
	     final float scale = context.getResources().getDisplayMetrics().density;    
	      return (int) (dpValue * scale + 0.5f);    
	}

	public int GetScHigth(Context c) {
		try{
			if (m_nScHigth != 0) {
				return m_nScHigth;
			} else {
				// Same caching as GetScWidth, with 1280 as the uncached fallback.
				m_nScHigth = KPhoneTools.GetInstance().GetPhotoScreenSize(c).y;
				return m_nScHigth;
			}
		}catch(Exception ex){
			return 1280;
		}	
	}

	
	public void SetViewWH(View view,int w ,int h)
	{
		// A null view is ignored; if the view has no layout params, the access throws inside the
		// try and only the stack trace is printed.
		if(view != null)
		{
			try
			{
				ViewGroup.LayoutParams para ;
				para = view.getLayoutParams();  
				para.width = w;
				para.height = h;
				view.setLayoutParams(para);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}		
	}
	
	public void SetImgWH(View v , int m_Width , float Widthscr)
	{
		ViewGroup.LayoutParams para;
		para = v.getLayoutParams(); 
		// Widthscr is a width-to-height ratio: width 720 with ratio 1.5 gives height 480, and any
		// fraction is dropped by the int cast.
		float newh = (float)m_Width / Widthscr;
		para.height = (int) newh;
		para.width = m_Width;
		v.setLayoutParams(para);
	}
	
	/**
	 * 获取手机厂商和型号
	 */
	public String queryPhoneType()
	{
		String s= "nan";
		try
		{
			// Joins maker and model with a comma; any exception leaves "nan".
			s = Build.MANUFACTURER+","+Build.MODEL;			
		 	if (s == null || s.equals(""))
	           s = "nan";
	    }
		catch (Exception e)
		{			
			s = "nan";
	    }
	 	return s;
	}
	
	public int getStatusBarHeight(Context context){
		int statusBarHeight = 0;
		try{
			// Reads the platform's internal status bar dimension id by reflection, then resolves
			// it to pixels; any failure returns 0.
			Class<?>c= Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			int x=Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
		}
		return statusBarHeight;
	}
	
	/** 在相册中显示 **/
	public void Refresh(Context context,String file){
		// Both branches send the same media-scanner broadcast so the file shows up in the gallery;
		// only the older-version branch swallows exceptions.
		if (hasKitkat()) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(new File(file))));
		} else {
			try {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(file))));
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * 是否是android 4.4及以上版本
	 * 
	 * @return 是否是version 4.4及以上
	 */
	public boolean hasKitkat() {
		// KITKAT is API level 19.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	public String GetInputCommentmsg(String txt)
	{
		// Removes only ASCII space characters: "a b c" becomes "abc", while tabs and newlines
		// stay.
		String commentmsg = txt.replace(" ", "");
		return commentmsg;
	}
	
	/**
	 * 使输入框出现
	 * @param view
	 */
	public void InputBoxShow(View view)
	{
		// The view must be focusable and hold focus before showSoftInput will open the keyboard
		// for it.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		InputMethodManager inputManager =(InputMethodManager)view.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManager.showSoftInput(view , 0);  
	}
	/**
	 * 关闭输入框
	 * @param v
	 * @param context
	 */
	public void closeInputBox(View v,Context context)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	     // isActive() with no argument reports whether any view is currently served by the input
	     // method; the hide request uses the window token of v.
	     boolean isOpen=imm.isActive();
	       if(isOpen)
	       {
	              imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	       }
	   }
	
	
	/** 判断是不是邮箱  **/
	 public boolean isEmail(String email)
	 {
	  String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
	  Pattern p=Pattern.compile(str); 

	  Matcher m=p.matcher(email); 

	  return m.matches(); 
	 }
	 
	 /**
	  * 判断手机号码
	  * @param photonum
	  * @return
	  */
	 public Boolean isMobile(String photonum){
		 Boolean b = true;
		 
		 // The first character is read before the length check, so an empty string throws
		 // StringIndexOutOfBoundsException.
		 String mobliefirstnum = String.valueOf(photonum.charAt(0));
		 ArrayList<String> phototwonum  = new ArrayList<String>();
		 phototwonum.add("3");
		 phototwonum.add("4");
		 phototwonum.add("5");
		 phototwonum.add("8");
		 // Valid only with 11 characters, a leading 1 and a second character of 3, 4, 5 or 8:
		 // "15012345678" passes, "12012345678" fails on the second character; later characters are
		 // not checked.
		 if(photonum.length()!=11){
			 b = false;
		 }else if(!mobliefirstnum.equals("1")){
				 b = false;
		 }else {
				 Boolean phototwonumerr = false;
				 String mobliefirstnum2 = String.valueOf(photonum.charAt(1));
				 for (int i = 0; i < phototwonum.size(); i++) {
				 		if(phototwonum.get(i).equals(mobliefirstnum2)){
				 			phototwonumerr =true;		 				
				 		}
				 }
				 if (!phototwonumerr) {
					 b = false;
				 }else{
					 b = true ;
				 }
			 }
		return b;
	 }

	 /**
	  * 判断是不是账户名字合法
	  * 
	  */
	 public Boolean IsAccount(String account){
		 // matches() needs the whole string to fit: 2 to 20 characters drawn from letters, digits,
		 // _ ! @ . * % and the common CJK ideograph range.
		 String regEx = "^[a-zA-Z0-9_!@.*%\u4e00-\u9fa5]{2,20}";
		 Pattern pattern = Pattern.compile(regEx);
		 Matcher matcher = pattern.matcher(account);
		 return matcher.matches();
	 }
	
	/*****************************  Verification End **************************************/
	
	
	/**
	 * 转化时间戳
	 * @param time
	 * @return
	 */
	 public String getStrTimeToYear(String time){
	       String re_StrTime = "";
	       // An empty string returns ""; non-numeric text throws NumberFormatException from
	       // Long.valueOf.
	       if(time.equals("")){
	    	   re_StrTime = "";
	       }else{
		        SimpleDateFormat sdf= new SimpleDateFormat("yyyy.MM.dd HH:mm"); 
		        // 例如：time=1291778220（秒）
		        long loc_time = Long.valueOf(time);
		        // Seconds are multiplied by 1000L to get milliseconds, and the date is formatted
		        // in the device's default time zone.
		        re_StrTime = sdf.format(new Date(loc_time*1000L));
	       }	       
	       return re_StrTime;
	  }
	 
	 /**
	  * 获取系统当前时间
	  * @return 当前时间字符串
	  */
	public String getNowTime(){
		Date now=new Date();
		// Uses the same pattern as getStrTimeToYear, so both produce the same layout.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd HH:mm");
		return dateFormat.format(now);
	}
	
	/**
	 * 加载重重复的网络图片
	 * @param picurl 图片的网络路径
	 * @param view 加载图片的 ImageView
	 */
	public void disPlayImage(Context c , final String picurl , final ImageView view , String filename ,
			final int defultpic , final KImgMemoryTools.BitMapProssesListener listener){
		
		// Passes straight through to KImgMemoryTools, with the arguments reordered to view, url,
		// default picture, file name, listener.
		KImgMemoryTools.GetInstance(c).disPlayImage( view , picurl , defultpic , filename , listener);
	}
	
	
	
}
