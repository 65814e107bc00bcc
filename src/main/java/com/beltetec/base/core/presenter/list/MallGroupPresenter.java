/*
 * Loads the mall product groups through a lazily created MallGroupPager and passes the list or the
 * error to a DataView on the main thread. The loading flag lets only one load run at a time, and
 * onDestroy releases the pager.
 */
package com.beltetec.base.core.presenter.list;

import android.annotation.SuppressLint;

import com.beltetec.lib.core.repository.mall.MallGroupPager;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 商品类型的列表
 */

public class MallGroupPresenter extends ViewPresenter<DataView<CbMallGroup>> {
    private MallGroupPager repository;

    public MallGroupPresenter(DataView<CbMallGroup> view) {
        super(view);
    }

    public MallGroupPager getRepository() {
        if (repository == null) {
            // Built on first use. After onDestroy nulls it, the next call creates a new one.
            repository = new MallGroupPager();
        }

        return repository;
    }

    /***释放资源*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.onDestroy();
            repository = null;
        }
    }

    @SuppressLint("CheckResult")
    public void loadGroups(boolean reload) {
        if (isLoading()) return;
        setLoading(true);
        // reload is passed straight to the pager, and each outcome clears the loading flag in its
        // callback.
        getRepository().loadAsync(reload).observeOn(AndroidSchedulers.mainThread()).subscribe(cbMallGroups -> onGroupsLoaded(cbMallGroups),
            throwable -> onGroupsError(throwable));
    }

    private void onGroupsError(Throwable throwable) throws Exception {
        if (view != null) {
            view.setDataError(throwable);
        }
        setLoading(false);
    }

    private void onGroupsLoaded(List<CbMallGroup> data) throws Exception {
        if (view != null) {
            view.setDatas(data);
        }
        setLoading(false);
    }
}
