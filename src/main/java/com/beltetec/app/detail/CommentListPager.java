/*
 * Loads pages of ExtraInfo entries for an apk id, filtered by a channel and a sort key that are
 * fixed at construction. The apk id is handed to the base pager and read back with getName() each
 * time a page is requested.
 */
package com.beltetec.app.detail;

import com.beltetec.network.api.PromotionApi;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.PicSortType;

import java.io.IOException;
import java.util.List;

public class CommentListPager extends BaseSortedPager<String, ExtraInfo> {


    private String sortType;
    private String channelId;

    public CommentListPager(String apkId, String channelId,String sortType) {
        super(apkId);
        this.sortType = sortType;
        this.channelId = channelId;
        // Each request then asks the API for this many items through getPageSize().
        setPageSize(50);
    }


    @Override
    protected List<ExtraInfo> loadPage(int pageIndex) throws IOException {
        return PromotionApi.getAdList(getName(),channelId, sortType, getPageSize(), pageIndex);
    }

    @Override
    protected void cacheItem(ExtraInfo item) {

    }

    @Deprecated
    @Override
    public List<PicSortType> getSorts() {
        return null;
    }


}
