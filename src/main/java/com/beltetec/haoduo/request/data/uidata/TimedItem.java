/*
 * Wraps a value with a millisecond timestamp for the page cache's TimedItem interface, grouping
 * items by day.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimedItem<T> implements com.beltetec.app.cache.page.TimedItem {
    private long timestamp;
    private T data;
    public TimedItem(long timestamp,T data){
        this.data  = data;
        setTimestamp(timestamp);
    }

    /**
     * 获取数据分组名称
     * @return 分组名称
     */
    @Override
    public String getGroupKey() {
        // Formats the date in the device's default time zone, so items from the same local day
        // share a key: 0 gives "1970-01-01" in UTC but "1969-12-31" west of it.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(getTime()));

    }

    public T getData() {
        return data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getTime() {
        return timestamp;
    }
}
