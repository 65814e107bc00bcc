/*
 * Shows one post as a list header above its paged comments, and lets the user comment, like
 * comments, open replies and report the post or a comment. doBusiness fetches the post on an IO
 * thread. When the post arrives on the main thread, bindTrend fills the like and comment counts,
 * starts the first comment load and installs the post view as the header of a HeaderAdapter that
 * wraps the CommentAdapter. Each change to the comment list is followed by notifyDataSetChanged on
 * the wrapper, since the RecyclerView holds the wrapper. commentDialog links the reply flow to the
 * commit result, and trendDisposable links loading to onDestroy.
 */
package com.prisavia.haoduo.mvp.discovery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.network.api.TrendApi;
import com.beltetec.app.commenttrend.CommentCommitView;
import com.beltetec.app.commenttrend.CommentPresenter;
import com.beltetec.app.commenttrend.TrendSource;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.dialog.BaseDialog;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.librxjava.NoArgSubscribe;

import app.ui.adapter.CommentAdapter;
import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.TrendAdapter;
import app.velrilor.comment.SimpleReplyDialog;
import app.velrilor.comment.CommentReplyDialog;
import app.velrilor.comment.CommentComplaintDialog;
import app.ui.dialog.CommentListDialog;
import app.intent.TextFormatter;
import app.navigation.AppNavigator;


import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 动态详情界面
 */
