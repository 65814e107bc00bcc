/*
 * Started service that trims two cache folders as soon as it is created. Deletion runs on a
 * separate thread while BasicsAttribute.IsCacheing is false; the handler then runs RemoveR on the
 * main thread, which sets the flag back to true and stops the service. The cleanup runs once per
 * service creation, because onStart does nothing.
 */
package com.prisavia.everyimage.uitools;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.prisavia.everyimage.manage.BasicsAttribute;
import dordario.tools.file.KFileTools;

import java.io.File;

/** 
 * 清理缓存服务
 */
public class MyService extends Service { 

	/**
	 * Created when the service is constructed on the main thread, so RemoveR runs there.
	 */
	Handler handler = new Handler();
	float AllCacheSize = 0;
	
	private Runnable RemoveR = new Runnable() { 
		@Override 
		public void run() {   
			BasicsAttribute.IsCacheing = true;
			// The service stops itself once the cleanup thread finishes.
			stopService(new Intent(getApplicationContext(),MyService.class));  
			onDestroy();
		} 
	};   

	@Override 
	public IBinder onBind(Intent intent) { 
		return null;
	} 
	@Override 
	public void onCreate() { 
		RemoveFile();
	} 
	@Override 
	public void onStart(Intent intent, int startId) { 
	} 
	@Override 
	public void onDestroy() { 
	} 
	/*** 
	 * Description:删除指定的缓存 
	 **/ 
	private void RemoveFile(){  
		BasicsAttribute.IsCacheing = false;
		// Total cache in megabytes, for example 3145728 bytes gives 3.0.
		AllCacheSize = CacheSize();
		new Thread() {  
			@Override  
			public void run() {   
				// Deletes the oldest file until the folder is at most 1 byte in size; if a delete
				// removes nothing, the loop stops.
				int count;
				while(KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetContentCacheFile()))>1){
					count = new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetContentCacheFile()).list().length;
					KFileTools.GetInstance().deleteOldestFile(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetContentCacheFile()));
					if(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetContentCacheFile()).list().length >= count) break;
				}  
				// Same rule as the loop above, applied to the list folder.
				while(KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetListFile()))>1){
					count = new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetListFile()).list().length;
					KFileTools.GetInstance().deleteOldestFile(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetListFile()));
					if(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetListFile()).list().length >= count) break;
				} 
				// A zero delay still sends RemoveR to the handler's thread rather than running it
				// on this worker.
				handler.postDelayed(RemoveR, 0);
			}  
		}.start();
	}
	/*** 
	 * Description: 获取缓存大小
	 **/
	private float CacheSize(){
		// Bytes of both cache folders added together.
		long allcachesize = KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetContentCacheFile()))+
				KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetListFile())); 
		// Division is done in float, so results keep fractions of a megabyte.
		float mb = allcachesize/1024f/1024f; 
		return mb;
	} 
}
