/*
 * Loads a list one page at a time, with an EmptyPage tracking which page comes next and whether
 * more remain. Each loadNextPage call fetches the page at the tracked number, records it in the
 * page state, converts it and appends it to items. reloadAsync and onDestroy reset both the state
 * and the list; subclasses provide fetchPage and convert.
 */
package com.beltetec.app.paging.list;

import com.beltetec.app.cache.page.EmptyPage;
import com.beltetec.app.cache.page.Page;
import com.beltetec.app.cache.page.BasePage;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.oacguaa.sdk.RequestCodeException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PageLoader<T, C> extends BaseModel {


    protected EmptyPage pageState;
    private int pageSize = 20; //最大取得数量
    protected List<T> items;


    public PageLoader(int pageSize) {
        pageState = new EmptyPage();
        pageState.resetData();
        items = new ArrayList<>();

        // Zero or negative sizes keep the default, so 0 gives 20 and 18 gives 18.
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    protected void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    public List<T> getItems(){
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public BasePage getPageState(){
        return pageState;
    }

    public Observable<List<T>> loadNextPageAsync() {
        if (pageState.canLoadMore()) {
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
        if (!pageState.canLoadMore()) {
            throw new RequestCodeException(1, "到底了");
        }
        Page<C> pageC = fetchPage(pageState.getNumber());
        List<T> pageT = null;
        if (pageC != null) {
            //如果获得数据正常才删除
            if (pageState.getNumber() == 0) {
                onDestroy();
            }
            pageState.setData(pageC);

            pageT = convert(pageC.getContent());
            if (pageT != null) {
                appendItems(pageT);
                return pageT;
            }
        }
        // This is reached when the fetch returns null or convert returns null. Error code 35 marks
        // a failed fetch, distinct from code 1, which marks the end of the list.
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

    @Override
    public void onDestroy() {
        pageState.resetData();
        items.clear();
    }

    //取得数据
    protected abstract Page<C> fetchPage(int pageIndex) throws IOException;

    //转换处理
    protected abstract List<T> convert(List<C> page);
}
