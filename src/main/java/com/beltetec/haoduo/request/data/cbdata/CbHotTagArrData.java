/*
 * Carries one page of hot tags: the tag list and a page count. The page count is kept as the
 * String that was set, so callers must parse it themselves.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.haoduo.request.data.cbentity.CbHotTagData;

import java.util.List;

public class CbHotTagArrData {

    private String page_count;
    private List<CbHotTagData> tag_arr;

    public String getPage_count() {
        return page_count;
    }

    public List<CbHotTagData> getTag_arr() {
        return tag_arr;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public void setTag_arr(List<CbHotTagData> tag_arr) {
        this.tag_arr = tag_arr;
    }
}
