/*
 * Shows the message wall of one user, whose id comes from saved state or the launching intent, as
 * a comment list backed by CommentPresenter. The presenter loads pages and calls back through the
 * CommentView methods here, which replace or append adapter data and stop the refresh indicator.
 * The title bar depends on whether the wall belongs to the logged-in user: the owner gets a button
 * that opens the send-message screen, and visitors get one that opens a reply dialog posting a
 * message linked to this user. That dialog is kept in commentDialog until a successful commit
 * dismisses it and puts the new message at the top.
 */
package com.prisavia.haoduo.mvp.donate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.dialog.BaseDialog;
import com.beltetec.lib.core.repository.comment.CommentPresenter;
import com.beltetec.lib.core.repository.comment.CommentView;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import app.ui.adapter.CommentAdapter3;
import app.velrilor.comment.CommentComplaintDialog;
import app.velrilor.comment.MessageReplyDialog;
import app.velrilor.comment.SimpleReplyDialog;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 用户个人留言
 */
public class ActivityUserMessage extends BaseLoadingActivity implements CommentView {
    private CommentAdapter3 adapter;
    /**
     * Id of the wall owner; it keys loading, posting and isMyself, and is written to saved state
     * so it survives recreation.
     */
    private String userId;
    //评论的弹窗
    private BaseDialog commentDialog;


    /**
     * Created lazily by getPresenter, never directly.
     */
    private CommentPresenter presenter;


    /**
     * 点击了评论
     */
    private void onCommentItemClick(View v, CommentData data, int position) {
        //获取该评论下所有回复
        showChildComments(data);
    }

