/*
 * Loads a list one page at a time and appends each page to items, while PageState tracks the next
 * page number and an end flag. loadNextPage gives a shared Observable that runs on an io thread.
 * It reads the page under the object's lock, calls the subclass's loadPage outside that lock, then
 * records the result under the lock again, and loadLock keeps loads one at a time. onDestroy
 * resets state and items and bumps generation, so refresh(true) starts again from page 0.
 */
package com.beltetec.app.paging;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.network.error.NetworkException;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePagedPager<T> extends BaseModel {
    protected PageState state;
    protected List<T> items;
    private int pageSize = 20;
    // Lets only one page load run at a time.
    private final Object loadLock = new Object();
    // Bumped on every reset, so a page that was loading from before the reset is dropped.
    private int generation;

    public BasePagedPager(int pageSize) {
        state = new PageState();
        state.reset();//初始化
        items = new ArrayList<>();
        // A page size of zero or less keeps the default of 20.
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    protected void appendItems(List<T> list) {
        items.addAll(list);
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * This check runs when the Observable is built. compute checks again, because the end can be
     * reached between building and subscribing.
     */
    public Observable<List<T>> loadNextPage() {
        if (state.hasMore()) {

            Observable<List<T>> ob = Observable.create(new NoArgSubscribe<List<T>>() {

                @Override
                public List<T> compute() throws Exception {
                  synchronized (loadLock) {
                    int page;
                    int gen;
                    synchronized (BasePagedPager.this) {
                    if (!state.hasMore()) {
                        throw new NetworkException("到底了", 1);
                    }
                    page = state.getPage();
                    gen = generation;
                    }
                    // The object's lock is not held during the network call, so onDestroy can
                    // reset meanwhile, while loadLock keeps a second page load waiting.
                    List<T> list = loadPage(page);
                    if (list == null) {
                        throw new NetworkException("数据请求失败了", 2);
                    }
                    synchronized (BasePagedPager.this) {
                    // The pager was reset while this page was loading, so the page is dropped.
                    if (gen != generation) {
                        return new ArrayList<>();
                    }
                    // An empty page marks the end. An empty first page yields an empty list, and a
                    // later empty page fails with the end error of code 1.
                    if (list.isEmpty()) {
                        //若第一页没加载到，应该也是到底了
                        state.setEnd(true);
                        if (page == 0) {
                            return new ArrayList<>();
                        } else {
                            throw new NetworkException("到底了", 1);
                        }
                    }

                    // The counter moves on only after a non-empty page, so a null result or an
                    // exception leaves the same page to be asked for next time.
                    state.setPage(page + 1);
                    appendItems(list);
                    // 返回数据
                    return list;
                    }
                  }
                }
            });
            ob= ob.subscribeOn(Schedulers.io());
            // Subscribers that attach while a load runs share it. One that subscribes after it has
            // finished starts a new load of the next page.
            return ob.share();

        } else {
            return Observable.error(new NetworkException("到底了", 1));
        }
    }

    public Observable<List<T>> refresh(boolean refresh) {
        // refresh(false) with items already held emits the held list object itself and loads
        // nothing.
        if(refresh==false && items.size()>0){
            return Observable.just(items).subscribeOn(Schedulers.io());
        }else{
            onDestroy();
            return loadNextPage();
        }
    }
    protected void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public synchronized void onDestroy() {
        //注意释放资源
        generation++;
        state.reset();
        items.clear();
    }

    protected abstract List<T> loadPage(int page) throws IOException;
}
