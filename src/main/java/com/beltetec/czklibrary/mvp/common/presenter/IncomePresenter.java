package com.beltetec.czklibrary.mvp.common.presenter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorIncomeData;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.uidata.IncomeTypeData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 交易记录(收入、消费或全部), 分页
 */
public class IncomePresenter {

    private static final int PAGE_SIZE = 20;

    private ListContract.ListView<UiAuthorIncomeData> view;
    private final IncomeTypeData type;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int nextPage = 0;
    private boolean last = false;
    private boolean loading = false;

    public IncomePresenter(ListContract.ListView<UiAuthorIncomeData> view, IncomeTypeData type) {
        this.view = view;
        this.type = type;
    }

    public void refresh() {
        load(0);
    }

    /**
     * 读下一页; force 为 true 时即使正在读取也再发一次
     */
    public void loadMore(boolean force) {
        if ((force || !loading) && !last) {
            load(nextPage);
        } else if (view != null) {
            view.addData(null);
        }
    }

    private void load(final int page) {
        loading = true;
        disposables.add(CzkClient.getApi().getIncomes(type.type, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbPageData<UiAuthorIncomeData>>() {
                    @Override
                    public void accept(CbPageData<UiAuthorIncomeData> data) {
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

    public void release() {
        view = null;
        disposables.clear();
    }
}
