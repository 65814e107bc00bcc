/*
 * Connects a list view to UserInfoPager: refresh starts an asynchronous load, and the result or
 * the error reaches the view on the Android main thread. A loading flag from the base presenter
 * keeps loads from overlapping, and both outcomes clear it.
 */
package com.beltetec.app.user.support;

import com.beltetec.presenter.ListView3;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.data.cbdata.user.UserInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class UserInfoPresenter extends ViewPresenter<ListView3<UserInfoData>> {

    private UserInfoPager pager;

    public UserInfoPresenter(ListView3<UserInfoData> view, String userId) {
        super(view);
        pager = new UserInfoPager(userId);
    }

    public UserInfoPager getPager() {
        return pager;
    }

    public void refresh(boolean clearData) {
        // A refresh requested while another is running is dropped, not queued.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getPager().loadAsync(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::applyUserInfos,
                        this::loadError
                );
    }

    private void applyUserInfos(List<UserInfoData> datas) throws Exception {
        if (null != view) {
            view.showDatas(datas);
        }
        // The flag is cleared after the view call, so a refresh started from inside showDatas
        // still sees it set and is ignored.
        setLoading(false);
    }

    private void loadError(Throwable error) throws Exception {
        if (null != view) {
            view.loadingError(error);
        }
        setLoading(false);
    }

}
