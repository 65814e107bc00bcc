/*
 * Reuses the remove-pictures screen's selectable grid, but its action button moves the selected
 * pictures into another topic. The user picks an existing topic or creates a new one, and then the
 * move request runs on an io thread. On success the screen closes with result 105 for its caller.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.librxjava.NoArgSubscribe;

import app.dialog.share.TopicCreateDialog;
import app.dialog.share.TopicPickDialog;

import io.reactivex.Observable;

/**
 * 把图片移到其它图集
 */

public class ActivityMoveMyPics extends ActivityRemoveMyPics {

    @Override
    public void initView(View view) {
        super.initView(view);
        // The layout and listeners from the parent are kept; only the button label changes.
        removeButton.setText(R.string.move_pic_to_other_topic);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.choose_photos);
    }

    @Override
    protected void showRemoveConfirm() {
        // Overrides the parent's remove confirmation. With nothing selected it shows a hint;
        // otherwise it opens the target picker.
        if (adapter.getSelectedItems().size() > 0) {
            showMoveTargetDialog();
        } else {
            showMessageRes(R.string.choose_pics);
        }
    }

    // 显示图集选择对话框
    private void showMoveTargetDialog() {
        TopicPickDialog.show(this, false, new TopicPickDialog.PicBagSelectListener() {
            @Override
            public void onItemPicked(DialogFragment dialog, final UiTopicItemData topic) {
                // Choosing the current topic (same sort id) is refused and the picker stays open.
                // Any other topic closes it and starts the move.
                if (topic.getSortId().equals(getTopicData().getSortId())) {
                    showMessageRes(R.string.cannot_move_to_origin);
                } else {
                    dialog.dismiss();
                    movePics(topic);
                }
            }

            @Override
            public void onConfirm() {
                // The picker's confirm action leads to creating a new topic, which then becomes
                // the move target.
                showMoveDialog();
            }
        });
    }

    // 新建图集后移入
    protected void showMoveDialog() {
        TopicCreateDialog
                .newInstance(getSupportFragmentManager(), getString(R.string.create_bag),
                        data -> onMoveTargetPicked(data));
    }

    private void onMoveTargetPicked(UiTopicItemData data) {
        movePics(data);
    }

    // 把所选图片移到目标图集
    protected void movePics(final UiTopicItemData target) {
        // A null target, for example when creation returns nothing, cancels the move.
        if (target == null) {
            return;
        }

        addRxDestroy(Observable
                .create(new NoArgSubscribe<Boolean>() {
                    @Override
                    public Boolean compute() throws Exception {
                        // The selected items are read when the request runs on the io thread, and
                        // both topics are identified by sort id.
                        return ApiRequests.movePicsToTopic(
                                getTopicData().getSortId(),
                                target.getSortId(),
                                adapter.getSelectedItems());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> onMoveSuccess(success),
                        error -> onMoveError(error)));
    }

    private void onMoveSuccess(Boolean success) throws Exception {
        showMessageRes(R.string.move_pic_success);
        // Result code 105 tells the caller that pictures were moved.
        onBackPressedForResult(105);
    }

    private void onMoveError(Throwable error) throws Exception {
        showMessageRes(R.string.move_pic_error);
    }
}
