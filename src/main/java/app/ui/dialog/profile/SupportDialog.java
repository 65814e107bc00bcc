/*
 * Bottom-anchored dialog where the user picks a support item from a three-column grid, edits or
 * keeps a suggested message, and sends it to the user whose id is stored in the arguments.
 * doBusiness loads the items in the background, selects the adapter's current choice and shows a
 * random suggested line as the input hint; it also observes the LOVE balance. Submit checks
 * selection, login and balance, and for "ad_video" items it first asks for confirmation and waits
 * for a verified ad reward. The request runs on an IO thread; on success the balance is reloaded
 * and either the listener is notified or the dialog closes.
 */
package app.ui.dialog.profile;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.base.dialog.BaseDialogFragment;
import app.core.AppManager;
import app.dialog.confirm.ConfirmDialogFragment;
import app.navigation.AppNavigator;
import app.ui.adapter.SupportAdapter;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.FullScreenAd;
import com.beltetec.ads2.AdRotation;
import com.beltetec.app.store.AppContext;
import com.beltetec.b.a.repository.SupportItemLoader2;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.SupportSendData;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.librxjava.ParamSubscribe;
import com.beltetec.network.api.ApiRequests;

import io.reactivex.Observable;

import java.util.List;
import java.util.Random;

/**
 * 对用户进行应援
 */
public class SupportDialog extends BaseDialogFragment implements Observer<Balance> {

    /**
     * Optional; when null, a successful send dismisses this dialog instead.
     */
    private SupportListener listener;

    ImageView refreshButton;
    RecyclerView recyclerView;
    SupportAdapter adapter;
    TextView inputView;
    TextView submitButton;
    ImageView avatarView;

    private SupportItem selectedItem;//选中的应援item
    /**
     * Raw counter; refreshTalk wraps it with a modulo, so it may grow past the list size.
     */
    private int talkIndex = 0;//语句 选择index

    TextView balanceView;//余额

    /**
     * Kept so onDestroyView can dispose the item load before the views it fills go away.
     */
    private DisposableObserver<List<SupportItem>> itemLoadObserver;

    private String getUserId() {
        // Needs the arguments set by setUserId before show.
        return getArguments().getString("USER_ID");
    }

    private void onItemClick(View view, SupportItem item, int position) {
        // Logs a click event tagged with the item id before selecting it.
        BaiduStatistics.recordEvent(getContext(), "event133","点击应援："+item.getId());
        // The choice is recorded twice: the adapter's copy is what submit reads, this dialog's
        // copy supplies the talk lines.
        adapter.setSelectedItem(item);
        setSelectedItem(item);
    }

    public interface SupportListener {
        void onSupported(DialogFragment fragment, SupportItem supportItem);
    }

    private void onSupportSuccess(SupportItem item, String result) throws Exception {
        // Restores the button that sendSupport disabled and relabelled, then reloads the LOVE
        // balance so the observed value reflects the spend.
        showMessage(result);
        submitButton.setEnabled(true);
        submitButton.setText("发送应援");
        StatHolder.getInstance().load(Balance.CurrencyType.LOVE);
        if (listener != null) {
            listener.onSupported(this, item);
        } else {
            dismiss();
        }
    }

    /**
     * Restores the button so the user can try again; the throwable's message is shown as it is.
     */
    private void onSupportError(Throwable throwable) throws Exception {
        showMessage(throwable.getMessage());
        submitButton.setEnabled(true);
        submitButton.setText("发送应援");
    }

    public static SupportDialog showSupportDialog(FragmentManager fragmentManager, String uid,
            SupportListener listener) {
        SupportDialog dialog = new SupportDialog();
        dialog.setListener(listener);
        dialog.setUserId(uid);
        dialog.show(fragmentManager, "UserSupportDialogFragment");
        return dialog;
    }

    /**
     * 刷新Talk
     */
    private void refreshTalk() {
        if (selectedItem == null) {
            return;
        }
        List<String> talkList = selectedItem.getTalk();
        if (talkList != null && talkList.size() > 0) {
            inputView.setText("");
            inputView.setHint(talkList.get(talkIndex % talkList.size()));
        }
    }

    /**
     * 设置选中的item ，并且会 随机 显示语句
     */
    private void setSelectedItem(SupportItem item) {
        selectedItem = item;
        // Random start within the list, or 0 when there is no item or its list is null or empty;
        // for example, 5 lines gives an index from 0 to 4.
        talkIndex = (item == null || item.getTalk() == null || item.getTalk().isEmpty() ?
                0 : new Random().nextInt(item.getTalk().size()));
        refreshTalk();
    }

    private void setUserId(String uid) {
        // Replaces any existing arguments with a new bundle holding only the id.
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", uid);
        setArguments(bundle);
    }


