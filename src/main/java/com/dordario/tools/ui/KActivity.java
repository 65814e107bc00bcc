/*
 * Base activity that routes each Android lifecycle callback to an overridable K-prefixed hook, and
 * it is the hook that calls the framework's super method. Creation reaches KInit from onCreate,
 * either at once or, through the two-argument KCreate, once the main queue goes idle. KInitData
 * fetches a URL on a worker thread, and the shared handler then runs KGetDataCallBack on the main
 * thread.
 */
package com.dordario.tools.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Menu;

import com.dordario.tools.http.KHttp;

public class KActivity extends Activity
{
	protected static final int KCREATEIDLE = 1;  
	protected static final int KCREATENOMAL = 2;  
    /**
     * Created with the activity, so it is bound to the constructing thread's looper, the main
     * thread; posts from worker threads run there.
     */
    Handler handler = new Handler();
    Thread initdata = null;
    
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	KCreate(savedInstanceState);
    }
    
    public void onStart() {
    	KStart();
    }
    
    public void onResume() {
    	KResume();
    }
    
    public void onPause() {
    	KPause();
    }
    
    public void onStop() { 
    	KStop();
    }
    
    public void onDestroy() {
    	KDestroy();
    }
    
    public void onRestart() {
    	KRestart();
    }
    
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return KonPrepareOptionsMenu(menu);
    }

    protected void onSaveInstanceState(Bundle outState) {
    	KSaveInstanceState(outState);
    }
    
    protected void KCreate(Bundle savedInstanceState) {
    	KInit();
    }
    
    // KCREATEIDLE defers KInit until the message queue is idle
    protected void KCreate(Bundle savedInstanceState,int createtype) {
    	if(createtype == KActivity.KCREATEIDLE){
    		// Returning false from queueIdle removes this idle handler, so KInit runs once, at the
    		// first idle moment after creation.
    		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
    			@Override
    			public boolean queueIdle() {
    				KActivity.this.KInit();
    				return false;
    			}
    		});
    	}else{
    		KInit();
    	}
    }
    
    protected void KCreateNoQueue(Bundle savedInstanceState) {
    	KInit();
    }
    
    /**
     * Any override of these hooks must call the super hook, because the framework's super call
     * happens only here and Android throws SuperNotCalledException when it is skipped.
     */
    protected void KStart() {
    	super.onStart();
    }
    
    protected void KResume() {
    	super.onResume();
    }
    
    protected void KPause() {
    	super.onPause();
    } 
    
    protected void KStop() {
    	super.onStop();
    }
    
    protected void KDestroy() {
    	super.onDestroy();
    }
    
    protected void KRestart() {
    	super.onRestart();
    }

    protected void KSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    /**
     * Returning false tells Android not to show the menu, whatever super returned.
     */
    protected boolean KonPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	return false;
    }
    
    protected void KInit(){
    }
    
    protected void KInitData(final String reqhttp){
    	// The GET blocks, so it runs on its own thread, and KSetGetData is then called from that
    	// thread.
    	new Thread(){
    		public void run(){
    			String httpcallback = KHttp.GetInstance().HttpForGet(reqhttp);
    			KSetGetData(httpcallback);
    		}
    	}.start();
    }
    
    protected void KSetGetData(String httpcallback){
    	handler.post(new Runnable(){
			@Override
			public void run() {
				KGetDataCallBack();
			}
    	});
    }
    
    protected void KGetDataCallBack(){
    	
    }
    
    protected void OnFInsh(){
    	super.finish();
    }
}
