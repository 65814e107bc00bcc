/*
 * Holds a loading flag that subclasses use to refuse overlapping requests, and disposes its
 * CompositeDisposable when the lifecycle's onDestroy is called.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.LifecycleListener;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter implements LifecycleListener {
    private boolean loading = false;
    private CompositeDisposable disposables = new CompositeDisposable();
    public boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
