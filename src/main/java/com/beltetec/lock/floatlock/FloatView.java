package com.beltetec.lock.floatlock;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.beltetec.lock.R;
import com.beltetec.lock.audio.LockFileManager;
import com.beltetec.lock.audio.SoundPlayer;
import com.beltetec.lock.util.LockLog;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.util.SettingsUtil;
import com.beltetec.lock.view.BlurView;
import com.beltetec.lock.view.PullImageView;
import com.beltetec.lock.view.slide.SlideDetector;

import java.io.File;

import oacg.com.rxbus.BusSubscribe;
import oacg.com.rxbus.ThreadMode;

public class FloatView {
    private static String TAG = "FloatView";
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams;
    protected KeyguardManager mKeyguardManager;
    protected Context mContext;
    protected View mView;
    private int soundId = -1;

    protected BlurView bv_view;
    protected PullImageView piv_change_pic;


    public FloatView(Context context){
        Context appContext = context.getApplicationContext();
        this.mContext = (appContext != null ? appContext : context);
    }

    private void addFloatIconView(final Context context){

        mLayoutParams= new WindowManager.LayoutParams();
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                ;
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        mView = LayoutInflater.from(context).inflate(R.layout.lock_float_view,null);

        bv_view = (BlurView) mView.findViewById(R.id.bv_view);
        bv_view.setOnSlideListener(new SlideDetector.SlideListener() {
            @Override
            public void onDown() {
            }

            @Override
            public void onSlide(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY) {

            }

            @Override
            public void onUp(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY) {
                if(offsetPercentX>0.5){
                    if(soundId!=-1){
                        SoundPlayer.getInstance().playSoundIfEnabled(mContext,soundId);
                    }
                    hidden();
                }
            }
        });
        bv_view.post(new Runnable() {
            @Override
            public void run() {
                bv_view.setFile(LockFileManager.getDefaultFile(mContext));
            }
        });
        piv_change_pic = (PullImageView) mView.findViewById(R.id.piv_change_pic);
        piv_change_pic.setOnPullListener(new PullImageView.OnPullListener() {
            @Override
            public void onPull(View mView) {
                changeFile();
            }
        });
        refreshVisibility();

        mView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                mView.setSystemUiVisibility(visibility);
            }
        });
        mWindowManager.addView(mView,mLayoutParams);


    }


    private void init(){
        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        addFloatIconView(mContext);

    }
    private void setSensor(boolean isOpen){
        if(bv_view!=null){
            bv_view.setSensor(isOpen);
        }
    }



    public  static void  wakeUpAndUnlock(Context  context){
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        wl.release();
        // 　　　　//解锁
        KeyguardManager km= (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.disableKeyguard();
    }

    @BusSubscribe(code = 112,threadMode = ThreadMode.MAIN)
    public void screenOn() {
        if(mView!=null){
            wakeUpAndUnlock(mContext);
        }
    }
    @BusSubscribe(code = 113,threadMode = ThreadMode.MAIN)
    public void screenOff() {
        show();
    }


    @BusSubscribe(code = 109,threadMode = ThreadMode.NEW_THREAD)
    public void changeFile(){
        LockFileManager.getInstance().refreshLockFile(new LockFileManager.FileChangeCallback() {
            @Override
            public void changeError(String msg) {
                //更换失败
                LockLog.info(TAG,"修改背景失败："+msg);

            }

            @Override
            public void getChangeFile(File file) {
                LockLog.info(TAG,"修改背景："+file.getAbsolutePath());
                setFile(file);
            }
        });
    }

    @BusSubscribe(code = 108,threadMode = ThreadMode.CURRENT_THREAD)
    public void downloadFile(File file){
        setFile(file);
    }

    @BusSubscribe(code = 100,threadMode = ThreadMode.CURRENT_THREAD)
    public void setFile(File lockFile){
        LockLog.info(TAG,"setLockFile");
        bv_view.setFile(lockFile);
    }

    @BusSubscribe(code = 111,threadMode = ThreadMode.MAIN)
    public void refreshVisibility(){
        if(SettingsUtil.isTopPullEnabled(mContext)){
            piv_change_pic.setVisibility(View.VISIBLE);
        }else{
            piv_change_pic.setVisibility(View.GONE);
        }
    }

    public void onCreate(){
        LockFileManager.getInstance().reloadFiles();
        init();

        soundId = SoundPlayer.getInstance().loadSound(mContext,R.raw.ad);

        RxBusHelper.register(this);
    }

    public void show(){
        if(mView!=null&&mView.getVisibility()!=View.VISIBLE){
            mView.setVisibility(View.VISIBLE);
        }
        setSensor(true);
    }


    @BusSubscribe(code = 110,threadMode = ThreadMode.MAIN)
    public void hidden() {
        if(mView!=null){
            if(mView.getVisibility()== View.VISIBLE){
                mView.setVisibility(View.GONE);
            }
        }
        setSensor(false);

    }

    public void onDestroy(){
        RxBusHelper.unregister(this);
        if(soundId!=-1){
            SoundPlayer.getInstance().unloadSound(soundId);
        }
        if(mWindowManager!=null&&mView!=null){
            mWindowManager.removeView(mView);
        }
    }
    


}
