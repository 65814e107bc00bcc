/*
 * Base for support-library fragment activities. Each lifecycle callback runs an overridable, empty
 * K-prefixed hook and then the framework method. On creation a saved Bundle reaches GetKBundle
 * first, and then KCreate leads through KInit to KInitView. KLoadData starts a KURLLoader request
 * per call, tagged with an index, and forwards start, progress and fault events to hooks. A
 * completed result goes to a new thread running KLoadJson, which posts KLoadDataComplete to the
 * main thread.
 */
package com.dordario.tools.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.dordario.tools.http.KURLLoader;

public class KFragmentActivity extends FragmentActivity
{
    Handler m_oHandler = new Handler();
    
    public void onCreate(Bundle savedInstanceState){
    	// Saved state exists only when the activity is recreated; it is handed over before KCreate
    	// so init can use restored values.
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
    	// Subclass values are written before the framework saves fragment and view state into the
    	// same bundle.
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
     * Overrides run off the main thread here; the handler post moves KLoadDataComplete back to the
     * main thread.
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
