package app.mvp;

/**
 * Keeps the view reference until onDestroy() sets it to null; callers must check for null.
 */
public class ViewPresenter<T> extends BasePresenter {
    protected T view;

    public ViewPresenter(T view) {
        super();
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
        super.onDestroy();
    }
}
