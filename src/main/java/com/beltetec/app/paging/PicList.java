/*
 * Pages approved pictures of one type, with NEW_TIME as its only sort. Each raw response is
 * recorded in pageState, which callers read through getPageState, and is also converted into UI
 * items tagged with the picture type.
 */
package com.beltetec.app.paging;

import com.beltetec.app.cache.page.EmptyPage;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbentity.CbSinglePicData;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PicList extends BaseSortedPager<String, UiPicItemData> {

    private EmptyPage pageState = new EmptyPage();

    public PicList(String picType) {
        super(picType);
    }

    @Override
    protected List<UiPicItemData> loadPage(int pageNum) throws IOException {
        // getName() supplies both the type sent with the request and the tag applied to each
        // converted item.
        CbContentList<CbSinglePicData> response = ApiRequests.getPassedPics(getName(), pageNum,getPageSize());
        pageState.setData(response);
        return CbSinglePicData.changeDatas(response.getContent(), getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorded response is cleared too, so a destroyed list does not report stale paging
        // state.
        pageState.resetData();
    }

    @Override
    public List<PicSortType> getSorts() {
        if(sorts == null){
            sorts = Arrays.asList(PicSortType.NEW_TIME);
        }
        return sorts;
    }

    @Override
    protected void cacheItem(UiPicItemData item) {
        if (item == null) {
            return;
        }
        cache.put(item.getSortValue(),item);
    }

    public EmptyPage getPageState(){
        return pageState;
    }

}
