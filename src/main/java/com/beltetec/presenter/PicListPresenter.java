/*
 * Drives a picture list for one topic, identified by a topic id and type, whose pager comes from
 * the PicCacheManager singleton. search switches the pager's sort order and replaces the view's
 * list with the result, guarded by the loading flag. onDestroy and releaseDataSource remove the
 * cached pager for the same id and type. getTopicData rebuilds a topic object from those two
 * values on demand.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.DataSourceProvider;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PicListPresenter extends PagedPresenter implements DataSourceProvider{
    private UiTopicItemData topicData;
    private BaseSortedPager<String,UiPicItemData> dataSource;
    private String topicId;
    private int topicType;

    /**
     * Only the sort id and position are kept from topic; the topicData field stays null until
     * getTopicData builds a new object from them.
     */
    public PicListPresenter(ListView2<UiPicItemData> picListView, UiTopicItemData topic) {
        super(picListView);
        this.topicId = topic.getSortId();
        this.topicType = topic.getPosition();
    }

    public PicListPresenter(ListView2<UiPicItemData> picListView, String topicId, int topicType) {
        super(picListView);
        this.topicId = topicId;
        this.topicType = topicType;
    }

    /**
     * A search is refused while another is loading or once the view has been cleared.
     */
    private boolean isUnavailable() {
        return  isLoading() || view == null;
    }

    @Override
    public BaseSortedPager<String, UiPicItemData> provideSource() {
        // Kept after the first lookup, so later calls skip PicCacheManager even after
        // releaseDataSource has removed the manager's entry.
        if (dataSource == null){
            dataSource = PicCacheManager.getInstance().getPicSourceByType(topicId,topicType);
        }
        return dataSource;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDataSource();
    }


    /**
     * Returns false when the search was not started and true once the sort switch has been
     * subscribed; the result arrives later through onLoaded or onLoadFailed.
     */
    public boolean search(PicSortType order) {
        if (isUnavailable()){
            return false;
        }
        setLoading(true);
        // Results are delivered on the scheduler from AndroidSchedulers.mainThread() and replace the list through
        // resetDatas.
        provideSource().switchSort(order).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLoaded,this::onLoadFailed);
        return true;
    }

    /**
     * Replaces the view's list and clears the loading flag so the next search can start.
     */
    private void onLoaded(List data) throws Exception {
        if (view != null){
            ((ListView2) view).resetDatas(data);
        }
        setLoading(false);
    }

    private void onLoadFailed(Throwable e) throws Exception {
        if (view != null){
            ((ListView2) view).loadingError(2, e.getMessage());
        }
        setLoading(false);
    }

    /**
     * Calls only the inherited onDestroy and skips releaseDataSource, so the cached pager stays in
     * PicCacheManager.
     */
    public void clearView(){
        super.onDestroy();
    }

    public UiTopicItemData getTopicData() {
        if (topicData == null){
            topicData = new UiTopicItemData();
            topicData.setSortId(topicId);
            topicData.setPosition(topicType);
        }
        return topicData;
    }

    public void releaseDataSource(){
        PicCacheManager.getInstance().removeSource(topicId,topicType);
    }
}
