package com.beltetec.czklibrary.mvp.record.presenter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbRechargeData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录用户的充值记录, 分页
 */
public class RechargePresenter {

    private static final int PAGE_SIZE = 20;

    private ListContract.ListView<CbRechargeData> view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int nextPage = 0;
    private boolean last = false;
    private boolean loading = false;

    public RechargePresenter(ListContract.ListView<CbRechargeData> view) {
        this.view = view;
    }

    public void loadData(boolean refresh) {
        load(0);
    }

    public void loadMoreData() {
        if (!loading && !last) {
            load(nextPage);
        } else if (view != null) {
            view.addData(null);
        }
    }

    private void load(final int page) {
        loading = true;
        disposables.add(CzkClient.getApi().getRecharges(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbPageData<CbRechargeData>>() {
                    @Override
                    public void accept(CbPageData<CbRechargeData> data) {
                        loading = false;
                        last = data.isLast();
                        nextPage = page + 1;
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetData(data.getContent());
                        } else {
                            view.addData(data.getContent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetDataError(String.valueOf(throwable.getMessage()));
                        } else {
                            view.loadMoreDataError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void destroy() {
        view = null;
        disposables.clear();
    }
}
