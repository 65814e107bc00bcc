/*
 * Backs a search screen with two lists: hot labels fetched from ContentApi and recent search
 * history read from a lazily created repository. Hot labels are kept in memory and shown
 * labelCount at a time, with labelCursor rotating through the full list on each showing. History
 * reads and clearing run on a new thread and report back on the main thread. Saving a query stores
 * it and reloads history with the size from the last loadHistory call, and the loading flag guards
 * only the hot-label request.
 */
package com.beltetec.presenter;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.librxjava.ParamSubscribe;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.b.a.c.dao.BaseDao;
import com.beltetec.b.a.c.dao.SearchHistoryRepository;
import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;
import com.beltetec.network.api.ContentApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPresenter extends ViewPresenter<SearchView> {

    private List<LabelData> labels;

    private SearchHistoryRepository service;
    /**
     * labelCount is the batch size shown at once; labelCursor is the rotation position, reset to 0
     * whenever labels are reloaded.
     */
    private int labelCount = 10, labelCursor = 0;
    /**
     * Stays -1 until loadHistory first runs, so a saveHistory call before that passes -1 to
     * findRecent.
     */
    private int historySize = -1;

    public SearchHistoryPresenter(SearchView searchView) {
        super(searchView);
    }

    /**
     * Fetches labels on the first call; afterwards each call shows the next batch from memory
     * without a request.
     */
    public void showHotLabels(){
        if (labels == null){
            loadHotLabels(false);
        }else if (view != null){
            view.resetHotData(buildHotLabels());
        }
    }

    /**
     * Example: 25 labels, labelCount 10 and cursor 0 give indices 0 to 9, then 10 to 19, then 20
     * to 24 followed by 0 to 4, wrapping by modulo. With 10 or fewer labels all are returned in
     * order and the cursor does not move. An empty list comes back when labels are null or empty.
     */
    private List<LabelData> buildHotLabels(){
        List<LabelData> hotLabels = new ArrayList<>();
        if (labels == null) return hotLabels;

        int count = labels.size();
        if (count == 0 || labelCount < 1) return hotLabels;

        if (labels.size() <= labelCount){
            hotLabels.addAll(labels);
        }else {
            // rotate through the labels, labelCount at a time
            for (int i =0;i < labelCount;i++){
                hotLabels.add(labels.get((labelCursor++) % count));
            }
        }
        return hotLabels;
    }

    public void loadHotLabels(boolean isRefresh){

        // The cached path below clears the flag itself before returning, and the network path
        // clears it in either callback.
        if (isLoading()) return;
        setLoading(true);

        // Without isRefresh, non-empty cached labels are reused; an empty cached list still
        // triggers a new fetch.
        if (!isRefresh && labels != null && labels.size() > 0){
            if (view != null)view.resetHotData(buildHotLabels());
            setLoading(false);
            return;
        }

        ContentApi.getLabels(0)
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(this::onHotLabelsLoaded,this::onHotLabelsError);
    }

    /**
     * save runs on the calling thread; only the reload that follows moves off it.
     */
    public void saveHistory(String text) {
        getDataService().save(text);
        loadHistory(historySize);
    }

    public void clearHistory(){
        // Clears the history on the Schedulers.newThread() scheduler; errors are ignored.
        Observable.create(new NoArgSubscribe<Boolean>(){
            @Override
            public Boolean compute() {
                getDataService().clear();
                return true;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHistoryCleared,e -> {});
    }

    /**
     * Created on first use by BaseDao.newInstance and reused after that.
     */
    public SearchHistoryRepository getDataService() {
        if (service == null)service = BaseDao.newInstance();
        return service;
    }

    /**
     * Remembers the size for saveHistory, then queries on the Schedulers.newThread() scheduler and delivers
     * results on the AndroidSchedulers.mainThread() scheduler.
     */
    public void loadHistory(int size) {
        this.historySize = size;
        Observable.create(new ParamSubscribe<Integer,List<SearchHistoryData>>(size) {
            @Override
            public List<SearchHistoryData> compute(Integer data) {
                return getDataService().findRecent(data);
            }
        }).subscribeOn(Schedulers.newThread())
            .share()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onHistoryLoaded,this::onHistoryError);
    }

    private void onHotLabelsLoaded(List<LabelData> labelDataList) throws Exception {
        // New labels restart the rotation at the first label.
        this.labelCursor = 0;
        this.labels = labelDataList;

        if (view != null){
            view.resetHotData(buildHotLabels());
        }
        setLoading(false);
    }



    /**
     * A failed history read shows an empty list; history callbacks leave the loading flag
     * untouched.
     */
    private void onHistoryError(Throwable throwable) throws Exception {
        if (view != null){
            view.resetHistoryData(new ArrayList<>());
        }
    }

    private void onHistoryLoaded(List<SearchHistoryData> searchHistoryData) throws Exception {
        if (view != null){
            view.resetHistoryData(searchHistoryData);
        }
    }

    /**
     * Shows a fixed error text and clears the flag so the labels can be requested again.
     */
    private void onHotLabelsError(Throwable throwable) throws Exception {
        if (view != null){
            view.resetHotDataError("获取热门标签失败");
        }
        setLoading(false);
    }

    private void onHistoryCleared(Boolean ok) throws Exception {
        if (view != null){
            view.resetHistoryData(new ArrayList<>());
        }
    }
}
