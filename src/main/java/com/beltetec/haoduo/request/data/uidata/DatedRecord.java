package com.beltetec.haoduo.request.data.uidata;

import com.beltetec.app.cache.page.TimedItem;

/**
 * A record shown in lists grouped by the day it was made: its id (label), cover (note), full
 * picture (summary), feedback text (category) and status (count).
 */
public interface DatedRecord extends TimedItem {

    String getLabel();

    String getNote();

    String getSummary();

    String getCategory();

    int getCount();

    void setCount(int count);
}
