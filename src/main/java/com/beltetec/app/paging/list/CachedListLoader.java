/*
 * Loads a whole list in one fetch, converts it and keeps the result in memory, so repeat reads can
 * skip the network. Subclasses supply fetchItems and convert. loadAsync and loadItems choose
 * between the kept list and a fresh fetch, and onDestroy empties it.
 */
package com.beltetec.app.paging.list;

import com.beltetec.app.paging.BaseModel;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class CachedListLoader<T,D> extends BaseModel {


    protected List<T> items= new ArrayList<>();

    public CachedListLoader() {
    }

    protected void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    public Observable<List<T>> loadAsync(final boolean reLoad) {
        // The kept list itself is emitted, not a copy, so a later reload changes what subscribers
        // hold.
        if (!reLoad && items.size() > 0) {
            return Observable.just(items).subscribeOn(Schedulers.io());
        }

        return Observable.create(new NoArgSubscribe<List<T>>() {
            @Override
            public List<T> compute() throws Exception {
                return loadItems(true);
            }
        }).subscribeOn(Schedulers.io());
    }

    //加载item是否加载缓存
    public List<T> loadItems(boolean isLoad) throws IOException {
        if (!isLoad && items.size() > 0) {
            return items;
        }
        // The list is cleared before fetching, so a failed fetch leaves it empty rather than
        // stale.
        onDestroy();
        List<D> pageD = fetchItems();
        //加入转换后的数据
        List<T> pageT = convert(pageD);
        // convert has already run by this point even when fetchItems returned null, so it must
        // accept a null page. Nothing is appended unless both lists exist.
        if (pageD != null && pageT != null) {
            appendItems(pageT);
        }

        return items;
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    //取得数据
    protected abstract List<D> fetchItems() throws IOException;

    //转换处理
    protected abstract List<T> convert(List<D> page);
}