    private void confirmAdThenSupport(SupportItem item, String content) {
        ConfirmDialogFragment
                .showDialog(getChildFragmentManager(), "接下来你将看到一段二十秒左右的视频广告，是否继续应援Ta？",
                        "不了", "支持Ta", new ConfirmDialogFragment.ConfirmCallback() {
                            @Override
                            public void onConfirm(DialogFragment fragment) {
                                // The ad is created only after the user agrees; the confirm dialog
                                // is dismissed straight after loading starts, without waiting for
                                // it.
                                AdFactory.createFullScreenAd(getActivity(), AdRotation.getCurrentAdId(getContext()))
                                        .loadFullScreen(AdRotation.adIdSetSeven(),
                                                new FullScreenAd.FullScreenAdAdapter<FullScreenAd>() {
                                                    @Override
                                                    public void onAdError(FullScreenAd ad, int code, String msg) {
                                                        // A failed ad load only shows a message; no support
                                                        // is sent.
                                                        showMessage("真可惜，虽然广告加载失败了，但你却感动了Ta！");
                                                    }

                                                    @Override
                                                    public void onAdLoaded(FullScreenAd ad) {
                                                        ad.show(getActivity());
                                                    }

                                                    @Override
                                                    public void onAdRewardVerify(FullScreenAd ad, boolean rewardVerify, int rewardAmount, String rewardName) {
                                                        // Support is sent only when the ad reports a
                                                        // verified reward; otherwise nothing is sent.
                                                        if (rewardVerify) {
                                                            sendSupport(item, content);
                                                        }
                                                    }
                                                });
                                fragment.dismiss();
                            }

                            @Override
                            public void onCancel(DialogFragment fragment) {
                                fragment.dismiss();
                            }
                        });
    }

    private void onSupportClick() {
        SupportItem item = adapter.getSelectedItem();
        // Nothing is selected, so there is nothing to send.
        if (item == null) {
            return;
        }
        if (!AppNavigator.checkLogin(getContext())) {//检测登陆
            return ;
        }
        //检测 爱心余额
        if (StatHolder.getInstance().getValue(Balance.CurrencyType.LOVE,true) < item.getPrice()) {
            AppNavigator.openDonate(getContext());
            return;
        }

        String text = inputView.getText().toString().trim();//输入值
        if(TextUtils.isEmpty(text)){
            // Empty or whitespace-only input sends the suggested line shown as the hint.
            text = inputView.getHint().toString();
        }

        //类型为广告视频，则需要 先进行看广告
        if (item.getType().equals("ad_video")) {
            confirmAdThenSupport(item, text);
        }else{
            sendSupport(item, text);
        }

    }

    /**
     * 发送应援请求
     */
    final void sendSupport(SupportItem item, String sendContent) {

        // Disabled during the request to block repeat sends; both result handlers enable it again.
        submitButton.setEnabled(false);
        submitButton.setText("应援中..");

        SupportSendData sendData = new SupportSendData();
        sendData.setContent(sendContent);
        // The count sent is the item price, the same figure checked against the balance.
        sendData.setCount(item.getPrice());
        sendData.setType(item.getType());
        sendData.setTarget_uid(getUserId());

        Observable.create(new ParamSubscribe<SupportSendData, String>(sendData) {
            @Override
            public String compute(SupportSendData supportSendData) throws Exception {
                // Runs on the IO scheduler; the result text returned here is what onSupportSuccess
                // shows.
                return ApiRequests.supportUser(supportSendData).getResult();
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onSupportSuccess(item, result), error -> onSupportError(error));
    }


    @Override
    public void onChanged(@Nullable Balance balance) {
        if (AppManager.getInstance().isLoggedIn()) {
            // A null balance shows as 0; when logged out, the default text is shown instead.
            long amount = balance == null ? 0 : balance.getAmount();
            balanceView.setText(
                    AppContext.getFormattedString(balanceView, R.string.money_love_balance_format, amount));
        } else {
            balanceView.setText(R.string.money_love_balance_default);
        }
    }


    public void setListener(SupportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void doBusiness() {
        // Each emission replaces the adapter data and reselects the adapter's current item, which
        // also picks a new random suggested line.
        itemLoadObserver = AppContext.getInstance().getOrCreate(SupportItemLoader2.class)//应援数据
                .loadAsync(false).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<SupportItem>>() {
                    @Override
                    public void onNext(List<SupportItem> items) {
                        adapter.setData(items, true);
                        SupportItem selected = adapter.getSelectedItem();
                        setSelectedItem(selected);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Draws the balance once before any LiveData value arrives, showing 0 or the default text.
        onChanged(null);

        // Observed with this dialog as the lifecycle owner, so LiveData stops delivering once its
        // lifecycle is destroyed.
        StatHolder.getInstance().getLiveData(Balance.CurrencyType.LOVE,true)
                .observe(this,this);

    }

    @Override
    public void onDestroyView() {
        // Disposed before super so the load can't deliver into views that are being torn down.
        if (itemLoadObserver != null) {
            itemLoadObserver.dispose();
            itemLoadObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.uu_dialog_support_user_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new SupportAdapter(getContext(), getImageLoader());

        adapter.setItemClickListener((v,item,position)->{onItemClick(v,item,position);});
        // Items are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(adapter);


        inputView = view.findViewById(R.id.uu_dialog_support_user_et_say);
        balanceView = view.findViewById(R.id.uu_dialog_support_user_balance);

        submitButton = view.findViewById(R.id.uu_dialog_support_user_btn_submit);
        refreshButton = view.findViewById(R.id.uu_dialog_support_user_btn_new_talk);
        avatarView = view.findViewById(R.id.uu_dialog_support_user_iv_avatar);

        // The avatar is set to the default head image; nothing here loads the target user's
        // picture.
        avatarView.setImageResource(com.beltetec.hddm.comic.R.drawable.user_head);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        refreshButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.uu_dialog_support_user_btn_new_talk) {
            // Moves to the next suggested line; refreshTalk wraps the index back to the start.
            talkIndex++;
            refreshTalk();
        } else if (id == R.id.uu_dialog_support_user_btn_submit) {
            onSupportClick();
        }
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.uu_dialog_user_support_layout;
    }

    @Override
    protected int getGravity() {
        // Anchors the dialog at the bottom, and useWindowAnimation above turns on the window
        // animation.
        return Gravity.BOTTOM;
    }
}
