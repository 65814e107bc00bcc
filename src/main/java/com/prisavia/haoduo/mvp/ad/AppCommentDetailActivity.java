/*
 * Shows one comment with its replies and lets a logged-in user post a reply. initData takes the
 * comment id, which the lazily created ItemListPresenter needs. doBusiness fetches the comment,
 * which refresh(Post) puts into the header card, and asks for the first page of replies without
 * waiting for it. Replies sit in a UserCardAdapter wrapped by a HeaderAdapter. resetDatas replaces
 * them, addDatas appends to them, and a successful submitReply prepends one, while
 * updateReplyCount keeps the shown total in step.
 */
package com.prisavia.haoduo.mvp.ad;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.idlestar.ratingstar.RatingStarView;
import com.beltetec.b.a.g.list.ItemListPresenter;
import com.beltetec.app.base.DataListView;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.haoduo.request.data.uidata.v.Reply;
import com.beltetec.hd.ui.view.CoverHeadImageView;

import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.UserCardAdapter;
import app.velrilor.comment.DpCommentDialogFragment;
import app.intent.TextFormatter;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 评论详情
 */
// 广告评论详情
public class AppCommentDetailActivity extends BaseLoadingActivity implements DataListView<Reply> {
    /**
     * Id of the comment; read from the saved bundle or from the launch intent's string extra, and
     * written back in saveExtraState.
     */
    private String commentId;
    private TextView titleView;


    CoverHeadImageView avatarImage;
    TextView nicknameView;
    TextView contentView2;
    TextView timeView;


    TextView replyCountView;
    TextView replyHeaderView;
    TextView noReplyView;
    RatingStarView ratingView;

    private HeaderAdapter adapter;
    private UserCardAdapter replyAdapter;

    private ItemListPresenter presenter;

    private void onSendClicked(View view) {
        showReplyDialog();
    }

    /**
     * 提交回复
     */
    private void submitReply(CbCommentCommitData postData) {
        // Only the comment text from the dialog is sent. On success the reply goes to the head of
        // the list and the total grows by one locally.
        getPresenter().addReply(postData.getComment()).subscribe(new DisposableObserver<Reply>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                showMessage(throwable.getMessage());
            }

            @Override
            public void onNext(Reply reply) {
                replyAdapter.addItemAtFirst(reply, false);
                // Position 1 follows the header row set in initView.
                adapter.notifyItemInserted(1);
                getPresenter().addTotalElements(1);
                updateReplyCount(getPresenter().getTotalElements());
                showMessage("发表成功");
            }
        });
    }


    /**
     * 弹出回复框
     */
    private void showReplyDialog() {
        // Needs a logged-in user; the dialog calls back into submitReply with the entered data.
        if (assertLogin()) {
            DpCommentDialogFragment.newInstance(getSupportFragmentManager(), false, postData -> submitReply(postData));
        }

    }


    /**
     * 更新回复数量
     */
    private void updateReplyCount(int count) {
        // A count of 0 shows the no-reply view; any positive count hides it.
        replyHeaderView.setText(String.format("全部回复(%d)", count));
        if (count > 0) {
            noReplyView.setVisibility(View.GONE);
        } else {
            noReplyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addDatas(List<Reply> list) {
        replyAdapter.addAll(list, false);
        adapter.notifyDataSetChanged();
        stopRefreshOrLoading();
    }

    @Override
    public void doBusiness() {
        loadingInfo();
        // Replies are requested without waiting for the comment detail, so the two results can
        // arrive in either order.
        getPresenter().refresh(false);
    }

    public ItemListPresenter getPresenter() {
        if (presenter == null) {
            // Built on first use with commentId, so initData must run first.
            presenter = new ItemListPresenter(this, commentId);
        }
        return presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_app_comment;
    }

    @Override
    public boolean initData(Bundle bundle) {
        if (bundle != null) {
            this.commentId = bundle.getString("id");
        } else {
            this.commentId = getIntent().getStringExtra("id");
        }

        return !TextUtils.isEmpty(commentId);

    }

    public View initInfoView(View view) {
        // Inflated unattached so it can serve as the adapter's header row; the fields bound here
        // are filled later by refresh(Post).
        View infoView = LayoutInflater.from(activity).inflate(R.layout.item_comment_reply2, recyclerView, false);
        avatarImage = infoView.findViewById(R.id.avatar_image);
        nicknameView = infoView.findViewById(R.id.nickname_view);

        replyHeaderView = infoView.findViewById(R.id.reply_count_view);
        noReplyView = infoView.findViewById(R.id.no_comment_view);
        // Text without a count, shown until resetDatas writes the total.
        replyHeaderView.setText("全部回复");

        contentView2 = infoView.findViewById(R.id.content_view2);
        timeView = infoView.findViewById(R.id.time_view);
        replyCountView = infoView.findViewById(R.id.comment_count_view);
        ratingView = infoView.findViewById(R.id.comment_rating_view);
        return infoView;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        titleView = findViewById(R.id.title);
        titleView.setText("评论回复");

        // Pull-to-refresh is off; replies load through doBusiness and loadMore.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 评论adapter
        replyAdapter = new UserCardAdapter(activity, getImageLoader());

        adapter = new HeaderAdapter<>(replyAdapter);
        adapter.setHeaderView(initInfoView(view));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.send_button).setOnClickListener(vi -> onSendClicked(vi));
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

    public void loadingInfo() {
        getPresenter().fetchDetail().subscribe(new DisposableObserver<Post>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showMessage(throwable.getMessage());
            }

            @Override
            public void onNext(Post data) {
                // Fills the header card only; the reply list is loaded separately.
                refresh(data);
            }
        });
    }

    @Override
    public void refresh() {
        getPresenter().refresh(true);
    }

    @Override
    public void resetDatas(List<Reply> list) {
        replyAdapter.setData(list, false);
        adapter.notifyDataSetChanged();
        // The count comes from the presenter's total rather than the list size, because the list
        // may hold only the first page.
        updateReplyCount(getPresenter().getTotalElements());
        stopRefreshOrLoading();
    }

    @Override
    protected void saveExtraState(Bundle bundle) {
        super.saveExtraState(bundle);
        bundle.putString("id", commentId);
    }


    /**
     * Fills the header card from the fetched comment; the avatar cover is set before the thumbnail
     * load.
     */
    public void refresh(Post data) {
        this.avatarImage.setCover(data.getAuthor().getAvatarCover());
        this.getImageLoader().loadThumbnail(data.getAuthor().getAvatarUrl(), avatarImage);
        this.nicknameView.setText(data.getAuthor().getNickname());

        this.contentView2.setText(data.getBody());
        this.timeView.setText(TextFormatter.formatDate(data.getCreatedAt()));
        this.ratingView.setRating(data.getRating());
        this.replyCountView.setText(data.getTitle());
    }

}
