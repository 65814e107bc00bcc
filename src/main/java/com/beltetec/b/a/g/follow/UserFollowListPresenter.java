/*
 * Presents a paged list of follow data and lets the user follow or unfollow from it. refresh
 * replaces the list, loadMore appends the next page and follow toggles one user. All three go
 * through the pager from getSource, which subclasses override to pick the pager type. They share
 * one inherited loading flag: each sets it, returns early while it is set, and has it cleared by
 * its main-thread success or error handler.
 */
package com.beltetec.b.a.g.follow;

import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.b.a.f.follow.FollowPagerBase;
import com.beltetec.presenter.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class UserFollowListPresenter extends ViewPresenter<FollowView<UiUserFollowData>> {
    /**
     * Created lazily by getSource and kept for all later calls; subclasses assign it in their own
     * overrides.
     */
    protected FollowPagerBase followSource;

    public UserFollowListPresenter(FollowView<UiUserFollowData> view) {
        super(view);
    }

    /**
     * Reports the id emitted by the pager, with true marking a follow rather than an unfollow.
     */
    private void onFollowed(String userId) throws Exception {
        if (view != null) view.followOk(userId, true);
        setLoading(false);
    }

    private void onFollowError(Throwable error) throws Exception {
        if (view != null) view.followError(error);
        setLoading(false);
    }

    private void onUnfollowed(String userId) throws Exception {
        if (view != null) view.followOk(userId, false);
        setLoading(false);
    }

    private void onUnfollowError(Throwable throwable) throws Exception {
        if (view != null) view.followError(throwable);
        setLoading(false);
    }

    private void onAddSuccess(List items) throws Exception {
        if (view != null) view.addDatas(items);
        setLoading(false);
    }

    /**
     * Load and reset failures both reach the view through the same loadingError callback.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        if (view != null) view.loadingError(throwable);
        setLoading(false);
    }

    private void onResetSuccess(List users) throws Exception {
        if (view != null) view.resetDatas(users);
        setLoading(false);
    }

    private void onResetError(Throwable throwable) throws Exception {
        if (view != null) view.loadingError(throwable);
        setLoading(false);
    }

    /**
     * Replaces the list; forceReload is passed to the pager unchanged.
     */
    public void refresh(boolean forceReload) {
        // Avoid dup request
        if (isLoading()) return;
        // Because the flag is shared, a follow or loadMore call made while this runs is dropped,
        // and the reverse holds as well.
        setLoading(true);

        getSource().reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> onResetSuccess(list)
                        ,
                        e -> onResetError(e)
                );
    }

    public void follow(String userId, boolean isFollow) {
        // Avoid dup request
        if (isLoading()) return;
        setLoading(true);

        if (isFollow) {
            getSource().follow(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            id -> onFollowed(id)
                            ,
                            e -> onFollowError(e)
                    );

        } else {
            getSource().unfollow(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            id -> onUnfollowed(id)
                            ,
                            e -> onUnfollowError(e)
                    );
        }
    }

    public FollowPagerBase getSource() {
        if (null == followSource) {
            followSource = new FollowPagerBase();
        }
        return followSource;
    }

    /**
     * Reads the count from the pager's page state, creating the pager first if none exists yet.
     */
    public int getTotalElements() {
        return getSource().getPageState().getTotalElements();
    }

    public void loadMore() {
        // Avoid duplicate request
        if (isLoading()) return;
        setLoading(true);

        // Which page comes next is left to the pager; the emitted list is appended via addDatas.
        getSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> onAddSuccess(list)
                        ,
                        e -> onLoadError(e)
                );
    }
}
