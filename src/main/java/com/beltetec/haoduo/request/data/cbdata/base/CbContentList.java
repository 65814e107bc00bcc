package com.beltetec.haoduo.request.data.cbdata.base;

import com.beltetec.app.cache.page.PageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer: the paging fields of PageData and the items of the page.
 */
public class CbContentList<T> extends PageData<T> implements Serializable {

    private List<T> content;

    @Override
    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
