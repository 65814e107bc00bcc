/*
 * Presenter that loads the donor list and submits donation comments for a DonateView through one
 * shared DonateUserPager. Both actions use the base loading flag, so only one of them runs at a
 * time. Each observes on the Android main thread, notifies the view of success or error, and then
 * clears the flag. onDestroy releases the pager.
 */
package com.beltetec.donate;

import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.donate.data.DonateUserData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 打赏presenter
 */
public class DonatePresenter extends ViewPresenter<DonateView> {


    public DonatePresenter(DonateView view) {
        super(view);
    }



    /**
     * The pager is created lazily by getUserPager and destroyed and nulled in onDestroy, so a
     * later call gets a fresh pager.
     */
    private DonateUserPager userPager;
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (userPager != null){
            userPager.onDestroy();
            userPager = null;
        }
    }

    /**
     * 读取打赏用户
     */
    public void loadUsers(boolean refresh) {
        // The flag is shared with sendComment. A call made while either request is in flight is
        // dropped, not queued.
        if (isLoading()) return;
        setLoading(true);
        // The refresh argument goes to the pager unchanged. The result arrives on the main thread,
        // where the view is updated.
        getUserPager().refresh(refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<DonateUserData>>() {
                    @Override
                    public void onNext(@NonNull List<DonateUserData> datas) {
                        // The view may be null here, so it is checked before each callback.
                        if (view != null) {
                            view.resetData(datas);
                        }
                        // The flag is cleared only in onNext and onError. onComplete does nothing,
                        // so the pager's Observable must emit or fail for loading to end.
                        setLoading(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view != null)
                            view.resetDataError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Both actions go through this method, so they always share the same pager instance.
     */
    public DonateUserPager getUserPager() {
        if (userPager == null) {
            userPager = new DonateUserPager();
        }
        return userPager;
    }


    /**
     * 发送评论
     * @param orderId 订单号
     * @param sayText 评论文字
     */
    public void sendComment(final String orderId, final String sayText){
        // A comment sent while the donor list is loading is ignored.
        if (isLoading()) return;
        setLoading(true);

        getUserPager().submitComment(orderId, sayText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean status) {
                        // The Boolean value is not inspected. Any emission is reported as success.
                        if (view != null)
                            view.sendCommentOk();
                        setLoading(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view != null)
                            view.sendCommentError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

}
