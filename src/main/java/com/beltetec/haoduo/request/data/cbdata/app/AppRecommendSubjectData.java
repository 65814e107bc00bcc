/*
 * Holds one recommended subject: id, title, icon, a size and its TrendLinkData items; change()
 * yields the object itself, so it passes through Changeable conversions unchanged.
 */
package com.beltetec.haoduo.request.data.cbdata.app;

import java.util.List;
import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;

public class AppRecommendSubjectData implements Serializable, com.beltetec.b.a.b.convert.Changeable<AppRecommendSubjectData> {
    private String icon;
    private String id;
    private List<TrendLinkData> items;
    private int size;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public List<TrendLinkData> getItems() {
        return items;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /** The server's copy is shown as it is. */
    @Override
    public AppRecommendSubjectData change() {
        // Returns this same instance, not a copy, so edits to the result also change this object
        // and its items list.
        return this;
    }
}
