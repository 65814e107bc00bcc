/*
 * Support-library fragment base whose lifecycle callbacks run an overridable K-prefixed hook
 * before the framework method. A saved Bundle goes to GetKBundle before KCreate. onCreateView
 * calls KCreateView, which leads through KInit to KInitView, then returns the view that
 * SetFragmentView stored. KLoadData issues a KURLLoader request per call and forwards its events
 * to hooks. Completion goes through a new thread and m_oHandler, so KLoadDataComplete runs on the
 * main thread.
 */
package com.dordario.tools.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordario.tools.http.KURLLoader;

public class KFragment extends Fragment
{
    Handler m_oHandler = new Handler();
    
    /**
     * Set only by SetFragmentView; it stays null unless a subclass calls that while the view is
     * being created.
     */
    private View m_oFragmentView;
    
    public void onCreate(Bundle savedInstanceState){
    	if(savedInstanceState!=null){
    		GetKBundle(savedInstanceState);
    	}
    	KCreate();
    	super.onCreate(savedInstanceState);
    }
    
    /**
     * A subclass must call SetFragmentView from KInitView or another hook on this path; otherwise
     * null is returned and Android treats the fragment as having no UI.
     */
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
    	KCreateView(inflater, container);
    	return GetFragmentView();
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
    	
    }
    
    /**
     * Init happens here, not in KCreate, because a fragment's view is built in onCreateView, after
     * onCreate.
     */
    protected void KCreateView(LayoutInflater inflater, ViewGroup container){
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
	 * idxs tags this request, and each loader callback hands an index back, so parallel loads can
	 * be told apart.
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
     * value is read only by overrides, which run off the main thread; the default just posts
     * KLoadDataComplete through m_oHandler.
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
    
    public View GetFragmentView(){
    	return m_oFragmentView;
    }
    
    protected void SetFragmentView(int layoutid,LayoutInflater inflater, ViewGroup container){
    	// attachToRoot is false because the fragment manager adds the returned view to container
    	// itself; container only supplies layout parameters.
    	m_oFragmentView = inflater.inflate(layoutid, container, false);
    }
}
