/*
 * Shows the price of one paid chapter, the user's balance and an auto-buy switch, and offers a
 * card, loaded as an ad, that can be bought directly. Balance updates arrive through a LiveData
 * observer. The first call, made with null, shows a querying or logged-out state; each later
 * non-null balance updates the text and reloads the card ad. The pay button hands the chapter to
 * the caller's ChapterPayListener. The commit button builds a card order and pays it through a
 * WeChat or Alipay channel picked in a chooser. The paying flag is set before each payment and
 * cleared by every callback, so payByCard cannot start a second payment while one is running.
 */
package com.beltetec.hddm.comic.dialog;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.common.ui.dialog.PayChannelDialog;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.lifecycle.holder.TaskListHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.MessageData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.donate.AlipayChannel;
import com.beltetec.donate.WechatChannel;
import com.beltetec.network.api.ApiRequests;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.core.AppManager;
import app.db.manager.DbManager;
import com.beltetec.app.store.LoginUtil;
import app.rx.task.SimpleRxTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ChapterPayDialogFragment extends BaseBottomDialog implements
        Observer<Balance> {


    /**
     * comicData and chapterData are set by newInstance before show. doBusiness closes the dialog
     * if either one is null.
     */
    private ComicObjData comicData;
    private ChapterObjData chapterData;
    private CheckBox autoPayCheckBox;
    private TextView bambooNumView, comicTitleView, chapterTitleView, payNumView,payButton;
    private ChapterPayListener payListener;
    private View adView;
    /**
     * The last ad passed to bindAd. payByCard builds its order from it and does nothing while it
     * is null.
     */
    private MessageData cardAdData;
    private Disposable cardAdDisposable;

    /**
     * Saves every checkbox change straight to the auto-buy store. This includes changes made by
     * onChanged when it restores the saved value, because setChecked fires this listener only when
     * the state actually changes.
     */
    private void onAutoPayChanged(CompoundButton buttonView, boolean isChecked) {
        setAutoPay(isChecked);
    }

    /**
     * Asks the shared score holder to refresh after a payment.
     */
    private void releaseHolder() {
        ScoreHolder.getInstance().refresh();
    }


    /**
     * The fields are assigned before show, so they are already present when the dialog's setup
     * runs.
     */
    public static ChapterPayDialogFragment newInstance(FragmentManager fm, ComicObjData comicData, ChapterObjData chapterData, ChapterPayListener payListener) {
        ChapterPayDialogFragment dialog = new ChapterPayDialogFragment();
        dialog.comicData = comicData;
        dialog.chapterData = chapterData;
        dialog.setPayListener(payListener);
        dialog.show(fm, "ComicChapterPayDialogFragment");
        return dialog;
    }

    /**
     * True from startPay until one of the three callbacks fires; payByCard returns early while it
     * is set.
     */
    private boolean paying = false;
    /**
     * Each branch reports the outcome to the user and clears paying.
     */
    PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayCancel(PayOrder payOrder) {
            showMessageRes(R.string.pay_cancel);
            paying = false;

        }

        @Override
        public void onPayFail(PayOrder payOrder, Throwable throwable) {
            showMessage(getString(R.string.pay_fail)+":"+throwable.getMessage());
            paying = false;
        }

        @Override
        public void onPaySuccess(PayOrder payOrder, ServicePayData servicePayData) {
            showMessageRes(R.string.pay_success);
            //刷新相关数据
            TaskListHolder.getInstance().refresh();
            releaseHolder();
            if (payListener != null) {
                payListener.onPaySuccess2();
            }
            dismiss();
            paying = false;
        }
    };
    /**
     * Sets the flag before handing the order to PayManager together with this dialog's activity
     * and the chosen channel class.
     */
    private void startPay(PayOrder payOrder, Class<?> payChannelClass) {
        paying=true;
        PayManager.getInstance().pay(getActivity(), payOrder, payCallback, payChannelClass, null);
    }

    /**
     * 加载广告信息
     */
    public void loadCardAd(){
        // The request runs on the io scheduler and binds on the main thread. The subscription is
        // kept, so it is cancelled when a new request starts or the view is destroyed.
        if (cardAdDisposable != null) {
            cardAdDisposable.dispose();
        }
        cardAdDisposable = Observable.create(new SimpleRxTask<MessageData>() {
            @Override
            public MessageData compute() throws Exception {
                return ApiRequests.getSellingActivity();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MessageData>() {
                       @Override
                       public void onNext(MessageData data) {
                           bindAd(data,adView);
                       }
                       @Override
                       public void onError(Throwable e) {
                           bindAd(null,adView);
                       }
                       @Override
                       public void onComplete() {

                       }
                   }
                );
    }
    /**
     * Also called directly with null from doBusiness, before the LiveData delivers anything. When
     * the user is logged in, the auto-buy box is enabled and restored from the store for this user
     * and comic, defaulting to false. A null balance shows the querying text; a real one shows its
     * amount and starts a new card ad request. When logged out, the box is disabled and only the
     * logged-out status is shown.
     */
    @Override
    public void onChanged(@Nullable Balance balanceData) {

        if (AppManager.getInstance().isLoggedIn()){
            long myAmount = balanceData==null?0L:balanceData.getAmount();
            payButton.setText(R.string.support_author);
            autoPayCheckBox.setEnabled(true);
            String loginUserId = LoginUtil.getUserId();
            boolean isAutoPay = DbManager.getInstance().getAutoBuyRepo().isAutoBuy(loginUserId,
                    comicData.getId(), false);
            autoPayCheckBox.setChecked(isAutoPay);

            if (balanceData ==null){
                bambooNumView.setText(R.string.is_querying);
            }else {
                bambooNumView.setText(String.format(getString(R.string.db_value),myAmount));
            }
            if (balanceData!=null){
                loadCardAd();
            }
        }else {
            payButton.setText(R.string.support_author);
            bambooNumView.setText(R.string.logout_status);
            autoPayCheckBox.setEnabled(false);
        }
    }


    /**
     * Saves the box state only for a logged-in user, then closes the dialog.
     */
    public void commitAndDismiss() {
        if (AppManager.getInstance().isLoggedIn()){
            boolean autoPayChecked = autoPayCheckBox.isChecked();
            //自动购买设置
            setAutoPay(autoPayChecked);
        }
        // 提交数据, 并且关闭窗口

        dismiss();
    }

    public void bindChapterInfo() {
        ChapterObjData chapterObjData = chapterData ;
        ComicObjData comicObjData = comicData;
        // The price is set as plain text by concatenating it with an empty string.
        payNumView.setText(""+comicObjData.getPrice());

        // Formats the comic name and the chapter order; for example, name A with order 12 gives
        // 《A》12话.
        comicTitleView.setText(String.format("《%s》%d话",comicObjData.getName(),chapterObjData.getOrder()));
        chapterTitleView.setText(chapterObjData.getName());
    }

    /**
     * Stored per user id and comic id. Does nothing when no comic is set.
     */
    public void setAutoPay(boolean buy) {
        ComicObjData comicObjData = comicData;
        if (comicObjData!=null){
            String comicId = comicObjData.getId();
            String loginUserId = LoginUtil.getUserId();
            DbManager.getInstance().getAutoBuyRepo().saveAutoBuy(loginUserId,comicId,buy);
        }
    }

    /**
     * Stores the ad for payByCard even when it is null, so a failed request also clears any
     * earlier card. A null ad hides the view. Otherwise the image is loaded from the description
     * field, and the price is count divided by 100 with two decimals, so a count of 1990 shows
     * 19.90.
     */
    public void bindAd(MessageData data,View vAd) {
        this.cardAdData = data;

        if (data != null) {
            vAd.setVisibility(View.VISIBLE);
            ImageView ivAd = vAd.findViewById(R.id.iv_card_ad);
            TextView tvPrice = vAd.findViewById(R.id.tv_price);
            getComicImageLoader().loadPlain(data.getDescription(),ivAd);
            tvPrice.setText(String.format(getString(R.string.rmb_label),ComicFormatter.formatFloat(data.getCount()/100f,"#0.00")));

        } else {
            vAd.setVisibility(View.GONE);
        }

    }

    public  void setPayListener(ChapterPayListener  payListener) {
        this.payListener = payListener;
    }

    /**
     * Ignored when no card ad is loaded or a payment is already running.
     */
    public void payByCard(){
        if (cardAdData==null) {
            return;
        }
        if (paying) {
            return;
        }
        // The order is filled from the ad: its URL as body and subject, its count as value, its
        // name as param, plus a fixed channel string and the card currency type code.
        final HdPayOrderInfoData payData = new HdPayOrderInfoData();
        String cardUrl = cardAdData.getUrl();
        payData.setBody(cardUrl);
        payData.setSubject(cardUrl);
        payData.setValue(cardAdData.getCount());
        payData.setChannel("好多");
        payData.setItemsBean(null);
        payData.setParam(cardAdData.getName());
        payData.setType(Balance.CurrencyType.CARD.code);
        // Each choice closes the chooser before starting the payment with the matching channel
        // class.
        PayChannelDialog.showPayChooser(getChildFragmentManager(), new PayChannelDialog.PayChannelListener() {
            @Override
            public void onWechatChosen(DialogFragment target) {
                target.dismiss();
                startPay(payData, WechatChannel.class);
            }

            @Override
            public void onAlipayChosen(DialogFragment target) {
                target.dismiss();
                startPay(payData, AlipayChannel.class);
            }
        });
    }

    @Override
    protected void doBusiness() {
        if(comicData ==null || chapterData ==null){
            dismiss();
            return;
        }
        onChanged(null);
        // This class serves as both the lifecycle owner and the observer, so LiveData stops
        // delivering once the dialog's lifecycle is destroyed.
        StatHolder.getInstance().getLiveData(Balance.CurrencyType.COMIC,true).observe(this,this);
        bindChapterInfo();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.c_dialog_chapter_pay;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        payNumView = rootView.findViewById(R.id.tv_chapter_pay_num);
        payButton = rootView.findViewById(R.id.tv_chapter_pay);
        bambooNumView = rootView.findViewById(R.id.tv_user_bamboo_num);
        comicTitleView = rootView.findViewById(R.id.tv_comic_title);
        chapterTitleView = rootView.findViewById(R.id.tv_chapter_title);
        autoPayCheckBox = rootView.findViewById(R.id.cb_auto_pay);
        adView = rootView.findViewById(R.id.cv_ad);
    }

    @Override
    protected void initViewListener(View rootView) {
        super.initViewListener(rootView);
        payButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_commit).setOnClickListener(this);
        autoPayCheckBox.setOnCheckedChangeListener((buttonView,isChecked ) -> onAutoPayChanged(buttonView, isChecked));
    }

    /**
     * The commit button pays for the card only when a listener was set.
     */
    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.tv_chapter_pay) {
            if (payListener != null) {
                payListener.onChapterPay(chapterData);
            }
        } else if(id == R.id.btn_commit){
            if (payListener != null) {
                payByCard();
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Disposing here keeps a late ad response from binding to views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        if (cardAdDisposable != null) {
            cardAdDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The width is the base width scaled by getWidthRatio.
     */
    @Override
    protected int getDialogWidth(int maxWidth, int maxHeight) {
        return (int) (super.getDialogWidth(maxWidth, maxHeight) * getWidthRatio());
    }

    /**
     * onChapterPay receives the chapter when the pay button is tapped. onPaySuccess2 fires after a
     * card payment succeeds, before the dialog closes.
     */
    public interface ChapterPayListener {
        void onChapterPay(ChapterObjData chapterObjData);
        void onPaySuccess2();
    }
}
