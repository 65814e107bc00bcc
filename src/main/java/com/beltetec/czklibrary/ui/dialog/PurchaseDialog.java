/*
 * Shows a chapter's price in an alert and, on the buy button, asks PayOptionPresenter to pay for
 * the chapter from the user's balance; the presenter answers through payResult or loadError.
 * Static show stores story, chapter and listener on the fragment before it is shown, and
 * onCreateDialog and the click handlers read them. On success the chapter is marked purchased, the
 * listener is told and the dialog dismisses itself. On any other result a toast is shown and the
 * dialog stays open, so the user can try again or cancel.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.mvp.pay.PayOptionContract;
import com.beltetec.czklibrary.mvp.pay.PayOptionPresenter;

/**
 * 购买收费章节: 显示价格, 确定后用余额购买; 购买成功回调后关闭
 */
public class PurchaseDialog extends DialogFragment implements PayOptionContract.PayOptionView {

    public interface PurchaseListener {
        void onPurchased(DialogFragment dialog, UiStoryData story, UiStoryChapterData chapter);
    }

    private static final String TAG = "PurchaseDialog";

    private UiStoryData story;
    private UiStoryChapterData chapter;
    private PurchaseListener listener;
    private PayOptionPresenter presenter;

    public static PurchaseDialog show(FragmentActivity activity, UiStoryData story, UiStoryChapterData chapter,
                                      PurchaseListener listener) {
        PurchaseDialog dialog = new PurchaseDialog();
        dialog.story = story;
        dialog.chapter = chapter;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    /**
     * Price comes from the story, with 0 when the story or its price is null; the same method
     * feeds both the message and the pay request, so the amount shown is the amount sent.
     */
    private int price() {
        Integer price = story == null ? null : story.getPrice();
        return price == null ? 0 : price;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(chapter == null ? "" : chapter.getName())
                .setMessage("本章收费 " + price() + " 金, 是否购买?")
                .setPositiveButton("购买", null)
                .setNegativeButton("取消", null)
                .create();
        // Button listeners are attached in onShow instead of through the builder, because builder
        // button listeners dismiss the dialog after the click; this way the dialog stays up while
        // the payment request runs.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                AlertDialog alert = (AlertDialog) d;
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    // Created on the first buy click only, so repeated taps reuse one presenter;
                    // onDestroy detaches it.
                    if (presenter == null) {
                        presenter = new PayOptionPresenter(PurchaseDialog.this);
                    }
                    presenter.requestChapterPay(chapter.getStory_id(), chapter.getId(), price());
                });
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> dismiss());
            }
        });
        return dialog;
    }

    @Override
    public void payResult(int resultCode, String msg, String status) {
        // Code 6 is handled as success; 2, 3 and 7 show a login prompt, a low-balance message and
        // a no-network message, and any other code shows a generic failure.
        if (resultCode == 6) {
            // Marked before the callback, so the listener already sees the chapter as purchased.
            chapter.setPurchased(true);
            if (listener != null) {
                listener.onPurchased(this, story, chapter);
            }
            dismiss();
        } else if (resultCode == 2) {
            toast("请先登录");
        } else if (resultCode == 3) {
            toast("账户余额不足");
        } else if (resultCode == 7) {
            toast("网络未连接");
        } else {
            toast("购买失败");
        }
    }

    private void toast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadError(String error) {
        toast(error);
    }

    @Override
    public void queryUserAmountOk(UiUserAmountData data) {
    }

    @Override
    public void queryUserAmountError(String error) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
