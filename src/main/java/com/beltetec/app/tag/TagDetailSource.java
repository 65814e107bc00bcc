/*
 * Fixed-size pager for tag detail entries, filtered by a tag name that starts as the empty string
 * and can change between loads.
 */
package com.beltetec.app.tag;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.network.api.TagApi;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;

import java.io.IOException;

public class TagDetailSource extends FixedPagedLoader<TagDetailData> {
    private String tagName = "";

    public TagDetailSource() {
        super(20);
    }

    @Override
    protected Page<TagDetailData> fetchPage(int pageIndex) throws IOException {
        // Reads tagName at fetch time, so a change made through setTagName applies to the next
        // page fetched.
        return TagApi.getTagDetailPage(tagName, pageIndex, getPageSize());
    }

    /**
     * 设置标签名,标签名有变化时返回true
     */
    public boolean setTagName(String tagName) {
        // Null is ignored rather than stored, which keeps tagName non-null for this equals call
        // and for fetchPage.
        if (tagName != null && !this.tagName.equals(tagName)) {
            this.tagName = tagName;
            return true;
        } else {
            return false;
        }
    }
}
