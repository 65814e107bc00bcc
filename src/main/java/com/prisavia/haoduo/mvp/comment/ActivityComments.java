/*
 * Lists comments for either a picture or a picture group, and lets a logged-in user post one. When
 * a picture id is present, a CommentListPresenter loads pages and calls back into this view
 * through addCommentDatas, resetCommentDatas and loadingCommentError. When only the group id is
 * present, a local loader with a page size of 20 fetches pages, and RxJava delivers them to the
 * same callbacks on the main thread. Posting goes through a lazily created
 * AnliCommentPostPresenter, which reports back through onCommentOk or onCommentFail. The adapter
 * is created in initViewListener, so any list callback must arrive after that.
 */
package com.prisavia.haoduo.mvp.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.prisavia.haoduo.view.decoration.BottomSpacingDecoration;
import com.beltetec.b.a.g.social.AnliCommentView;
import com.beltetec.b.a.g.social.CommentListPresenter;
import com.beltetec.b.a.g.social.CommentListView;
import com.beltetec.b.a.g.social.AnliCommentPostPresenter;
import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.network.api.ContentApi;

import app.navigation.AppNavigator;
import app.ui.adapter.CommentListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

public class ActivityComments extends BaseLoadingActivity implements CommentListView<CbAnliComment>, AnliCommentView {
    private String topicId;
    private String picId;

    private EditText commentInput;
    private CommentListAdapter commentAdapter;
    private CommentListPresenter iCommentPresenter;
    private AnliCommentPostPresenter commentPresenter;
    // A picture group's discussion (no picture id): its comments, paged by the group's id.
    private final FixedPagedLoader<CbAnliComment> topicComments = new FixedPagedLoader<CbAnliComment>(20) {
        @Override
        protected Page<CbAnliComment> fetchPage(int pageIndex) throws IOException {
            // The page index comes from the loader, and the size is the 20 passed to its
            // constructor.
            return ContentApi.getTopicComments(topicId, pageIndex, getPageSize());
        }
    };

    @Override
    public void addCommentDatas(List<CbAnliComment> list) {
        // Appends a page below the rows already shown, then ends the refresh or load-more
        // indicator.
        commentAdapter.addAll(list, true);
        stopRefreshOrLoading();
    }

    @Override
    public void doBusiness() {
        // The picture id takes priority: if both ids are set, the picture's comments are listed.
        if (TextUtils.isEmpty(picId)) {
            refresh();
        } else {
            // The first load passes false, while a user refresh passes true.
            getICommentPresenter().refresh(false);
        }

    }

    public AnliCommentPostPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            commentPresenter = new AnliCommentPostPresenter(this);
        }

        return commentPresenter;
    }

    public CommentListPresenter getICommentPresenter() {
        if (iCommentPresenter == null) {
            // The presenter keeps the picture id it was created with; it is only built on paths
            // where picId is non-empty.
            iCommentPresenter = new CommentListPresenter(this, picId);
        }
        return iCommentPresenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            topicId = savedInstanceState.getString("ACTIVITY_TOPIC_ID");
            picId = savedInstanceState.getString("ACTIVITY_PIC_ID");
        } else {
            topicId = getIntent().getStringExtra("ACTIVITY_TOPIC_ID");
            picId = getIntent().getStringExtra("ACTIVITY_PIC_ID");
        }
        // Setup succeeds when at least one of the two ids is non-empty.
        return (!TextUtils.isEmpty(topicId) || !TextUtils.isEmpty(picId));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comments;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        emptyView.setText(R.string.no_comment_for_anli);

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_comments);
        commentInput = (EditText) findViewById(R.id.comment_input);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new BottomSpacingDecoration(2));
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_post).setOnClickListener(this);

        // The adapter must exist before any list callback, because each callback writes into it.
        commentAdapter = new CommentListAdapter(this, getImageLoader(), "");
        commentAdapter.setActionListener(new CommentListAdapter.CommentActionListener() {
            @Override
            public void onUserClick(View v, CbAnliComment item) {
                String id = item.getUser().getOacg_user_id();
                // Opening the profile goes through a helper that is given the id and may decline
                // it.
                AppNavigator.openUserCenterIfValid(activity, id);
            }

            @Override
            public void onReplyClick(View v, CbAnliComment item) {

            }

            @Override
            public boolean onLikeClick(View v, CbAnliComment item, boolean isLike) {
                return false;
            }
        });
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(picId)) {
            // Each call asks the loader for its next page; a failure only stops the loading
            // indicator and shows no message.
            topicComments.loadNextPageAsync().observeOn(AndroidSchedulers.mainThread()).subscribe(this::addCommentDatas, this::loadingCommentError);
        } else {
            getICommentPresenter().loadMore();
        }
    }

    @Override
    public void loadingCommentError(Throwable throwable) {
        stopRefreshOrLoading();
    }

    @Override
    public void onCommentFail(Throwable e) {
        // A failed post shows the error's message and leaves the input text in place, so the user
        // can send it again.
        showMessage(e.getMessage());
    }

    @Override
    public void onCommentOk(int position, String text, CbAnliComment data) {
        // After a successful post, puts the new comment first, scrolls back to the top, clears the
        // input and passes the adapter to onChange.
        commentAdapter.addItemAtFirst(data, true);
        recyclerView.smoothScrollToPosition(0);
        commentInput.setText("");
        onChange(commentAdapter);
    }

    @Override
    public void praiseCommentError(String commentId, boolean isLike, Throwable e) {
    }

    @Override
    public void praiseCommentOk(String commentId, boolean isLike) {
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.back) {
            onBackPressed();
        } else if (viewId == R.id.btn_post) {
            submitComment();
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        // Both ids are stored under the keys that initData reads back, including an empty one, so
        // the same mode is chosen after recreation.
        outState.putString("ACTIVITY_TOPIC_ID", topicId);
        outState.putString("ACTIVITY_PIC_ID", picId);
    }

    @Override
    public void refresh() {
        if (TextUtils.isEmpty(picId)) {
            // Reloads from the first page and replaces the whole list through resetCommentDatas.
            topicComments.reloadAsync(true).observeOn(AndroidSchedulers.mainThread()).subscribe(this::resetCommentDatas, this::loadingCommentError);
        } else {
            getICommentPresenter().refresh(true);
        }
    }

    @Override
    public void resetCommentDatas(List<CbAnliComment> list) {
        // Replaces every row instead of appending, which is used after a full reload.
        commentAdapter.setData(list, true);
        stopRefreshOrLoading();
    }

    @Override
    public void uiDestroy() {
        // Only the list presenter is released here. Clearing the field means a later getter call
        // would build a new presenter.
        if (iCommentPresenter != null) {
            iCommentPresenter.onDestroy();
            iCommentPresenter = null;
        }
    }

    private void submitComment() {
        // A logged-out user gets a message and the login screen; nothing is posted and the typed
        // text is kept.
        if (!isLogin()) {
            showMessageRes(R.string.txt_not_login);
            AppNavigator.openLogin(activity);
            return;
        }

        EventTracker.onEvent(activity, "event30", "点击图片评论页-发送评论");
        // Trimming makes an input of only spaces count as empty, so it is rejected.
        String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessageRes(R.string.msg_empty_wrong);
        } else {
            // A picture group (no picture id) takes its own comment (type 3) by its id.
            boolean topic = TextUtils.isEmpty(picId);
            // For example, topicId "t" with no picture id posts type 3 to "t"; any picture id
            // posts type 1 to that picture.
            getCommentPresenter().postComment(topic ? 3 : 1, topic ? topicId : picId, new AnliData(content, null, content));
        }
    }

}
