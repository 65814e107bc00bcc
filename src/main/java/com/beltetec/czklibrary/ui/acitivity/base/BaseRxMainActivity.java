/*
 * Gives subclasses a composite that holds Rx subscriptions until the activity is destroyed.
 * addDisposable collects them, and onDestroy disposes them all before the base teardown and
 * uiDestroy run. A second composite is created on each start and disposed and cleared on each
 * stop.
 */
package com.beltetec.czklibrary.ui.acitivity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理Rx订阅的Activity基类
 */
public abstract class BaseRxMainActivity extends BaseMainActivity {
    private CompositeDisposable stopDisposables; //页面停止  取消
    private CompositeDisposable destroyDisposables;//页面消毁取消

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (destroyDisposables == null) {
            // Created before super.onCreate because the base onCreate runs initViews and
            // doBusiness, which may call addDisposable; if it were created later, those
            // subscriptions would be dropped by the null check.
            destroyDisposables = new CompositeDisposable();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (stopDisposables == null) {
            stopDisposables = new CompositeDisposable();
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        if (stopDisposables != null) {
            stopDisposables.dispose();
            // Cleared so that the next onStart creates a new composite, since a disposed
            // CompositeDisposable immediately disposes anything added to it.
            stopDisposables = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (destroyDisposables != null) {
            destroyDisposables.dispose();
            destroyDisposables = null;
        }
        super.onDestroy();
    }


    /**
     * 添加到，消毁解除订阅
     */
    protected void addDisposable(Disposable disposable) {
        // A null disposable, or one added after onDestroy, is ignored, and the caller stays
        // responsible for disposing it.
        if (disposable != null && destroyDisposables != null) {
            destroyDisposables.add(disposable);
        }
    }
}
