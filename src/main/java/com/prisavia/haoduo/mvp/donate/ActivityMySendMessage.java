/*
 * Lists comments the current user has sent, loaded by a lazily created LatestCommentPresenter that
 * calls back into resetDatas, addDatas, loadingError and the commit callbacks. doBusiness starts
 * with refreshWithFilter(false), pull-to-refresh uses true and paging calls loadMore, and each
 * load result stops the refresh or loading indicator. Tapping an item opens a reply dialog, the
 * report action sends a complaint and removes the comment from the list, and a committed comment
 * is inserted at the top with the list scrolled to it. initView must create the adapter before any
 * data callback arrives.
 */
package com.prisavia.haoduo.mvp.donate;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.lib.core.repository.comment.CommentView;
import com.beltetec.lib.core.repository.comment.CommentPresenter;
import com.beltetec.lib.core.repository.comment.LatestCommentPresenter;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.dialog.BaseDialog;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import app.ui.adapter.CommentAdapter3;
import app.velrilor.comment.CommentComplaintDialog;
import app.velrilor.comment.MessageReplyDialog;
import app.navigation.AppNavigator;

import java.util.List;

public class ActivityMySendMessage extends BaseLoadingActivity implements CommentView {
    private CommentAdapter3 adapter;


    /**
     * Dismissed and cleared in commitCommentOk; the null check there lets the callback run when no
     * dialog is open.
     */
    private BaseDialog sendingDialog;

    private void onItemClick(View v, CommentData commentData, int position) {
        showChildComments(commentData);
    }


    private CommentPresenter presenter;

    //------------------------------------------ 功能 ---------------------------------------
    private void hideViews() {
        // Hides two sections of the layout that this screen does not use; it runs from
        // initViewListener after the base setup.
        findViewById(R.id.linear_message).setVisibility(View.GONE);
        findViewById(R.id.relative_home).setVisibility(View.GONE);
    }

    @Override
    public void addDatas(List<CommentData> list) {
        adapter.addAll(list, true);
        stopRefreshOrLoading();
    }

    @Override
    public void commitCommentError(Throwable error) {
        showMessage(error.getMessage());
    }

    @Override
    public void commitCommentOk(CommentData comment) {
        if (sendingDialog != null) {
            sendingDialog.dismiss();
            sendingDialog = null;
        }
        // The new comment goes to position 0 and the list scrolls there so it is visible right
        // away.
        adapter.addItemAtFirst(comment, true);
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    public void complaintComment(final CommentData data) {
        final String cid = data.getId();
        CommentComplaintDialog.newInstance(getSupportFragmentManager(), null,
                new CommentComplaintDialog.ComplaintReasonListener() {
                    @Override
                    public void onReasonSelected(List<ReportReason> commentTagList) {
                        // Reasons are joined with ";" after each text, so two reasons A and B give
                        // "A;B;" and an empty list gives an empty string.
                        StringBuilder sb = new StringBuilder();
                        for (ReportReason tag : commentTagList) {
                            sb.append(tag.getText() + ";");
                        }
                        getPresenter().complainComment(cid, sb.toString());
                        // The comment is removed from the adapter right after the complaint is
                        // sent, without waiting for a result from the presenter.
                        adapter.removeComment(cid);
                    }
                });
    }

    @Override
    public void doBusiness() {
        // The first load passes false; refresh passes true.
        getPresenter().refreshWithFilter(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_trend_my_send_message;
    }

    public CommentPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LatestCommentPresenter(this);
        }
        return presenter;
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        ((TextView) findViewById(R.id.text_title)).setText("我发送的留言");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter3(this, getImageLoader());
        // The adapter receives the current user id, with null for the second id.
        adapter.setUserIds(LoginUtil.getUserId(), null);
        adapter.setListener(new CommentAdapter3.CommentActionListener() {
            @Override
            public void onAvatarClick(View v, CommentData data) {
                // Opens the profile of the comment author by that author's user id.
                String userId = data.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(ActivityMySendMessage.this.activity, userId);
            }

            @Override
            public void onReportOrDelete(View v, CommentData data) {
                complaintComment(data);
            }

            @Override
            public boolean onPraise(View v, CommentData data, boolean makeLiked) {
                // Praise requests return false and never reach the presenter.
                return false;
            }
        });
        adapter.setItemClickListener((v, s, position) -> onItemClick(v, s, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewListener(View root) {
        super.initViewListener(root);
        // The activity is the click listener; onClick dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        hideViews();
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable error) {
        showMessage(error.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.onBackPressed();
        }
    }

    @Override
    public void refresh() {
        getPresenter().refreshWithFilter(true);
    }

    @Override
    public void resetDatas(List<CommentData> list) {
        // Replaces all items with the fresh page, then stops the indicator.
        adapter.setData(list, true);
        stopRefreshOrLoading();
    }

    public void showChildComments(CommentData data) {
        // A null comment opens no dialog.
        if (data != null) {
            MessageReplyDialog.newInstance(getSupportFragmentManager(), data);
        }
    }


}
