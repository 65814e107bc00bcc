/*
 * Adds a CompositeDisposable to the base activity so subclasses can tie Rx subscriptions to its
 * lifetime through addDisposable.
 */
package com.prisavia.haoduo.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 使用Rx强化的activity基类
 */
public abstract class BaseRxMainActivity extends BaseMainActivity {
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate because the base onCreate already calls initData and the
        // other hooks, which may call addDisposable.
        compositeDisposable = new CompositeDisposable();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        if (!compositeDisposable.isDisposed()) {
            // Cancels every added subscription; the field is then null, so addDisposable after
            // onDestroy throws.
            compositeDisposable.dispose();
            compositeDisposable.clear();
            compositeDisposable = null;
        }

        super.onDestroy();
    }


    protected void addDisposable(Disposable d) {
        compositeDisposable.add(d);
    }
}
