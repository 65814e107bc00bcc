/*
 * Sends a single follow or unfollow request for a user and reports the outcome to a FollowCallback
 * on the main thread. The FollowActions source is created lazily by getSource and reused
 * afterwards. The inherited loading flag is set before the request and cleared in each success and
 * failure handler, so any call arriving while one is pending returns without effect.
 */
package com.beltetec.b.a.g.follow;

import com.beltetec.b.a.f.follow.FollowActions;
import com.beltetec.presenter.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FollowActionPresenter extends ViewPresenter<FollowCallback> {
    protected FollowActions followSource;

    public FollowActionPresenter(FollowCallback view) {
        super(view);
    }

    private void onFollowOk(String userId) throws Exception {
        // The id passed to the view is the one the source emits, not the argument given to follow.
        if (view != null) view.followOk(userId, true);
        setLoading(false);
    }

    private void onFollowFail(Throwable error) throws Exception {
        if (view != null) view.followError(error);
        setLoading(false);
    }

    private void onUnfollowOk(String userId) throws Exception {
        if (view != null) view.followOk(userId, false);
        setLoading(false);
    }

    private void onUnfollowFail(Throwable error) throws Exception {
        if (view != null) view.followError(error);
        setLoading(false);
    }

    public void follow(String userId, boolean isFollow) {
        // Avoid duplicate request
        if (isLoading()) return;
        setLoading(true);

        // Both branches report success through followOk, with true for follow and false for
        // unfollow.
        if (isFollow) {
            getSource().follow(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            id -> onFollowOk(id)
                            ,
                            e -> onFollowFail(e)
                    );

        } else {
            getSource().unfollow(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            id -> onUnfollowOk(id)
                            ,
                            e -> onUnfollowFail(e)
                    );
        }
    }

    public FollowActions getSource() {
        if (null == followSource) {
            followSource = new FollowActions();
        }
        return followSource;
    }
}
