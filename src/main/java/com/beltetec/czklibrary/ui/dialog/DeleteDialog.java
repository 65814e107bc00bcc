/*
 * Fills the six-argument DeleteDialogFragment.show with a favouriting message, so the listener's
 * onConfirm comes from the 直接退出 button and onCancel from 收藏并退出.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.support.v4.app.FragmentActivity;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

/**
 * 阅读页退出时的收藏提示: 确定为直接退出, 取消为收藏并退出
 */
public class DeleteDialog {

    public static DeleteDialogFragment show(FragmentActivity activity, UiStoryData data,
                                            DeleteDialogFragment.DeleteDialogListener listener) {
        return DeleteDialogFragment.show(activity, data, "喜欢《" + data.getName() + "》就收藏吧",
                "收藏并退出", "直接退出", listener);
    }
}
