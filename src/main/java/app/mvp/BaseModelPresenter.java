/*
 * Presenter that builds its list model through the subclass's createModel() on the first
 * getModel() call and reuses it afterwards.
 */
package app.mvp;

import com.beltetec.app.paging.list.IdentityList;

public abstract class BaseModelPresenter<T, V extends AllDataErrorView<T>, M extends IdentityList<T>> extends ViewPresenter<V> {

    private M model;

    public BaseModelPresenter(V view) {
        super(view);
    }

    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public abstract M createModel();
}
