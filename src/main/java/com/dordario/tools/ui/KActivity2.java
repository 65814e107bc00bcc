/*
 * Base activity whose lifecycle callbacks first run an empty, overridable K-prefixed hook and then
 * the framework method, so overrides need not call super. A saved Bundle goes to GetKBundle before
 * KCreate, which leads through KInit to KInitView. KLoadData starts a KURLLoader request tagged
 * with an index and forwards its start, progress and fault events to hooks. Completion passes to a
 * new thread and is then posted through m_oHandler, so KLoadDataComplete runs on the main thread.
 */
package com.dordario.tools.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dordario.tools.http.KURLLoader;

public class KActivity2 extends Activity
{
    Handler m_oHandler = new Handler();
    
    public void onCreate(Bundle savedInstanceState){
    	// Only a recreated activity has saved state, so GetKBundle is skipped on first launch; it
    	// runs before KCreate so restored values exist during init.
    	if(savedInstanceState!=null){
    		GetKBundle(savedInstanceState);
    	}
    	KCreate();
    	super.onCreate(savedInstanceState);
    }
    
    public void onStart(){
    	KStart();
    	super.onStart();
    }
    
    public void onRestart(){
    	KRestart();
    	super.onRestart();
    }
    
    public void onResume(){
    	KResume();
    	super.onResume();
    }
    
    public void onPause(){
    	KPause();
    	super.onPause();
    }
    
    public void onStop(){
    	KStop();
    	super.onStop();
    }
    
    public void onDestroy(){
    	KDestroy();
    	super.onDestroy();
    }
    
    public void onSaveInstanceState(Bundle bundle){
    	// Subclass values go into the same bundle that the framework then fills with its own
    	// state.
    	SetKBundle(bundle);
    	super.onSaveInstanceState(bundle);
    }
    
    // To Bundle
    protected void SetKBundle(Bundle bundle){
    	
    }
    
    // Get Bundle
    protected void GetKBundle(Bundle bundle){
    	
    }
    
    // Create
    protected void KCreate(){
    	KInit();
    }
    
    protected void KInit(){
    	KInitView();
    }
    
    protected void KInitView(){
    	
    }
    
    protected void KStart(){
    	//Override to Use
    }
    
    protected void KRestart(){
    	//Override to Use
    }
    
    protected void KResume(){
    	//Override to Use
    }
    
    protected void KPause(){
    	//Override to Use
    }
    
    protected void KStop(){
    	//Override to Use
    }
    
    protected void KDestroy(){
    	//Override to Use
    }
    
    // Get m_oHandler
    public Handler GetKHandler(){
    	return m_oHandler;
    }
    
    /**
     * idxs tags the request, and every callback gets the index back, so several loads can run at
     * once and be told apart.
     */
    protected void KLoadData(String httpname, final int idxs){
    	KURLLoader loader=new KURLLoader();
    	loader.setOnHttpResultListener(new KURLLoader.OnHttpResultListener() {
			@Override
			public void onStart(int idxs) {
				KLoadDataStart(idxs);
			}

			@Override
			public void onProgress(int progress, int total, int idxs) {
				KLoadDataProgress(progress, total, idxs);
			}

			@Override
			public void onFault(int idxs) {
				KLoadDataErr(idxs);
			}

			// KLoadJson runs on a fresh thread, so an override can parse the result without
			// blocking the thread that delivered it.
			@Override
			public void onComplete(final Object result,final int idxs) {
				(new Thread(){
					public void run(){
						KLoadJson(result,idxs);
					}
				}).start();
			}
    		
    	});
    	loader.load(httpname,idxs);
    }
    
    protected void KLoadDataStart(int idxs){
    	//Override to Load Data
    }
    
    protected void KLoadDataProgress(int progress, int total, int idxs){
    	//Override to Load Data
    }
    
    /**
     * An override that parses value here is off the main thread and must post any UI work; the
     * default only posts KLoadDataComplete to the main-thread handler.
     */
    protected void KLoadJson(final Object value,final int idxs){
    	GetKHandler().post(new Runnable(){

			@Override
			public void run() {
				KLoadDataComplete(idxs);
			}
			
    	});
    }
    
    protected void KLoadDataComplete(int idxs){
		//Override to Load Data
    }
    
    protected void KLoadDataErr(int idxs){
    	//Override to Load Data
    }
}
