/*
 * Base activity that forwards each lifecycle callback to an overridable K-prefixed hook. onCreate
 * calls KCreate, which by default runs KInit at once. KInitData runs a request on a new thread,
 * then KSetGetData posts KGetDataCallBack through the shared handler back to the UI thread. Each
 * forwarding hook is what calls super, so an override that skips the super hook makes Android
 * throw for a lifecycle method that never reached super.
 */
package dordario.uitools.mainui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Menu;

import com.dordario.tools.http.KHttp;

/***
 * 作用：Activity扩展类
 *
 */
public class KActivity extends Activity {
    /**
     * Type values for the two-argument KCreate; only KCREATEIDLE leads to any work there.
     */
    protected static final int KCREATEIDLE = 1;
    protected static final int KCREATENOMAL = 2;
    /**
     * Built while the activity is constructed on the main thread, so the runnables it posts run on
     * the UI thread.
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        return KonPrepareOptionsMenu(menu);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        KSaveInstanceState(outState);
    }

    protected void KCreate(Bundle savedInstanceState){
        KInit();
    }
    protected void KCreate(Bundle savedInstanceState,int type){
        if(type==KCREATEIDLE){
            // Returning false removes the idle handler after its first run, so KInit runs once,
            // the first time the queue has no pending messages after onCreate.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    KInit();
                    return false;
                }
            });
        }
    }
    protected void KCreateNoQueue(Bundle savedInstanceState){
        KInit();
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
    protected boolean KonPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        // Returning false tells Android not to show the menu, whatever the superclass returned.
        return false;
    }
    protected void KInit(){}
    protected void KInitData(final String reqhttp){
        new Thread() {
            @Override
            public void run() {
                // Runs on the worker thread, so a blocking request here does not stall the UI; the
                // result then goes to KSetGetData.
                String httpcallback = KHttp.GetInstance().HttpForGet(reqhttp);
                KSetGetData(httpcallback);
            }
        }.start();
    }
    protected void KSetGetData(final String httpcallback){
        handler.post(new Runnable() {
            @Override
            public void run() {
                KGetDataCallBack();
            }
        });
    }
    protected void KGetDataCallBack(){}
    protected void OnFInsh(){
        super.finish();
    }
}
