/*
 * Holds the view for subclasses and clears it on destroy, so callbacks arriving later must check
 * for null.
 */
package com.beltetec.presenter;

public class ViewPresenter<V> extends BasePresenter {
    protected V view;

    public ViewPresenter(V view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        this.view = null;
        super.onDestroy();
    }
}