public class ActivityTrendDetail extends BaseLoadingActivity implements CommentCommitView {
    /**
     * Read in initData from the saved bundle or the intent. The lazily built presenter and the
     * post request both use it, so it must be set first.
     */
    private String trendId;
    private CommentAdapter commentAdapter;
    /**
     * Raw-typed wrapper around commentAdapter; this is the adapter set on the RecyclerView.
     */
    private HeaderAdapter wrapperAdapter;
    private CommentPresenter presenter;
    private TextView commentText;
    private TextView praiseText;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_trend_detail;
    }


    @Override
    public void addDatas(List<CommentData> datas) {
        // The inner adapter is updated and the wrapper is notified instead, because the
        // RecyclerView observes the wrapper.
        commentAdapter.addAll(datas, false);
        wrapperAdapter.notifyDataSetChanged();
        stopRefreshOrLoading();
    }

    @Override
    public void commitCommentError(Throwable throwable) {
        // Only a message is shown; commentDialog is left as it was.
        showMessage(throwable.getMessage());
    }

    @Override
    public void commitCommentOk(CommentData commentData) {
        // commentDialog is set in the reply submit callback, so it is closed only after the
        // comment was accepted. The null check covers a result with no dialog recorded.
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        // The new comment goes to the top of the list, then the wrapper is refreshed.
        commentAdapter.addItemAtFirst(commentData, false);
        wrapperAdapter.notifyDataSetChanged();
    }

    public void complaintComment(CommentData commentData) {
        // The id is captured before the dialog opens, because the reasons arrive later in a
        // callback.
        final String commentId = commentData.getId();
        CommentComplaintDialog.newInstance(getSupportFragmentManager(), null, new CommentComplaintDialog.ComplaintReasonListener() {
            @Override
            public void onReasonSelected(List<ReportReason> reasonList) {
                // Joins the reason texts, each followed by ';'. For example, reasons A and B give
                // "A;B;", which goes with the comment id to the presenter.
                StringBuilder ret = new StringBuilder();
                for (ReportReason item : reasonList) {
                    ret.append(item.getText() + ";");
                }
                getPresenter().moderateComment(commentId, ret.toString());
            }
        });
    }

    public void complaintTrend(TrendData data) {
        final String  id = data.getId();
        // Reports the post itself under its own dialog title; the reason list goes unchanged to
        // TrendSource rather than through the presenter.
        CommentComplaintDialog.newInstance(getSupportFragmentManager(), getString(R.string.text_complaint_trend),
                new CommentComplaintDialog.ComplaintReasonListener() {
                    @Override
                    public void onReasonSelected(List<ReportReason> reasonList) {
                        TrendSource.complainTrend(id,reasonList);
                    }
                });
    }

    @Override
    public void doBusiness() {
        // Only the post is fetched here; the comment list loads after the post arrives, from
        // bindTrend.
        loadTrend();
    }

    /**
     * Built once with trendId on first use and reused for liking, committing, reporting and paging
     * comments.
     */
    public CommentPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommentPresenter(this, trendId);
        }
        return presenter;
    }

    @Override
    public boolean initData(Bundle bundle) {
        if (bundle != null) {
            // A restored bundle wins over the intent; returning false reports that no post id was
            // found.
            trendId = bundle.getString("id");
        } else {
            trendId = getIntent().getStringExtra("id");
        }
        return !TextUtils.isEmpty(trendId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.text_trend);
        praiseText=(TextView)findViewById(R.id.praises);
        commentText =(TextView)findViewById(R.id.comments);
        recyclerView.setBackgroundResource(R.color.colorGrey102);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, getImageLoader());
        commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
            @Override
            public boolean onPraiseClick(View view, CommentData commentData, boolean liked) {
                // Sends the comment id and the liked flag to the presenter, and returns false to
                // the adapter.
                getPresenter().likeComment(commentData.getId(), liked);
                return false;
            }

            @Override
            public void onAvatarClick(View view, CommentData commentData) {
                // Opens the commenter's profile by their user id.
                String id = commentData.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(activity, id);
            }

            @Override
            public void onMoreClick(View view, CommentData commentData) {
                complaintComment(commentData);
            }

            @Override
            public void onReplyCountClick(View view, CommentData commentData) {

            }
        });
        // Tapping a comment row opens its replies dialog.
        commentAdapter.setItemClickListener((view1, commentData, position) -> onChildCommentClick(view1, commentData, position));
        wrapperAdapter = new HeaderAdapter<>(commentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.img_trend_share).setOnClickListener(this);
        findViewById(R.id.img_btn).setOnClickListener(this);
        findViewById(R.id.comment_view).setOnClickListener(this);
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable throwable) {
        showMessage(throwable.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void onClick(View view) {
        // Overrides onClick itself, so the registered ids are dispatched here by view id.
        int id = view.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.comment_view) {
            // Opens a reply dialog with empty initial text. On submit the dialog is kept in
            // commentDialog, so commitCommentOk can close it once the comment is posted.
            SimpleReplyDialog dialog = new SimpleReplyDialog();
            dialog.setup(getString(R.string.text_input_comment_prompt), "", new SimpleReplyDialog.ReplyListener() {
                @Override
                public void onSubmit(BaseDialog dialog, AnliData anliData) {
                    commentDialog = dialog;
                    getPresenter().commitComment(anliData);
                }

                @Override
                public void onSelectRequested(boolean show) {

                }
            });
            dialog.show(getSupportFragmentManager(), "CommonCommentDialog");
        } else if (id == R.id.img_btn) {
            // Scrolls the wrapper list to position 1, past its first row.
            recyclerView.getLayoutManager().scrollToPosition(1);
        }
    }

    @Override
    protected void saveExtraState(Bundle bundle) {
        super.saveExtraState(bundle);
        bundle.putString("id", trendId);
    }

    @Override
    public void refresh() {
        // Pull-to-refresh reloads only the comments; the post header and its counts stay as first
        // loaded.
        getPresenter().reload(true);
    }

    @Override
    public void resetDatas(List<CommentData> items) {
        commentAdapter.setData(items, false);
        wrapperAdapter.notifyDataSetChanged();
        stopRefreshOrLoading();
    }

    private void onTrendLoaded(TrendData data) throws Exception {
        bindTrend(data);
    }

    /**
     * Fills the counts, starts the comment reload, then builds a holder whose view type follows
     * the post's link type. The header view is set and the wrapper notified before holder.bind
     * fills the views with the post and the current user id.
     */
    private void bindTrend(final TrendData data) {
        praiseText.setText(TextFormatter.formatCount(data.getPraises()));
        commentText.setText(TextFormatter.formatCount(data.getComments()));
        getPresenter().reload(true);
        TrendAdapter.TrendPostHolder holder = TrendAdapter.createHolder(LayoutInflater.from(activity),
                recyclerView, data.getLink_type(),getImageLoader(),new TrendAdapter.TrendListener(){

                    @Override
                    public void onTagClick(TagSimpleData tag) {
                        // A tap on a missing tag or user is ignored.
                        if(tag!=null){
                            AppNavigator.openIpDetail(activity,tag.getId());
                        }
                    }

                    @Override
                    public void onAvatarClick(TrendData data) {
                        UserSimpleData user=data.getUser();
                        if(user!=null){
                            AppNavigator.openOtherUserCenter(activity,user.getOacg_user_id());
                        }
                    }

                    @Override
                    public void onMediaClick(TrendData data) {
                        AppNavigator.openTrendLink(activity,data.getLink());
                    }

                    // This callback reports the post through the complaint dialog.
                    @Override
                    public void onDeleteClick(TrendData data) {
                        complaintTrend(data);
                    }

                    @Override
                    public void onMoreTagsClick(TrendData data) {
                            // Shows the linked item's tags in a list dialog, keyed by the link's
                            // type and id, and only when the post has a link.
                            final TrendLinkData trendLinkData=data.getLink();
                            if(trendLinkData!=null) {
                                CommentListDialog.newInstance(getSupportFragmentManager(),trendLinkData.getType(),trendLinkData.getId(),
                                        trendLinkData.getTags());
                            }
                    }
                });
        wrapperAdapter.setHeaderView(holder.itemView);
        wrapperAdapter.notifyDataSetChanged();
        holder.bind(0, data, LoginUtil.getUserId());
    }

    private void loadTrend() {
        // Runs TrendApi.getTrendById on the IO scheduler and delivers the post on the Android main
        // thread. The subscription is kept so onDestroy can cancel it.
        trendDisposable = Observable.create(new NoArgSubscribe<TrendData>() {
            @Override
            public TrendData compute() throws Exception {
                return TrendApi.getTrendById(trendId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onTrendLoaded(data));
    }

    private void onChildCommentClick(View view, CommentData commentData, int position) {
          showChildComments(commentData);
    }
    public void showChildComments(CommentData commentData){
        if(commentData!=null){
            CommentReplyDialog.newInstance(getSupportFragmentManager(),commentData);
        }
    }

    /**
     * Set when a reply is submitted and cleared in commitCommentOk.
     */
    private BaseDialog commentDialog;
    private Disposable trendDisposable;

    @Override
    protected void onDestroy() {
        // Disposing first stops a late result from running bindTrend on the views of a destroyed
        // activity.
        if (trendDisposable != null) {
            trendDisposable.dispose();
        }
        super.onDestroy();
    }
}
