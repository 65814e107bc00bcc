/*
 * Turns a flat list of timed items into a list of wrapper entries. It inserts an item-less header
 * entry whenever the group key changes from one item to the next.
 */
package com.beltetec.app.cache.page;


import java.util.ArrayList;
import java.util.List;

public class ItemGrouper {

    public static <T extends TimedItem> List<com.beltetec.haoduo.request.data.uidata.TimedItem<T>> groupByKey(
            String groupKey, List<T> data) {
        List<com.beltetec.haoduo.request.data.uidata.TimedItem<T>> groupedList;
        int i = 0;
        if (data == null) {
            return null;
        }
        if (data.size() < 1) {
            return new ArrayList();
        }
        // groupKey seeds the current key, so items that continue an already shown group get no
        // header; when groupKey is null the seed stays the empty string.
        String currentKey = "";
        List<com.beltetec.haoduo.request.data.uidata.TimedItem<T>> result = new ArrayList<>();
        if (groupKey != null) {
            currentKey = groupKey;
        }
        int size = data.size();
        while (true) {
            groupedList = result;
            if (i >= size) {
                break;
            }
            T item = data.get(i);
            String itemKey = item.getGroupKey();
            // Example with groupKey "A" and keys A, A, B: the output is A, A, header(B), B; with
            // groupKey "X" it starts with header(A).
            if (currentKey == null ? itemKey != null : !currentKey.equals(itemKey)) {
                currentKey = itemKey;
                // 分组键变化时先插入一个不带数据的分组头
                result.add(new com.beltetec.haoduo.request.data.uidata.TimedItem<>(item.getTime(), null));
            }
            result.add(new com.beltetec.haoduo.request.data.uidata.TimedItem<>(item.getTime(), item));
            i++;
        }
        return groupedList;
    }
}
