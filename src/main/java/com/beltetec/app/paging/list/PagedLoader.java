/*
 * Loads a list page by page using its own counters instead of a page-state object: pageIndex names
 * the next page and hasMore says whether to keep going. An empty converted page marks the end.
 * hasMore starts false, so reload or reloadAsync, which call onDestroy, must run before
 * loadNextPage or loadNextPageAsync can do anything but fail.
 */
package com.beltetec.app.paging.list;

import com.beltetec.app.paging.BaseModel;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.oacguaa.sdk.RequestCodeException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PagedLoader<T, C> extends BaseModel {


    private int pageSize = 20; //最大取得数量
    private int pageIndex = 0; //当前请求页默认从0开始
    private boolean hasMore = false;
    protected List<T> items = new ArrayList<>();


    public PagedLoader(int pageSize) {
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    protected void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    public int getPageSize() {
        return pageSize;
    }

    public Observable<List<T>> loadNextPageAsync() {
        if (hasMore) {
            return Observable.create(new NoArgSubscribe<List<T>>() {
                @Override
                public List<T> compute() throws Exception {
                    return loadNextPage();
                }
            }).subscribeOn(Schedulers.io()).share();
        } else {
            return Observable.error(new RequestCodeException(1, "到底了"));
        }
    }

    public List<T> loadNextPage() throws IOException {
        if (!hasMore) {
            throw new RequestCodeException(1, "到底了");
        }
        List<C> pageC = fetchPage(pageIndex);
        List<T> pageT = null;
        if (pageC != null) {
            //如果获得数据正常才删除
            if(pageIndex == 0){
                onDestroy();
            }
            pageT = convert(pageC);
            if (pageT != null) {
                // The end is detected only by an empty page, not by a short one. With pages of 20,
                // 20 and 0 items, pageIndex goes 0, 1, 2, and the third call sets hasMore false
                // and leaves pageIndex at 2.
                if (pageT.isEmpty()) {
                    hasMore = false;
                } else {
                    ++pageIndex;
                }

                // Empty pages are still appended and returned, so callers see an empty result
                // rather than an error.
                appendItems(pageT);
                return pageT;
            }
        }
        throw new RequestCodeException(35, "数据获取失败");
    }

    public Observable<List<T>> reloadAsync(boolean reLoad) {
        if (!reLoad && items.size() > 0) {
            return Observable.just(items).subscribeOn(Schedulers.io());
        } else {
            onDestroy();
        }
        return loadNextPageAsync();
    }

    public List<T> reload(boolean reLoad) throws IOException {
        if (!reLoad && items.size() > 0) {
            return items;
        } else {
            onDestroy();
        }
        return loadNextPage();
    }

    @Override
    public void onDestroy() {
        pageIndex = 0;
        // Resetting sets hasMore to true, which is what allows the first fetch.
        hasMore = true;
        items.clear();
    }

    //取得数据
    protected abstract List<C> fetchPage(int pageIndex) throws IOException;

    //转换处理
    protected abstract List<T> convert(List<C> page);
}
