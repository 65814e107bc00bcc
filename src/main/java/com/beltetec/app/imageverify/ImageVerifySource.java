/*
 * Variant of ImageVerifyBaseSource that lists the topic's rejected images instead; grouping,
 * removal and the page size of 20 are inherited unchanged.
 */
package com.beltetec.app.imageverify;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.haoduo.request.data.cbdata.CbImageVerifyData;

import java.io.IOException;

public class ImageVerifySource extends ImageVerifyBaseSource {

    public ImageVerifySource(String topicId) {
        super(topicId);
    }

    @Override
    protected Page<CbImageVerifyData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getRejectedPics(getImageKey(), pageIndex, getPageSize());
    }

}
