/*
 * Pages ExtraInfo entries the same way as CommentListPager but is keyed only by a position id,
 * with no channel or sort parameters, so it uses the shorter getAdList overload.
 */
package com.beltetec.app.detail;

import com.beltetec.network.api.PromotionApi;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.PicSortType;

import java.io.IOException;
import java.util.List;

public class SimpleCommentListPager extends BaseSortedPager<String, ExtraInfo> {

    public SimpleCommentListPager(String positionId) {
        super(positionId);
        // Sets the size that loadPage sends as getPageSize() to 50 per request.
        setPageSize(50);
    }


    @Override
    protected List<ExtraInfo> loadPage(int pageIndex) throws IOException {
        return PromotionApi.getAdList(getName(), getPageSize(), pageIndex);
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
