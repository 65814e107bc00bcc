/*
 * Tracks RxJava disposables in two groups, one disposed at stop and one at destroy. Each group
 * exists only from its init call until its dispose call. Dispose clears the field, so adds made
 * afterwards are silently dropped until init runs again. addDisposable puts an item into whichever
 * groups exist, and disposing either group disposes that shared item.
 */
package com.beltetec.librxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {
    private CompositeDisposable stopDisposables;
    private CompositeDisposable destroyDisposables;

    public void initStop() {
        // Repeated calls keep the existing group and its contents.
        if (stopDisposables == null) {
            stopDisposables = new CompositeDisposable();
        }
    }

    public void initDestroy() {
        if (destroyDisposables == null) {
            destroyDisposables = new CompositeDisposable();
        }
    }

    public void disposeStop() {
        if (stopDisposables != null) {
            // This disposes every item still in the group. The field is then cleared, so the next
            // init starts an empty group.
            stopDisposables.dispose();
            stopDisposables = null;
        }
    }

    public void disposeDestroy() {
        if (destroyDisposables != null) {
            destroyDisposables.dispose();
            destroyDisposables = null;
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposable == null) return;
        if (destroyDisposables != null) destroyDisposables.add(disposable);
        if (stopDisposables != null) stopDisposables.add(disposable);
    }


    /**
     * CompositeDisposable.remove also disposes the item when it was found in the group, so this
     * stops it too.
     */
    public void removeFromStop(Disposable disposable) {
        if (disposable == null) return;
        if (stopDisposables != null) stopDisposables.remove(disposable);
    }

    public void removeFromDestroy(Disposable disposable) {
        if (disposable == null) return;
        if (destroyDisposables != null) destroyDisposables.remove(disposable);
    }


    /**
     * Disposed with the destroy group only; null, or a missing group, is ignored.
     */
    public void addDestroyDisposable(Disposable disposable) {
        if (disposable != null && destroyDisposables != null) destroyDisposables.add(disposable);
    }

    /**
     * Disposed with the stop group only; null, or a missing group, is ignored.
     */
    public void addStopDisposable(Disposable disposable) {
        if (disposable != null && stopDisposables != null) stopDisposables.add(disposable);
    }

    /**
     * Taken out of both groups without being disposed.
     */
    public void removeDisposable(Disposable disposable) {
        removeFromStop(disposable);
        removeFromDestroy(disposable);
    }
}
