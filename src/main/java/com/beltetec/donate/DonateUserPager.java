/*
 * Pages the donor list 200 entries at a time through DonateRequests. It also wraps comment
 * submission in an Observable.
 */
package com.beltetec.donate;

import com.beltetec.app.paging.BasePagedPager;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.donate.data.DonateUserData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class DonateUserPager extends BasePagedPager<DonateUserData> {
    /**
     * This value is passed to the base class and read back through getPageSize, so each request
     * asks for 200 entries.
     */
    private static final int PAGE_SIZE = 200;

    public DonateUserPager() {
        super(PAGE_SIZE);
    }

    @Override
    protected List<DonateUserData> loadPage(int page) throws IOException {

        return DonateRequests.fetchDonateUsers(page, getPageSize());
    }


    public Observable<Boolean> submitComment(final String orderId, final String text) {
        // The blocking request runs only on subscription. subscribeOn moves it to the io
        // scheduler, and the presenter then observes the result on the main thread.
        return Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return DonateRequests.submitDonateTextRequest(LoginUtil.getUserIdOrGuest(), orderId, text);
            }
        }).subscribeOn(Schedulers.io());
    }

    public static void initialize() {}


}
