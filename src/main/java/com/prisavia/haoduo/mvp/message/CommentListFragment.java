/*
 * Lists comments in a pull-to-refresh recycler. Loading goes through a lazily created
 * ReplyCommentPresenter, which reports back through the CommentView callbacks: resetDatas replaces
 * the list, addDatas appends a page and loadingError shows the failure. Each of these ends the
 * base list's refreshing state. Adapter actions praise a comment, open the author's user center or
 * open a complaint dialog. Tapping an item opens a reply dialog for that comment.
 */
package com.prisavia.haoduo.mvp.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltetec.dialog.BaseDialog;
import com.beltetec.lib.core.repository.comment.CommentPresenter;
import com.beltetec.lib.core.repository.comment.CommentView;
import com.beltetec.lib.core.repository.comment.ReplyCommentPresenter;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import app.ui.adapter.CommentAdapter3;
import app.velrilor.comment.CommentComplaintDialog;
import app.velrilor.comment.MessageReplyDialog;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 留言列表页面
 */
public class CommentListFragment extends RefreshListFragment implements CommentView {

    /**
     * The adapter is created in initView, so every presenter callback that touches it relies on
     * initView having run first.
     */
    private CommentAdapter3 adapter;

    private BaseDialog commentDialog;

    /**
     * Read it only through getListPresenter, which builds it on first use.
     */
    private CommentPresenter presenter;

    /**
     * Item-tap handler. It opens the reply dialog for the tapped comment.
     */
    private void openReplyClick(View view, CommentData data, int position) {
        showReplyDialog(data);
    }

    public static CommentListFragment newInstance() {
        return new CommentListFragment();
    }

    @Override
    public void onLoadMore() {
       getListPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh passes true, while the first load in doBusiness passes false.
        getListPresenter().refreshWithFilter(true);
    }

    public void showReportDialog(CommentData data){
        final String commentId = data.getId();
        // The complaint dialog hands back the reasons the user picked. Only then are the complaint
        // and the local removal done.
        CommentComplaintDialog.newInstance(getChildFragmentManager(), null, new CommentComplaintDialog.ComplaintReasonListener() {
            @Override
            public void onReasonSelected(List<ReportReason> reason) {
                // The reason texts are joined, each followed by ';'. For example, reasons "A" and
                // "B" give "A;B;", and an empty list gives "".
                StringBuilder stringBuilder = new StringBuilder();
                for (ReportReason complaintReason : reason) {
                    stringBuilder.append(complaintReason.getText() + ";");
                }
                getListPresenter().complainComment(commentId,stringBuilder.toString());
                // The comment is dropped from the adapter straight away, without waiting for the
                // complaint request to finish.
                adapter.removeComment(commentId);
            }
        });
    }

    /**
     * The presenter is created once and then reused. The declared type is CommentPresenter, but
     * the instance is a ReplyCommentPresenter bound to this view.
     */
    public CommentPresenter getListPresenter() {
        if (presenter == null) {
            presenter = new ReplyCommentPresenter(this);
        }
        return presenter;
    }

    public void showReplyDialog(CommentData data) {
        // A null comment opens nothing.
        if (data != null) {
            //显示评论框
            MessageReplyDialog.newInstance(getChildFragmentManager(), data);
        }
    }
    @Override
    public void addDatas(List<CommentData> data) {
       adapter.addAll(data,true);
       finishRefreshing();
    }

    @Override
    public void commitCommentError(Throwable e) {
        showMessage(e.getMessage());
    }

    @Override
    public void commitCommentOk(CommentData data) {
        // The dialog is dismissed and the field cleared, so a second success does not dismiss it
        // again.
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        // The new comment goes in at the top and the list scrolls to position 0 so it is visible.
        adapter.addItemAtFirst(data,true);
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void doBusiness() {
        getListPresenter().refreshWithFilter(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        adapter = new CommentAdapter3(getContext(), getImageLoader());
        // The logged-in user's id is passed for both arguments.
        adapter.setUserIds(LoginUtil.getUserId(),LoginUtil.getUserId());

        adapter.setListener(new CommentAdapter3.CommentActionListener() {
            @Override
            public boolean onPraise(View view, CommentData data, boolean agree) {
                // This sends a praise or an un-praise for the comment's id. It always returns
                // true.
                getListPresenter().praiseComment(data.getId(),agree);
                return true;
            }

            @Override
            public void onAvatarClick(View view, CommentData data) {
                // Opens the user center of the comment's author, using the author's user id.
                String userId = data.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(getContext(), userId);
            }

            @Override
            public void onReportOrDelete(View view, CommentData data) {
                showReportDialog(data);
            }
        });

        //设置点击事件，跳转到评论弹框页面
        adapter.setItemClickListener((view1, data, position) -> openReplyClick(view1, data, position));
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);

    }


    @Override
    public void loadingError(Throwable throwable) {
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<CommentData> data) {
        // Replaces the whole list, as on a refresh, unlike addDatas, which appends.
        adapter.setData(data,true);
        finishRefreshing();
    }

    @Override
    protected String getEmptyHint() {
        return "暂无留言，过会儿再来看看吧！";
    }
}
