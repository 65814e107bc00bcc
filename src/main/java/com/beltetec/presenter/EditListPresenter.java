/*
 * Loads the list of text styles from the shared font loader and, separately, reapplies typefaces
 * off the main thread and asks the view to redraw. loadEditList is guarded by the loading flag and
 * clears it before notifying the view. clearAndRefresh ignores that flag, so it can run alongside
 * a list load. Both deliver their results on the Android main thread.
 */
package com.beltetec.presenter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.b.a.repository.FontListLoader;
import com.beltetec.edit.model.TextStyle;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class EditListPresenter extends ViewPresenter<EditDataView> {

    public EditListPresenter(EditDataView view) {
        super(view);
    }

    private FontListLoader getRepository(){
        // Looked up from the DataManager singleton each time, so this presenter holds no loader of
        // its own.
        return DataManager.getInstance().getFontListLoader();
    }

    public void loadEditList(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getRepository().observeFonts(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<TextStyle>>() {
                    @Override
                    public void onNext(@NonNull List<TextStyle> textStyles) {
                        setLoading(false);
                        if(null!=view){
                            view.getDataOk(textStyles);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        setLoading(false);
                        if(null!=view){
                            view.getDataError(ex);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void clearAndRefresh(){
        // The work is wrapped in an Observable so that applyTypefaces runs on a thread from
        // Schedulers.newThread and the view refresh happens on the main thread.
        Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() {
                getRepository().applyTypefaces();
                // The value only signals that the work finished; onNext ignores it and just calls
                // refreshData.
                return Boolean.TRUE;
            }

        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if(null!=view){
                            view.refreshData();
                        }
                    }

                    // An error from applyTypefaces ends here with no view call, so the view is not
                    // refreshed after a failure.
                    @Override
                    public void onError(@NonNull Throwable ex) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
