/*
 * Holds one pinyin group of tag details and, in change(), converts its items and returns itself.
 */
package com.beltetec.haoduo.request.data.cbdata.tag;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.b.a.b.convert.Changeable;

import java.util.List;

public class AZTagDetailData implements Changeable<AZTagDetailData> {
    private List<TagDetailData> items;
    private String py;

    public List<TagDetailData> getItems() {
        return items;
    }

    public String getPy() {
        return py;
    }

    public void setItems(List<TagDetailData> items) {
        this.items = items;
    }

    public void setPy(String py) {
        this.py = py;
    }

    @Override
    public AZTagDetailData change() {
        // items must be non-null; an empty list is kept as is, otherwise the field is replaced by
        // the list ChangeUtils.changeAll returns.
        if (items.size() > 0) {
            this.items = ChangeUtils.changeAll(items);
        }
        return this;
    }
}
