/*
 * Fetches the profile for userId by running ApiRequests.getHisProfile on the io scheduler and
 * handing the UserState or the error to a UserInfoView on the Android main thread. It never
 * touches the loading flag, so each refresh starts its own request. Destruction removes the
 * per-user TopicListController scope from the shared TopicCache.
 */
package com.beltetec.b.a.g.social;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.LifecycleListener;
import com.beltetec.b.a.repository.TopicListController;
import com.beltetec.network.api.ApiRequests;

public class UserInfoPresenter extends ViewPresenter<UserInfoView> implements LifecycleListener{

    private String userId;

    public UserInfoPresenter(UserInfoView view,
                             String userId) {
        super(view);
        this.userId = userId;
    }

    private TopicListController getDataSource(){
        return TopicCache.getInstance().getUserScopedCache().getOrCreateScope(userId);
    }

    private void onUserInfo(UserState data) throws Exception {
        if (view!=null){
            view.refreshUserInfo(data);
        }
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        if (view != null){
            view.refreshUserInfoError(throwable);
        }
    }

    /**
     * Each call builds a fresh Observable, so overlapping calls can deliver their results in
     * either order.
     */
    public void refreshUserInfo(boolean isRefresh){

        // Work is subscribed on a background scheduler and results are delivered back on the
        // scheduler from AndroidSchedulers.mainThread(), where the view is touched.
        io.reactivex.Observable.fromCallable(() -> ApiRequests.getHisProfile(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfo,this::onUserInfoError);
    }

    /**
     * The scope removed here is the same one getDataSource fetches or creates through
     * getOrCreateScope for this userId.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the cached controller for this user
        TopicCache.getInstance().getUserScopedCache().removeScope(userId);
    }
}
