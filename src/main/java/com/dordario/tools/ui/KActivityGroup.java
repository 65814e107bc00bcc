/*
 * Activity-group base that routes lifecycle callbacks to K-prefixed hooks, and those hooks make
 * the framework's super calls, so overrides must call the super hook. Creation posts KInit to the
 * handler rather than calling it. KInitData starts a worker thread whose only job is to post
 * KGetDataCallBack back to the main thread.
 */
package com.dordario.tools.ui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Handler;

public class KActivityGroup extends ActivityGroup
{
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
    
    protected void onSaveInstanceState(Bundle outState) {
    	KSaveInstanceState(outState);
    }
    
    protected void KCreate(Bundle savedInstanceState) {
    	// Posting defers KInit to a later main-loop turn, after onCreate has returned.
    	handler.post(new Runnable(){

			public void run() {
				KInit();
			}
    	});
    }
    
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
     * Empty hook that runs once per creation, from the posted runnable.
     */
    public void KInit(){
    }
    
    public void KInitData(){
    	new Thread(){
    		public void run(){
    			KSetGetData();
    		}
    	}.start();
    }
    
    public void KSetGetData(){
    	handler.post(new Runnable(){
			public void run() {
				KGetDataCallBack();
			}
    	});
    }
    
    public void KGetDataCallBack(){
    	
    }
    
    public void OnFInsh(){
    	super.finish();
    }
}
