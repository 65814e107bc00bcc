/*
 * Pages through the logged-in user's recharge records: PagedPresenter gets a request for one page
 * of PAGE_SIZE items and an identity conversion, and the public methods map the screen's calls
 * onto the base class's load, loadNext and release.
 */
package com.beltetec.czklibrary.mvp.record.presenter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbRechargeData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.list.base.PagedPresenter;

import java.util.List;

import io.reactivex.Observable;

/**
 * 登录用户的充值记录, 分页
 */
public class RechargePresenter extends PagedPresenter<CbRechargeData, CbRechargeData> {

    private static final int PAGE_SIZE = 20;

    public RechargePresenter(ListContract.ListView<CbRechargeData> view) {
        super(view);
    }

    @Override
    protected Observable<CbPageData<CbRechargeData>> request(int page) {
        return CzkClient.getApi().getRecharges(page, PAGE_SIZE);
    }

    @Override
    protected List<CbRechargeData> convert(List<CbRechargeData> content) {
        // Server and list item types are the same, so the page content is handed on unchanged.
        return content;
    }

    public void loadData(boolean refresh) {
        load(0);
    }

    public void loadMoreData() {
        loadNext(false);
    }

    public void destroy() {
        release();
    }
}
