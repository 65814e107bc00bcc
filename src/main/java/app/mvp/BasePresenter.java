/*
 * Base presenter holding a loading flag guarded by a private lock and a set of Rx subscriptions;
 * onDestroy disposes every subscription added through addDisposable.
 */
package app.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter {
    /**
     * Both accessors lock on this object, so a write made on one thread is seen by later reads on
     * other threads.
     */
    private Object lock = new Object();

    protected boolean isLoading() {
        synchronized (lock) {
            return loading;
        }
    }

    private boolean loading = false;

    private CompositeDisposable disposables;

    public BasePresenter() {
        this.disposables = new CompositeDisposable();
    }

    public void onDestroy() {
        disposables.dispose();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }


    protected void setLoading(boolean loading) {
        synchronized (lock) {
            this.loading = loading;
        }
    }
}
