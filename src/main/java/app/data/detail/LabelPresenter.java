/*
 * Fetches a random set of labels through a LabelListModel and shows them on a LabelView.
 * loadLabels is skipped while a load is pending. On the main thread the result goes to display and
 * a failure to getAllDatasError, and each path then clears the loading flag.
 */
package app.data.detail;

import android.annotation.SuppressLint;

import com.beltetec.haoduo.request.db.data.LabelData;

import app.data.list.LabelListModel;
import app.mvp.BaseModelPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class LabelPresenter extends BaseModelPresenter<LabelData,LabelView, LabelListModel> {
    public LabelPresenter(LabelView view) {
        super(view);
    }



    @SuppressLint("CheckResult")
    public void loadLabels() {
        if(isLoading()){
            return;
        }
        setLoading(true);
        // getModel comes from BaseModelPresenter; createModel below is how this class supplies a
        // LabelListModel to it.
        getModel().loadRandomLabels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LabelData>>() {
                    @Override
                    public void accept(
                            @NonNull List<LabelData> labels) throws Exception {
                        onLabelsLoaded(labels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onLabelsError(throwable);
                    }
                });
    }

    private void onLabelsLoaded(List<LabelData> labels) throws Exception{
        if(view!=null){
            view.display(labels);
        }
        // Cleared even without a view, so the next loadLabels is not blocked.
        setLoading(false);
    }

    private void onLabelsError(Throwable throwable) throws Exception{
        if(view!=null){
            view.getAllDatasError(throwable);
        }
        setLoading(false);
    }

    @Override
    public LabelListModel createModel() {
        return new LabelListModel();
    }
}
