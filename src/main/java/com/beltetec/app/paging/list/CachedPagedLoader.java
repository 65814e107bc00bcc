/*
 * Fetches every page in one call, walking pages until the page state says none remain or a fetch
 * returns nothing. The converted items go into cachedItems, separate from the inherited items
 * list. loadItemsAsync serves the kept list unless a reload is asked for.
 */
package com.beltetec.app.paging.list;

import com.beltetec.app.cache.page.Page;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class CachedPagedLoader<T, C> extends PageLoader<T, C> {


    protected List<T> cachedItems= new ArrayList<>();

    public CachedPagedLoader(int pageSize) {
        super(pageSize);
    }

    protected void appendPage(List<T> items) {
        cachedItems.addAll(items);
    }

    public Observable<List<T>> loadItemsAsync(final boolean reLoad) {
        if (!reLoad && cachedItems.size() > 0) {
            return Observable.just(cachedItems).subscribeOn(Schedulers.io());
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
        if (!isLoad && cachedItems.size() > 0) {
            return cachedItems;
        }
        // This resets the page state along with both lists, so the walk restarts from the reset
        // page state.
        onDestroy();
        // The loop ends only when canLoadMore turns false after setData, or when a page or its
        // content is null. convert must not return null, since appendPage adds its result
        // directly.
        while (pageState.canLoadMore()) {
            Page<C> pageC = fetchPage(pageState.getNumber());
            List<T> pageT = null;
            if (pageC != null
                    && pageC.getContent() != null) {
                pageState.setData(pageC);
                pageT = convert(pageC.getContent());
                appendPage(pageT);
            } else {
                break;
            }
        }

        return cachedItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cachedItems.clear();
    }
}
