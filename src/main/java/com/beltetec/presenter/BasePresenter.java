package com.beltetec.presenter;

import com.beltetec.app.base.LifecycleListener;

import f.a.q.a;

/**
 * Holds the single loading flag that subclasses use to refuse overlapping requests.
 */
public class BasePresenter implements LifecycleListener {
    private boolean loading = false;
    private a disposables = new a();
    public boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onDestroy() {
        // Releases the disposables container on teardown.
        disposables.e();
    }
}
