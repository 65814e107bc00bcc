package app.mvp;

import f.a.q.a;
import f.a.q.b_2;

/**
 * Base for presenters: tracks a loading flag and the disposables to release on destroy.
 */
public class BasePresenter {
    /**
     * Guards the loading flag, which is written from result callbacks and read from callers.
     */
    private Object lock = new Object();

    protected boolean isLoading() {
        synchronized (lock) {
            return loading;
        }
    }

    private boolean loading = false;

    private a disposables;

    public BasePresenter() {
        this.disposables = new a();
    }

    /**
     * Releases every disposable added so far.
     */
    public void onDestroy2() {
        disposables.e();
    }

    public void addDisposable(b_2 disposable) {
        disposables.b(disposable);
    }


    protected void setLoading(boolean loading) {
        synchronized (lock) {
            this.loading = loading;
        }
    }
}
