/*
 * Pays for one chapter in two steps. On the io scheduler it first checks login and the
 * comic-currency balance, then buys through the comic's cached PayChapterModel. The outcome
 * reaches the PayCallback on the main thread. The balance check reports its result as an int code,
 * and every code except success becomes a RequestCodeException carrying that code. The loading
 * flag drops a second pay request while one is in flight and is cleared on both success and error.
 */
package app.pay.chapter;

import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.oacguaa.sdk.RequestCodeException;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.cache.CacheManager;
import app.data.list.PayChapterModel;
import app.mvp.ViewPresenter;
import app.rx.task.ParamRxTask;
import com.prisavia.haoduo.utils.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;

public class ChapterPayPresenter extends ViewPresenter<PayCallback> {

    public ChapterPayPresenter(PayCallback view) {
        super(view);
    }


    /**
     * Returns 34 when not logged in, 1 when the balance covers the price and 41 otherwise; for
     * example, price 30 with amount 30 gives 1, and with amount 29 gives 41.
     */
    public Observable<Integer> checkBalance(long price) {
        return Observable.create(new ParamRxTask<Long, Integer>(price) {
            @Override
            public Integer compute(Long price) throws Exception {
                if (!UserSession.isLogin()) {//未登录
                    return 34;
                }
                Balance stat = StatHolder.getInstance().getStat(Balance.CurrencyType.COMIC);
                // A missing balance counts as insufficient, and an amount exactly equal to the
                // price is enough.
                if (stat != null && stat.getAmount() >= price) {
                    return 1;
                } else {
                    return 41;//余额不足
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 支付章节
     */
    public void payChapter(
            final ComicObjData comic,
            final ChapterObjData chapter,
            final boolean isPayNext) {

        if (isLoading()) {
            return;
        }
        setLoading(true);

        checkBalance(comic.getPrice().intValue()).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                int code = integer;
                if (code == 1) {//用户已登录，且余额足够、
                    // This map runs on the io thread because observeOn comes after it, so
                    // buyChapter never runs on the main thread.
                    PayChapterModel payModel = CacheManager.getInstance().getChapterModel(comic.getId()).getPayModel();
                    payModel.buyChapter(comic.getPrice().intValue(), chapter);
                    // The returned Boolean is ignored by onNext, so payOk fires whether or not
                    // chapter is null.
                    return chapter != null;
                }
                // Codes 34 and 41 both land here; the code travels in the exception so payError
                // can tell them apart.
                throw new RequestCodeException(integer, "\u7528\u6237\u672a\u767b\u5f55\u6216\u8d26\u6237\u4f59\u989d\u4e0d\u8db3");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                if (view != null) {
                    view.payOk(comic, chapter, isPayNext);
                }
                // The flag is cleared after the view callback, so a payOk that starts the next
                // payment is still dropped.
                setLoading(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view != null) {
                    view.payError(e);
                }
                setLoading(false);
            }

            // Nothing to do here, because onNext and onError already clear the loading flag.
            @Override
            public void onComplete() {

            }
        });


    }


}
