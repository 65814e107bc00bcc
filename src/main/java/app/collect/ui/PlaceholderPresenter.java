/*
 * Presenter bound to a PlaceholderView that adds nothing to ViewPresenter.
 */
package app.collect.ui;

import app.mvp.ViewPresenter;

public class PlaceholderPresenter extends ViewPresenter<PlaceholderView> {

    public PlaceholderPresenter(PlaceholderView view) {
        super(view);
    }

}
