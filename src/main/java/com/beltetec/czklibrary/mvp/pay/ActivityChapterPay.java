/*
 * Shows a full-screen, title-less unlock prompt for one story chapter, read as a parcelable under
 * INTENT_STORY_CHAPTER_DATA, and charges the story's price when the user confirms. initViews sets
 * the auto-order toggle and the price label. payChapter passes the story id, chapter id and price
 * to a lazily created PayOptionPresenter. payResult then routes the returned code to finishing,
 * login, a toast or a recharge prompt. On success the toggle state is stored per user and story
 * before the page returns result 113 to its caller.
 */
package com.beltetec.czklibrary.mvp.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.lib.util.SpanUtils;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.ColorSelectView;

/**
 * 解锁页面:弹窗
 */
@Deprecated
public class ActivityChapterPay extends BasePayActivity implements PayOptionContract.PayOptionView {
    PayOptionPresenter payOptionPresenter;
    ColorSelectView selectView;
    TextView unlockButton;
    private int statusFlag = 0;
    private UiStoryChapterData chapterData;

    public UiStoryChapterData getChapterData() {
        return chapterData;
    }

    public UiStoryData getStoryData() {
        // The story is looked up by the chapter's story id on every call rather than kept, so each
        // use of its price or id reads the manager's current copy.
        return StoryDataManager.getInstance().getStory(getChapterData().getStory_id());
    }

    @Override
    protected boolean initData(Bundle bundle) {
        // A saved state takes precedence over the launching intent; the method returns false when
        // neither source holds a chapter, which every later method here depends on.
        if (bundle != null) {
            chapterData = bundle.getParcelable("INTENT_STORY_CHAPTER_DATA");
        } else {
            Intent intent = getIntent();
            chapterData = intent.getParcelableExtra("INTENT_STORY_CHAPTER_DATA");
        }
        return getChapterData() != null;
    }

    @Override
    protected void initWindow() {
        super.initWindow();

        // requestWindowFeature must run before the content view is set, so this method has to stay
        // ahead of layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_layout_page_pay;
    }

    @Override
    protected void initViews() {
        selectView=((ColorSelectView) findViewById(R.id.view_select));
        //是否登陆了，决定默认是否选中
        if (isUserLogin()) {
            //从缓存拿到是否进行自动订阅
            boolean isAuto = StoryCacheManager.getInstance().getUserCache().isAutoOrder(getLoginUserId(), getStoryData().getId());
            // The cached flag is keyed by login user id and story id, the same pair
            // saveAutoOrderStatus writes after a successful purchase; guests start with the toggle
            // selected.
            selectView.setSelected(isAuto);
        } else {
            selectView.setSelected(true);
        }
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap only flips the selection; nothing is stored until a purchase succeeds.
                v.setSelected(!v.isSelected());
            }
        });

        unlockButton=((TextView) findViewById(R.id.btn_unlock));
        // Builds the label from two 15sp spans: the price followed by 金 in a fixed accent color,
        // then 解锁章节 in white, so a price of 5 reads 5金解锁章节.
        SpannableStringBuilder stringBuilder = SpanUtils.build(
                SpanUtils.create(getStoryData().getPrice() + "金",
                        Color.parseColor("#ffc12d"), DensityUtil.sp2px(mActivity, 15)),
                SpanUtils.create("解锁章节", getResources().getColor(R.color.czk_white),
                        DensityUtil.sp2px(mActivity, 15))
        );
        unlockButton.setText(stringBuilder);
    }

    @Override
    protected void initListeners() {
        // Both buttons use the activity as listener, and their ids are handled in onViewClick.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_unlock).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.btn_cancel) {
            onBackPressed();
        } else if (id == R.id.btn_unlock) {
            payChapter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void doBusiness() {

    }

    /**
     * Created on first use and dropped in uiDestroy, so a call after destruction builds a fresh
     * presenter.
     */
    public PayOptionPresenter getPayOptionPresenter() {
        if (payOptionPresenter == null) {
            payOptionPresenter = new PayOptionPresenter(this);
        }
        return payOptionPresenter;
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        // super.uiDestroy first releases the inherited PayPresenter; this presenter is then
        // detached before its reference is cleared.
        if (payOptionPresenter != null) {
            payOptionPresenter.detachView();
            payOptionPresenter = null;
        }
    }

    protected void payChapter() {
        Integer price = getStoryData().getPrice();
        // The Integer is unboxed here, so getPrice must not be null; a price of zero or less sends
        // no request and shows nothing, e.g. price 0 leaves the page unchanged.
        if (price <= 0) {
            return;
        }


        getPayOptionPresenter().requestChapterPay(
                getChapterData().getStory_id(),
                getChapterData().getId(),
                price
        );
    }

    protected void showRechargeDialog() {
        // Confirm dismisses the dialog and then opens the recharge page without finishing this
        // one; cancel only dismisses.
        ConfirmDialog.show(this, "账户余额不足，是否进行充值？", "确定", "取消",
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        fragment.dismiss();
                        ActivityNavigator.openRecharge(mActivity);
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        fragment.dismiss();
                    }
                });
    }

    @Override
    public void queryUserAmountOk(UiUserAmountData dataObject) {

    }

    public void saveAutoOrderStatus() {
        // Guests are skipped because the cache is keyed by login user id; the toggle state is
        // written for the current story.
        if(!isUserLogin()){
            return;
        }

        StoryCacheManager.getInstance().getUserCache().setAutoOrder(
                getLoginUserId(), getStoryData().getId(),selectView.isSelected());
    }


    //支付成功，返回实体
    protected void finishWithPaidResult() {
        // Sets result code 113 with a true INTENT_STORY_CHAPTER_PAY_DATA extra, then closes
        // through onBackPressedForResult rather than onBackPressed.
        Intent intent = new Intent();
        intent.putExtra("INTENT_STORY_CHAPTER_PAY_DATA", true);
        setResult(113, intent);
        super.onBackPressedForResult();
    }

    @Override
    public void payResult(int resultCode, String msg, String status) {
        LogUtil.debug("Pay", "code:" + resultCode);
        // Code 6 stores the toggle before the page closes; 2 opens login, 7 shows the disconnected
        // message, 3 offers recharge, and any other code shows a generic failure toast.
        if (resultCode == 6) {
            //购买成功
            saveAutoOrderStatus();

            finishWithPaidResult();
        } else if (resultCode == 2) {
            //需要登录
            ActivityNavigator.openLogin(mActivity);
        } else if (resultCode == 7) {
            showToast(R.string.czk_network_disconnected);
        } else if (resultCode == 3) {
            //余额不足
            showRechargeDialog();

        } else {
            showToast("章节购买失败，请检查网络是否连接异常！");
        }
    }
}
