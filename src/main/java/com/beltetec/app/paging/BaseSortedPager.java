/*
 * Adds a sort choice and a key-to-item cache on top of page loading. Each appended page is passed
 * item by item to the subclass's cacheItem, which picks the keys, and indexOfItem finds a cached
 * item's position in items. switchSort changes the sort and reloads from the first page, and
 * onDestroy clears the cache along with the pages.
 */
package com.beltetec.app.paging;

import com.beltetec.haoduo.request.data.uidata.PicSortType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseSortedPager<K, T> extends BasePagedPager<T> {
    protected PicSortType currentSort;
    protected List<PicSortType> sorts;
    protected Map<K, T> cache;
    private String name;

    public BaseSortedPager( String name) {
        super(20);
        this.name = name;
        cache = new ConcurrentHashMap<>();
    }

    @Override
    protected void appendItems(List<T> list) {
        super.appendItems(list);
        if (list != null) {
            for (T item : list) {
                cacheItem(item);
            }
        }
    }

    public PicSortType getCurrentSort() {
        // With no sort chosen yet, the first entry of getSorts becomes the default. An empty sort
        // list makes get(0) throw.
        if (currentSort == null) {
            //默认排序
            currentSort = getSorts().get(0);
        }
        return currentSort;
    }

    public T getCached(K key) {
        return cache.get(key);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 for a null key, a key not cached, or an item no longer in items, so 0 can mean
     * either the first item or not found.
     */
    public int indexOfItem(K key) {
        if (key == null) {
            return 0;
        }
        T t = getCached(key);
        if (t == null) {
            return 0;
        }
        int index = items.indexOf(t);
        if (index < 0) {
            return 0;
        }
        return index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cache.clear();
    }

    public abstract List<PicSortType> getSorts();

    public Observable<List<T>> switchSort(PicSortType type) {
        if (setSort(type)) {
            return refresh(true);
        } else {
            // switchSort reloads only when setSort accepted the type. Otherwise it emits an error
            // and leaves pages as they are.
            return Observable.error(new Throwable("已是当前排序"));
        }
    }

    public boolean setSort(PicSortType type) {
        if (type == null || !getSorts().contains(type)) {
            return false;
        }
        // Sorts are compared by value here, so a different sort object with the same value counts
        // as current and gives false.
        if (getCurrentSort().getValue().equals(type.getValue())) {
            return false;
        }
        currentSort = type;
        return true;
    }

    protected abstract void cacheItem(T item);
}
