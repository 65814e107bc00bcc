package app.data.detail;

import android.annotation.SuppressLint;

import com.beltetec.haoduo.request.db.data.LabelData;

import app.data.list.LabelListModel;
import app.mvp.BaseModelPresenter;

import f.a.p.b.a;
import f.a.s.c_2;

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
        // Labels are random, so repeated calls may show different sets.
        getModel().loadRandomLabels()
                .o(a.a())
                .x(new c_2<List<LabelData>>() {
                    @Override
                    public void accept(
                            @NonNull List<LabelData> labels) throws Exception {
                        onLabelsLoaded(labels);
                    }
                }, new c_2<Throwable>() {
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
