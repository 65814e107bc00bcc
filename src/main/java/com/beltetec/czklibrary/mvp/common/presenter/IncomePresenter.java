/*
 * Pages through the transaction records of one income type using PagedPresenter. The server items
 * are already UI items, so the conversion passes each page through unchanged.
 */
package com.beltetec.czklibrary.mvp.common.presenter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorIncomeData;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.uidata.IncomeTypeData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.list.base.PagedPresenter;

import java.util.List;

import io.reactivex.Observable;

/**
 * 交易记录(收入、消费或全部), 分页
 */
public class IncomePresenter extends PagedPresenter<UiAuthorIncomeData, UiAuthorIncomeData> {

    private static final int PAGE_SIZE = 20;

    private final IncomeTypeData type;

    public IncomePresenter(ListContract.ListView<UiAuthorIncomeData> view, IncomeTypeData type) {
        super(view);
        this.type = type;
    }

    @Override
    protected Observable<CbPageData<UiAuthorIncomeData>> request(int page) {
        // type.type selects which records the server returns; every request asks for PAGE_SIZE
        // items.
        return CzkClient.getApi().getIncomes(type.type, page, PAGE_SIZE);
    }

    @Override
    protected List<UiAuthorIncomeData> convert(List<UiAuthorIncomeData> content) {
        return content;
    }

    public void refresh() {
        // Page 0 replaces the shown list through resetData.
        load(0);
    }

    /**
     * 读下一页; force 为 true 时即使正在读取也再发一次
     */
    public void loadMore(boolean force) {
        loadNext(force);
    }

    @Override
    public void release() {
        super.release();
    }
}
