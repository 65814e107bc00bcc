/*
 * Runs the startup screen. It checks storage and camera permissions and requests them with code
 * 120 if any are missing; only once they are held does it set up the image cache, start the update
 * helpers and begin a three second countdown. Each tick rewrites the button label. When the
 * countdown completes or the button is pressed, navigateToMain cancels the countdown, closes this
 * screen and opens the main screen. The countdown subscription is the state shared by the timer
 * and the button, and uiDestroy disposes it so no tick or completion runs after the activity is
 * torn down.
 */
package com.beltetec.czklibrary.ui.acitivity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.update.helper.ResourceUpdater;
import com.beltetec.czklibrary.update.helper.UpdateCacheHelper;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.util.cache.CacheConfig;
import com.beltetec.lib.util.PermissionChecker;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 启动欢迎页面
 */
public class ActivitySplash extends BaseMainActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_splash;
    }

    @Override
    protected void initViews() {
        // Swipe-back is turned off so the splash cannot be dismissed with a swipe gesture.
        setSwipeBackEnable(false);

        nextButton = (Button) findViewById(R.id.btn_next);
        // Stays disabled until startCountdown runs, so the user cannot skip ahead before
        // permissions are granted and the cache and updaters are started.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ActivitySplash", " setOnClickListener");
                navigateToMain();
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.fl_ad);

    }

    @Override
    protected void doBusiness() {
        String[] need_permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        if (PermissionChecker.hasPermissions(mActivity, need_permissions)) {
            initAppAndStart();
        } else {
            PermissionChecker.requestPermissions(mActivity, 120, need_permissions);
        }

    }

    private void initAppAndStart() {
        // The cache is rooted at the image directory.
        CacheConfig.init(ImageFiles.getImageDir().getPath(), 157286400L);
        onAppStart();
        // Three seconds, which produces four ticks labelled 3, 2, 1 and 0 (see startCountdown).
        startCountdown(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 120) {
            // Startup continues only once all three permissions are granted;
            // otherwise the screen closes instead of asking again.
            if (PermissionChecker.allGranted(grantResults)) {
                initAppAndStart();
            } else {
                finish();
            }
        }
    }

    /**
     * Static, so it can be called without a splash instance; it starts UpdateCacheHelper and then
     * ResourceUpdater.
     */
    public static void onAppStart() {
        UpdateCacheHelper.start();
        ResourceUpdater.start();
    }

    private Disposable countdownDisposable;
    private FrameLayout adContainer;
    private Button nextButton;

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void startCountdown(final int seconds) {
        // With zero or a negative count it returns before enabling the button, so nothing leads on
        // to the main screen.
        if (seconds < 1) {
            return;
        }

        nextButton.setEnabled(true);
        // intervalRange(start 0, count seconds+1, delay 0, period 1s) emits 0, 1, 2, 3 at 0s, 1s,
        // 2s and 3s for seconds=3, so the label reads 3, 2, 1, 0 and completion follows the last
        // tick. observeOn moves the ticks from RxJava's computation scheduler to the main thread
        // so they can touch the button.
        countdownDisposable = Observable.intervalRange(0L, seconds + 1, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long onTick) throws Exception {
                        long timeRemaining = seconds-onTick;
                        showCountdown(timeRemaining);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //结束了
                        navigateToMain();
                    }
                })
                .subscribe();

    }

    private void navigateToMain() {
        // Disposing first keeps the completion callback from calling navigateToMain a second time
        // after a button press, which would open the main screen twice.
        cancelCountdown();
        finish();
        ActivityNavigator.openMain(mActivity);
    }

    @Override
    protected void uiDestroy() {
        cancelCountdown();
    }

    private void showCountdown(long timeRemaining) {
        // The czk_step_time format string receives the remaining seconds as a long.
        setButtonText(String.format(getString(R.string.czk_step_time), timeRemaining));
    }

    private void setButtonText(String text) {
        if (nextButton != null) {
            nextButton.setText(text);
        }
    }

    private void cancelCountdown() {
        //截断
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            // Clearing the reference makes later calls, such as the one from uiDestroy after
            // navigateToMain, skip the dispose.
            countdownDisposable = null;
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void updateStatusColor() {

    }
}
