/*
 * Static helpers for launching, detecting and installing apps, and for scanning the download
 * folder for package archives whose app is already installed. That folder's path comes from
 * KFileTools with FILE_DOWNLOAD_DIR, and CheckAppIsBudle and startBuildAPP look a file up there by
 * name. The two background scans combine CheckAppIsBudle with IsHaveForAppName to pick archives,
 * then either delete them or total their size, and report the outcome through a listener method.
 * Both version helpers return "1.0" when no package info is available.
 */
package com.beltetec.ydqgamelib.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.intent.FileUris;
import dordario.tools.file.KFileTools;

import java.io.File;

/**
 * I手游工具
 * */
public class KAppTools 
{
	
	//启动app
	public static void startAPP(Context context, String appPackageName)
	{		
		try
		{
			// With no launchable activity for the package, the intent or start fails and the error
			// is swallowed, so nothing happens.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
			context.startActivity(intent);
		}
		catch(Exception e)
		{}
	}
	//检查app是否安装
	public static Boolean CheckAppIsHave(Context context, String packagename)
	{
		try { 
		PackageManager packageManager = context.getPackageManager(); 
		
		// GET_UNINSTALLED_PACKAGES also matches apps removed but with data kept; an unknown name
		// throws and yields false.
		packageManager.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES); 
		return true; 
		} catch(Exception e) 
		{
		return false;
		}
	}
	//判断app是否下载
	public static Boolean CheckAppIsBudle(String appname)
	{
		File file=new File(KFileTools.GetInstance().GetFilePath(FileAttribute.FILE_DOWNLOAD_DIR)+File.separator+appname);
		return file.exists();
	}
	
	public static void startBuildAPP(Context context, String appname) 
	{
		File file=new File(KFileTools.GetInstance().GetFilePath(FileAttribute.FILE_DOWNLOAD_DIR)+File.separator+appname);
		// A missing file makes this a silent no-op.
		if(file.exists())
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
	        // The file is shared as a content URI from FileUris with read permission granted, so
	        // the installer can open it.
	        i.setDataAndType(FileUris.getFileUri(context, FileUris.getAuthority(context), file), "application/vnd.android.package-archive");
	        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        context.startActivity(i);
		}
	}
	//检查apk文件对应的应用是否已安装
	private static Boolean IsHaveForAppName(Context c,String path)
	{
		PackageManager pm = c.getPackageManager();
		// The package name is read from the archive itself; an unparsable file gives null and
		// therefore false.
		PackageInfo info = pm.getPackageArchiveInfo(path,
		                      PackageManager.GET_ACTIVITIES);
		if(info != null){
			if(CheckAppIsHave(c,info.packageName))
			{
			  return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}
	//获取安装包的内部版本号
	public static String GetAppVersionCode(Context c,String packagename)
	{
		PackageInfo pinfo = null;
		try {
			pinfo = c.getPackageManager().getPackageInfo(packagename,
			        PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		if(pinfo==null)
		{
			// An installed package returns its integer versionCode as text, for example "23"; a
			// missing one returns "1.0".
			return "1.0";
		}
		else
		{
			return String.valueOf(pinfo.versionCode);
		}
		
	}
	
	//获取本地apk的内部版本号
	public static String GetAppVersionCodeForAPK(Context c,String app_path)
	{
		PackageInfo info = c.getPackageManager().getPackageArchiveInfo(app_path,
                PackageManager.GET_ACTIVITIES);
		if(info!=null)
		{
			return String.valueOf(info.versionCode);
		}
		else
		{
			return "1.0";
		}
    }
	
	/**
	 * 删除可清理的安装包
	 * */
	//删除已安装的內部下载游戏包
	public static void DelApkFile(final Context c,final DelAPKListener listener)
	{
		// The lock only covers starting the thread; the scan and the listener calls run on the new
		// thread without it.
		synchronized(c)
		{
			new  Thread()
			{  
				public void run() 
				{  	
					try
					{			
						File[] files = new File(KFileTools.GetInstance().GetFilePath(FileAttribute.FILE_DOWNLOAD_DIR)).listFiles();	        
				        // If the folder does not exist, listFiles returns null, this line throws,
				        // and the catch reports OnErr.
				        if(files.length<1)
				        {
				        	if(listener!=null)listener.OnNoClear();
				        	return;
				        }
				        
				        int delnums=0;
				        for (File file : files) 
				        {
				        	String apkname=file.getName();
				        	// The name comes from the same folder, so this holds for every listed
				        	// file.
				        	if(CheckAppIsBudle(apkname))
				        	{
					        	if(IsHaveForAppName(c,file.getPath()))
					        	{
					        		// The result of delete is not checked, so delnums counts
					        		// attempted deletions.
					        		file.delete();
					        		delnums++;
					        	}
				        	}
			            } 
		             
				    	 // OnNoClear means nothing matched; OnComplete fires only after at least
				    	 // one deletion.
				    	 if(delnums<1)
				    	 {
				    		 if(listener!=null)listener.OnNoClear();
				    		 return;
				    	 }
				    	 if(listener!=null)listener.OnComplete();
						
					}
					catch(Exception e)
					{				
						if(listener!=null)listener.OnErr();
					}
				}			
			}.start();
		}
	}
	
	/**
	 * 计算可清理的安装包信息
	 * */
	public static void GetCleatApkFileInfo(final Context c,final APKFileInfoListener listener)
	{
		synchronized(c)
		{
			new  Thread()
			{  
				public void run() 
				{  	
					try
					{			
						File[] files = new File(KFileTools.GetInstance().GetFilePath(FileAttribute.FILE_DOWNLOAD_DIR)).listFiles();	        
				        if(files.length<1)
				        {
				        	if(listener!=null)listener.OnNoClear();
				        	return;
				        }
				        
				        int filenums=0;
				        long filesize=0;
				        for (File file : files) 
				        {
				        	String apkname=file.getName();
				        	if(CheckAppIsBudle(apkname))
				        	{
					        	if(IsHaveForAppName(c,file.getPath()))
					        	{
					        		try
					        		{
					        			// Sizes are summed in bytes; for example archives of 10 MB
					        			// and 5 MB give OnComplete(2, 15728640).
					        			filesize+=file.length();
					                	filenums+=1;
					        		}
					        		catch(Exception e)
					        		{}
					        	}
				        	}
			            } 
		             
				    	 if(filenums<1)
				    	 {
				    		 if(listener!=null)listener.OnNoClear();
				    		 return;
				    	 }
				    	 if(listener!=null)listener.OnComplete(filenums,filesize);
						
					}
					catch(Exception e)
					{				
						if(listener!=null)listener.OnErr();
					}
				}			
			}.start();
		}
	}
	
	//回调
	public interface DelAPKListener
	{
		public void OnNoClear();
		public void OnComplete();
		public void OnErr();
	}
	
	//回调
	public interface APKFileInfoListener
	{
		public void OnNoClear();
		public void OnComplete(int fileNum,long fileSize);
		public void OnErr();
	}
	
}