    /**
     * 更新标题栏按钮
     */
    private void updateActionButtons() {
        // The owner sees only btn_right_2 and a visitor sees only btn_top_left_image; both send
        // clicks to onClick.
        if (isMyself()) {
            findViewById(R.id.btn_top_left_image).setVisibility(View.GONE);
            findViewById(R.id.btn_right_2).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_right_2).setOnClickListener(this);
        } else {
            findViewById(R.id.btn_right_2).setVisibility(View.GONE);
            findViewById(R.id.btn_top_left_image).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_top_left_image).setOnClickListener(this);
        }
    }

    @Override
    public void addDatas(List<CommentData> datas) {
        // Appends the next page to the end of the list, then ends the load-more state shown by the
        // base activity.
        adapter.addAll(datas, true);
        this.stopRefreshOrLoading();
    }

    @Override
    public void commitCommentError(Throwable throwable) {
        // Only the error text is shown; commentDialog is not dismissed here, so the dialog stays
        // open after a failed post.
        showMessage(throwable.getMessage());
    }

    @Override
    public void commitCommentOk(CommentData result) {
        //关闭弹框
        if (null != commentDialog) {
            commentDialog.dismiss();
            //释放引用
            commentDialog = null;
        }

        // The new message goes first and the list scrolls to position 0 so the author sees it at
        // once.
        adapter.addItemAtFirst(result, true);
        recyclerView.getLayoutManager().scrollToPosition(0);

    }


    //举报评论
    public void complaintComment(CommentData data) {
        // Read before the dialog opens so the callback reports and removes the same comment.
        final String commentId = data.getId();
        CommentComplaintDialog.newInstance(getSupportFragmentManager(), null, new CommentComplaintDialog.ComplaintReasonListener() {
            @Override
            public void onReasonSelected(List<ReportReason> reasons) {
                //拼接举报理由
                StringBuilder sb = new StringBuilder();
                // Each reason text is followed by a semicolon, so reasons "A" and "B" are sent as
                // "A;B;"; an empty selection sends an empty string.
                for (ReportReason item : reasons) {
                    sb.append(item.getText() + ";");
                }
                // The report is sent and the comment is then removed from the adapter right away,
                // without waiting for the presenter's result.
                getPresenter().complainComment(commentId, sb.toString());
                //执行删除动作

                adapter.removeComment(commentId);

            }
        });
    }

    @Override
    public void doBusiness() {
        // First load uses false; refresh makes the same call with true.
        getPresenter().refreshWithFilter(false);

    }

    public CommentPresenter getPresenter() {
        // The presenter keeps the userId passed here, so the first call must come after initData
        // has set the id; a later change to userId does not reach it.
        if (null == presenter) {
            presenter = new CommentPresenter(this, userId);
        }
        return presenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // A restored activity reads the id written by saveExtraState under the same key; a fresh
        // one reads the intent extra.
        if (null != savedInstanceState) {
            userId = savedInstanceState.getString("ACTIVITY_USER_INFO_REQUEST_ID");
        } else {
            userId = getIntent().getStringExtra("ACTIVITY_USER_INFO_REQUEST_ID");
        }
        // Reports false when neither source gave a non-empty id.
        return !TextUtils.isEmpty(userId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView) findViewById(R.id.txt_top_title)).setText("留言墙");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter3(this, getImageLoader());
        // The adapter gets both the logged-in id and the wall owner's id.
        adapter.setUserIds(LoginUtil.getUserId(), userId);
        adapter.setListener(new CommentAdapter3.CommentActionListener() {

            @Override
            public boolean onPraise(View v, CommentData data, boolean isPraise) {
                //点赞
                getPresenter().praiseComment(data.getId(), isPraise);
                return false;
            }

            @Override
            public void onAvatarClick(View v, CommentData data) {
                // An avatar tap opens the profile of that message's author.
                String oacg_user_id = data.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(ActivityUserMessage.this.activity, oacg_user_id);


            }

            @Override
            public void onReportOrDelete(View v, CommentData data) {
                // Reporting goes through complaintComment, which also removes the row.
                complaintComment(data);
            }
        });

        // A row tap opens the replies dialog for that message.
        adapter.setItemClickListener((v, data, position) -> {
            onCommentItemClick(v, data, position);
        });

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.btn_top_left).setOnClickListener(this);
        updateActionButtons();
    }

    public boolean isMyself() {
        // A user who is not logged in is always a visitor; otherwise the owner id must equal the
        // logged-in id.
        if (LoginUtil.isLoggedIn()) {
            return userId.equals(LoginUtil.getUserId());
        }
        return false;
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable throwable) {
        showMessage(throwable.getMessage());
        // Ends the refresh or load-more state so the list is not left spinning after a failure.
        stopRefreshOrLoading();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_top_left) {
            onBackPressed();

        } else if (viewId == R.id.btn_right_2) {
            // The owner posts from a separate screen rather than through the inline dialog below.
            AppNavigator.openSendMessage(activity);
        } else if (viewId == R.id.btn_top_left_image) {
            SimpleReplyDialog replyDialog = new SimpleReplyDialog();
            replyDialog.setup(getString(R.string.title_send_donate_atus), "",new SimpleReplyDialog.ReplyListener(){

                @Override
                public void onSelectRequested(boolean isSelected) {
                }

                @Override
                public void onSubmit(BaseDialog dialog, AnliData data) {
                    // Kept so commitCommentOk can dismiss it once the post succeeds.
                    commentDialog = dialog;
                    //发表留言
                    MessageSendData messageSendData = new MessageSendData();
                    // The message is tied to the wall owner through link_id with TYPE_OTHER, a
                    // link count of zero and an empty extra.
                    messageSendData.setContent(data.getContent());
                    messageSendData.setExtra("");
                    messageSendData.setLink_count(0);
                    messageSendData.setLink_type(MessageSendData.TYPE_OTHER);
                    messageSendData.setLink_id(userId);
                    getPresenter().commitComment(messageSendData);

                }
            });
            replyDialog.show(getSupportFragmentManager(),"CommonCommentDialog");

        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_message;
    }

    @Override
    protected String getEmptyText() {
        return "暂无留言";
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Same key that initData reads, so the wall id survives recreation.
        outState.putString("ACTIVITY_USER_INFO_REQUEST_ID", this.userId);
    }

    @Override
    public void refresh() {
        getPresenter().refreshWithFilter(true);
    }

    @Override
    public void resetDatas(List<CommentData> datas) {
        adapter.setData(datas, true);
        stopRefreshOrLoading();
    }


    /**
     * 打开该评论所有回复
     */
    public void showChildComments(CommentData parentData) {
        // Null data opens nothing.
        if (null != parentData) {
            MessageReplyDialog.newInstance(getSupportFragmentManager(), parentData);
        }
    }


}
