/*
 * Activity group base that forwards lifecycle callbacks to overridable K-prefixed hooks, each of
 * which calls the matching super method. Unlike KActivity, KCreate defers KInit by posting it to
 * the handler. KInitData starts a thread whose only step is to post KGetDataCallBack back to the
 * UI thread.
 */
package dordario.uitools.mainui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Handler;

@SuppressWarnings("deprecation")
public class KActivityGroup extends ActivityGroup {
    /**
     * Created on the thread that constructs the group, which is the main thread, so everything
     * posted here runs on the UI thread.
     */
    Handler handler = new Handler();
    Thread initdata = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KCreate(savedInstanceState);
    }
    @Override
    public void onStart() {
        KStart();
    }
    @Override
    public void onResume() {
        KResume();
    }
    @Override
    public void onPause() {
        KPause();
    }
    @Override
    public void onStop() {
        KStop();
    }
    @Override
    public void onDestroy() {
        KDestroy();
    }
    @Override
    public void onRestart() {
        KRestart();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        KSaveInstanceState(outState);
    }

    protected void KCreate(Bundle savedInstanceState){
        // Posting delays KInit until after onCreate returns and the messages already queued have
        // run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                KInit();
            }
        });
    }
    protected void KStart(){
        super.onStart();
    }
    protected void KResume(){
        super.onResume();
    }
    protected void KPause(){
        super.onPause();
    }
    protected void KStop(){
        super.onStop();
    }
    protected void KDestroy(){
        super.onDestroy();
    }
    protected void KRestart(){
        super.onRestart();
    }
    protected void KSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }
    public void KInit(){}
    public void KInitData(){
        new Thread() {
            @Override
            public void run() {
                // The thread does no work before handing off, so KGetDataCallBack still runs on
                // the handler's thread.
                KSetGetData();
            }
        }.start();
    }
    public void KSetGetData(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                KGetDataCallBack();
            }
        });
    }
    public void KGetDataCallBack(){}
    public void OnFInsh(){
        super.finish();
    }
}
