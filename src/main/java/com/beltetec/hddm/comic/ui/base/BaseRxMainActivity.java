/*
 * Ties RxJava subscriptions to the activity lifecycle through a DisposableManager. The destroy
 * scope is prepared in onCreate and disposed in onDestroy, in both cases before the parent's call.
 * The stop scope is prepared in onStart and disposed in onStop, both after the parent's call.
 * Subclasses register work with addRxDestroy or addRxStop, and can detach it early with removeRx.
 */
package com.beltetec.hddm.comic.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.beltetec.librxjava.DisposableManager;

/**
 * 描述：Rx生命周期的activity
 */

public abstract class BaseRxMainActivity extends BaseComicActivity {

    private DisposableManager rxManager = new DisposableManager();

    public void addRxDestroy(io.reactivex.disposables.Disposable disposable) {
        rxManager.addDestroyDisposable(disposable);
    }

    public void addRxStop(io.reactivex.disposables.Disposable disposable) {
        rxManager.addStopDisposable(disposable);
    }


    public void removeRx(io.reactivex.disposables.Disposable disposable) {
        rxManager.removeDisposable(disposable);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Prepared before the parent's onCreate runs, so anything registered for destroy while it
        // runs is already tracked.
        rxManager.initDestroy();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-armed on every start and paired with disposeStop in onStop, so each visible period
        // gets its own stop scope.
        rxManager.initStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rxManager.disposeStop();
    }

    @Override
    protected void onDestroy() {
        // Disposed before the parent's teardown runs.
        rxManager.disposeDestroy();
        super.onDestroy();
    }

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void doBusiness();


    @Override
    public abstract void initView(View contentView);

    @Override
    public abstract void initViewListener(View contentView);
}
