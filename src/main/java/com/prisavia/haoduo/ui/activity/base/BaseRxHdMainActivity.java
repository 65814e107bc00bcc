/*
 * Ties RxJava subscriptions to the activity lifecycle through one DisposableManager. Items added
 * with addRxDestroy are disposed in onDestroy, items added with addRxStop are disposed in onStop,
 * and removeRx drops one early.
 */
package com.prisavia.haoduo.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.beltetec.librxjava.DisposableManager;

import io.reactivex.disposables.Disposable;

public abstract class BaseRxHdMainActivity extends BaseHdMainActivity {
    private DisposableManager rxLifecycle = new DisposableManager();

    /**
     * 添加RX 生命周期,在onDestroy 取消
     */
    public void addRxDestroy(Disposable disposable) {
        rxLifecycle.addDestroyDisposable(disposable);
    }
    /**
     * 添加RX 生命周期,在onStop 取消
     */
    public void addRxStop(Disposable disposable) {
        rxLifecycle.addStopDisposable(disposable);
    }

    /**
     * 移除RX生命周期
     */
    public void removeRx(Disposable disposable) {
        rxLifecycle.removeDisposable(disposable);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the destroy group exists for anything added during
        // creation.
        rxLifecycle.initDestroy();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        rxLifecycle.disposeDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The stop group is set up again on each start and disposed after the base onStop, so
        // addRxStop applies only while the activity is started.
        rxLifecycle.initStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rxLifecycle.disposeStop();
    }
}
