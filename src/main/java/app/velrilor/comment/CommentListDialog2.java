/*
 * Shows the comments of one anli in a full-screen dialog and lets the user post, reply to, like,
 * sort and act on them. Loading goes through a lazily built CommentListPresenter: doBusiness asks
 * for a refresh, reaching the list bottom asks for more, and the presenter answers through
 * resetCommentDatas, addCommentDatas or loadingCommentError, which fill the adapter and switch
 * between list and empty text. Writing goes through CommentSendDialog, whose submissions are
 * handed to AnliCommentPostPresenter, and a successful post comes back in onCommentOk. The
 * sendDialog field is shared with onActivityResult, so a user picked in the anli picker is either
 * inserted into the open send dialog or starts a new one. The anli id must be set before the list
 * presenter is first built.
 */
package app.velrilor.comment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.beltetec.app.cache.NetworkHint;
import com.beltetec.b.a.g.social.AnliCommentPostPresenter;
import com.beltetec.b.a.g.social.AnliCommentView;
import com.beltetec.b.a.g.social.CommentListPresenter;
import com.beltetec.b.a.g.social.CommentListView;
import com.beltetec.app.store.AppContext;
import com.beltetec.text.link.LinkTextUtils;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.lib.recycleview.LoadRecycleView;

import app.ui.adapter.CommentListAdapter;
import app.base.dialog.ImageLoadingBaseFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 安利评论列表对话框
 */
public class CommentListDialog2 extends ImageLoadingBaseFragment
        implements LoadRecycleView.LoadingListener, CommentListView<CbAnliComment>, AnliCommentView {
    /**
     * Id of the anli whose comments are shown; read when the list presenter is built and used as
     * the link id of every top-level comment.
     */
    private String anliId;
    private String anliTitle;
    private ViewGroup listContainer;
    private TextView likeTab;
    private TextView replyTab;
    private TextView commentCountView;
    private LoadRecycleView commentList;

    private TextView emptyView;
    private CommentListAdapter commentAdapter;
    private CommentSendDialog sendDialog;

    /**
     * Kept as a field so onCommentOk can scroll back to position 0 after inserting a new comment.
     */
    LinearLayoutManager layoutManager;
    /**
     * 评论列表
     */
    private CommentListPresenter commentPresenter;

    /**
     * 点赞与回复评论
     */
    private AnliCommentPostPresenter likePresenter;


    /**
     * Passes the change, such as 1 after posting or -1 after a removal, to the presenter's
     * addTotal and formats whatever it returns into the count label.
     */
    private void updateCommentCount(int plus) {
        commentCountView.setText(AppContext.getFormattedString(commentCountView,
                R.string.anli_comment_count,
                getCommentPresenter().addTotal(plus)));
    }

    /**
     * Tapping a comment opens the send dialog as a reply to it, except for comments whose id
     * contains "local", where the tap is ignored.
     */
    private void onCommentClick(View view, CbAnliComment comment, int position) {
        // 回复评论
        if (comment.getId().contains("local")) {
            return;
        }
        String nick = comment.getUser().getUser_nickname();
        CharSequence res = AppContext.getFormattedString(view, R.string.anli_comment_user_hint, nick);
        // Reply type 2 is a reply: linkId is the id of the comment being answered and the hint
        // shows that user's nickname.
        showSendDialog(res, 2, comment.getId(), null);
    }

    /**
     * Reports the long press as handled in every case, including the "local" comments that get no
     * options sheet.
     */
    private boolean onCommentLongClick(View view, CbAnliComment comment, int position) {
        // 长按评论
        if (!comment.getId().contains("local")) {
            showCommentActions(comment);
        }
        return true;
    }

    /**
     * Chooses between list and empty text from the adapter's item count; INVISIBLE keeps each
     * view's layout space. The empty message passes through NetworkHint.hintIfOffline before
     * display.
     */
    private void refreshEmptyState() {
        if (commentAdapter.getItemCount() == 0) {
            commentList.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(NetworkHint.hintIfOffline(getString(R.string.recycleview_empty_comment)));
        } else {
            commentList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request code 112 marks a picker opened from a hashtag and 111 any other; onActivityResult
     * handles only these two and turns 112 back into the hashtag flag given to insertMention.
     */
    private void openAnliPicker(boolean fromHashTag) {
        int requestCode = fromHashTag ? 112 : 111;
        AppNavigator.openSelectAnli(CommentListDialog2.this, requestCode);
    }

    /**
     * Code 1 highlights the likes tab and 2 the newest tab; any other value clears both.
     */
    private void selectTab(int code) {
        likeTab.setSelected(code == 1);
        replyTab.setSelected(code == 2);

    }

    /**
     * 显示显示评论列表
     */
    public static CommentListDialog2 show(FragmentManager fragmentManager,
                                          String anliId, String anliTitle,
                                          boolean showBottom) {
        // With an empty anli id no dialog is shown and null is returned, so callers must check the
        // result.
        if (TextUtils.isEmpty(anliId)) {
            return null;
        }
        CommentListDialog2 fragment = new CommentListDialog2();
        fragment.setAnliId(anliId);
        fragment.setAnliTitle(anliTitle);
        fragment.uiDestroy();
        fragment.show(fragmentManager, "CommentListDialog");
        return fragment;
    }

    /**
     * A new send dialog replaces the field each time, so later checks see only the most recent
     * one. replyType 1 is a top-level comment on the anli and 2 is a reply.
     */
    private void showSendDialog(CharSequence hint, final int replyType, String linkId, CharSequence content) {
        sendDialog = new CommentSendDialog();
        // Picker requests are routed back to openAnliPicker on this fragment, and submitted
        // comments go to the post presenter, whose success arrives in onCommentOk.
        sendDialog.setup(hint, content, replyType, linkId, new CommentSendListener() {
            @Override
            public void onAnliSelectRequested(boolean fromHashTag) {
                openAnliPicker(fromHashTag);
            }

            @Override
            public void onCommentSubmitted(int replyType, String linkId, AnliData data) {
                getLikePresenter().postComment(replyType, linkId, data);
            }
        });
        sendDialog.show(getFragmentManager(), "CommentSendHdDialog");
    }

    /**
     * 获取评论列表
     */
    public CommentListPresenter getCommentPresenter() {
        // Built on first use with the current anliId, so setAnliId must run first; uiDestroy
        // clears it and the next call builds a fresh one.
        if (commentPresenter == null) {
            commentPresenter = new CommentListPresenter(this, anliId);
        }
        return commentPresenter;
    }

    /**
     * 获取安利ID
     *
     * @return 安利ID
     */
    public String getAnliId() {
        return anliId;
    }

    /**
     * 获取安利title
     *
     * @return 安利title
     */
    public String getAnliTitle() {
        return anliTitle;
    }

    public AnliCommentPostPresenter getLikePresenter() {
        // Built on first use with this fragment passed as its AnliCommentView.
        if (likePresenter == null) {
            likePresenter = new AnliCommentPostPresenter(this);
        }
        return likePresenter;
    }

    public void setAnliId(String anliId) {
        this.anliId = anliId;
    }

    public void setAnliTitle(String anliTitle) {
        this.anliTitle = anliTitle;
    }


    public void showCommentActions(CbAnliComment comment) {
        // The options sheet gets the comment and the value 1; its callbacks act on this list:
        // removal updates adapter and count, edit and reply open the send dialog, and report opens
        // ReportCommentDialog.
        CommentOptionsDialogFragment.showOptionsDialog(getChildFragmentManager(), comment, 1,
                new CommentOptionsDialogFragment.CommentOptionsListener() {
                    @Override
                    public void onCommentUpdated(CbAnliComment comment) {
                        // Drops the comment from the adapter by id and lowers the shown total by
                        // one.
                        commentAdapter.removeCommentById(comment.getId());
                        updateCommentCount(-1);
                    }

                    @Override
                    public void onEditRequested(CbAnliComment comment) {
                        // Rebuilds the comment text with its extra link data highlighted and opens
                        // a top-level send dialog pre-filled with it.
                        SpannableStringBuilder content = LinkTextUtils.buildHighlighted(comment.getContent(),
                                comment.getExtra(),
                                null);
                        showSendDialog(null,
                                1,
                                getAnliId(),
                                content);
                    }

                    @Override
                    public void onCopyRequested(CbAnliComment comment) {
                        // 回复评论
                        String nick = comment.getUser().getUser_nickname();
                        CharSequence format = AppContext.getInstance().getString(
                                R.string.anli_comment_user_hint, nick);
                        // Opens a reply dialog for this comment with the author's nickname in the
                        // hint, as tapping the comment does.
                        showSendDialog(format, 2, comment.getId(), null);
                    }


                    // Forwards the comment id and the int given by the options sheet, which
                    // ReportCommentDialog uses as the report type.
                    @Override
                    public void onDeleteRequested(CbAnliComment comment, int i) {
                        // 举报
                        ReportCommentDialog.show(getChildFragmentManager(), comment.getId(), i);
                    }


                }
        );
    }

    @Override
    public void addCommentDatas(List<CbAnliComment> datas) {
        // Appends a page of comments, then re-checks whether the empty text should show.
        commentAdapter.addAll(datas, true);
        refreshEmptyState();
    }

    @Override
    public void doBusiness() {
        // The likes tab is highlighted before the first load; resetCommentDatas later syncs the
        // tab with the presenter's actual sort order.
        selectTab(1);
        // 请求评论列表
        getCommentPresenter().refresh(true);
    }

    @Override
    public void initView(View view) {
        // Only views are looked up here; commentAdapter is created later in initViewListener.
        listContainer = view.findViewById(R.id.root);
        likeTab = (view.findViewById(R.id.tv_most));
        replyTab = (view.findViewById(R.id.tv_new));
        commentCountView = (view.findViewById(R.id.tv_tab_title));
        commentList = view.findViewById(R.id.recyclerView);

        emptyView = view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(getContext());
        commentList.setLayoutManager(layoutManager);
        // Registers this fragment for the list's onBottom and onTop callbacks.
        commentList.setLoadingListener(this);
    }

    @Override
    public void initViewListener(View fragmentView) {

        fragmentView.findViewById(R.id.iv_close).setOnClickListener((View.OnClickListener) this);
        fragmentView.findViewById(R.id.iv_send).setOnClickListener((View.OnClickListener) this);
        fragmentView.findViewById(R.id.tv_to_anli).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_most).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_new).setOnClickListener(this);

        // The adapter exists only after this runs, so addCommentDatas, resetCommentDatas and
        // refreshEmptyState depend on it having happened.
        commentAdapter = new CommentListAdapter(getContext(),
                getImageLoader(),
                getAnliTitle());
        commentAdapter.setActionListener(new CommentListAdapter.CommentActionListener() {
            @Override
            public void onUserClick(View view, CbAnliComment comment) {
                String userId = comment.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(getActivity(), userId);


            }

            @Override
            public boolean onLikeClick(View view, CbAnliComment comment, boolean isLiked) {
                // Without login the presenter is not called and false is returned.
                if (AppNavigator.checkLogin(view.getContext())) {
                    getLikePresenter().praiseComment(comment.getId(), isLiked);
                    return true;
                }
                return false;
            }

            @Override
            public void onReplyClick(View view, CbAnliComment comment) {
                // The id is captured now for use when the child dialog later closes.
                final String id = comment.getId();
                // The list is hidden while the single-comment dialog is open; on dismiss
                // refreshComment shows it again and refreshes that one comment in the adapter.
                listContainer.setVisibility(View.INVISIBLE);
                CommentListDialog.newInstance(getChildFragmentManager(), comment, getAnliTitle(), false)
                        .setDismissListener(() -> {
                            refreshComment(id);
                        });

            }

            private void refreshComment(String id) {
                listContainer.setVisibility(View.VISIBLE);
                commentAdapter.refreshCommentById(id);
            }
        });
        // Taps and long presses on rows go to onCommentClick and onCommentLongClick.
        commentAdapter.setItemClickListener(this::onCommentClick);
        commentAdapter.setItemLongClickListener(this::onCommentLongClick);
        commentList.setAdapter(commentAdapter);
    }

    @Override
    public void loadingCommentError(Throwable throwable) {
        // Shows the error message and still updates the empty state, so a failed first load leaves
        // the empty text visible.
        showToast(throwable.getMessage());
        refreshEmptyState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two picker request codes are handled, and a null result leaves everything as it
        // is.
        if (requestCode == 111 || requestCode == 112) {
            // 显示评论提交列表
            UiUserFollowData selectedData = ActivitySelectAnli.getResult(resultCode, data);
            if (selectedData != null) {
                // Without an open send dialog a new top-level comment starts with the picked user
                // as an @ mention; with one, the mention is inserted into it, flagged as hashtag
                // when the code was 112.
                if (sendDialog == null || !sendDialog.isShowingDialog()) {
                    // 不在==》 显示拼接了 @用户名 的评论
                    SpannableStringBuilder sequence = LinkTextUtils.buildLinkedText("", new LinkText("@",
                            selectedData.getUserId(),
                            selectedData.getNickname()));
                    showSendDialog(null, 1, getAnliId(), sequence);
                } else {
                    // 已经在  ==》插入 @用户名
                    sendDialog.insertMention(selectedData.getUserId(),
                            selectedData.getNickname(),
                            requestCode == 112);

                }
            }

        }

    }


    @Override
    public void onBottom(RecyclerView recyclerView) {
        // 滚动到底部，加载更多评论
        getCommentPresenter().loadMore();
    }

    @Override
    public void onCommentOk(int replyType, String linkId, CbAnliComment comment) {
        // 回复或者 评论成功
        if (sendDialog != null && sendDialog.isShowingDialog()) {
            // Closes the composer only if it is still showing.
            sendDialog.dismiss();
        }
        // A new top-level comment goes to the top of the list, which scrolls to it and adds one to
        // the count. A reply is attached under the comment whose id is linkId, and the count is
        // unchanged.
        if (replyType == 1) {
            commentAdapter.addItemAtFirst(comment, true);
            // 滚动到第一条
            layoutManager.scrollToPosition(0);
            // Re-checked because the list may have been empty before this insert.
            refreshEmptyState();
            updateCommentCount(1);
        } else if (replyType == 2) {
            commentAdapter.addReply(linkId, comment);
        }
    }

    @Override
    public void onCommentFail(Throwable t) {
    }

    @Override
    public void onTop(RecyclerView recyclerView) {

    }

    @Override
    public void onViewClick(View view, int viewId) {
        // Send opens a blank top-level comment; tv_to_anli opens the picker without the hashtag
        // flag, so its pick returns with code 111.
        if (viewId == R.id.iv_send) {
            showSendDialog(null, 1, getAnliId(), null);
        } else if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_to_anli) {
            openAnliPicker(false);
        } else if (viewId == R.id.tv_most) {
            // The tab switches only when setSortOrder returns true; this string must match the one
            // compared in resetCommentDatas.
            if (getCommentPresenter().setSortOrder("likes,desc|datetime,desc")) {
                selectTab(1);
            }

        } else if (viewId == R.id.tv_new) {
            if (getCommentPresenter().setSortOrder("datetime,desc")) {
                selectTab(2);
            }

        }
    }


    @Override
    public void praiseCommentOk(String commentId,boolean isLike) {
        // 赞评论 成功
    }

    @Override
    public void praiseCommentError(String commentId,boolean isLike,Throwable throwable) {
        // 赞评论 失败
    }

    @Override
    public void resetCommentDatas(List<CbAnliComment> list) {
        commentAdapter.setData(list, true);
        // Here the count label is built from getTotalElements and a literal suffix, not from the
        // format used in updateCommentCount.
        commentCountView.setText(getCommentPresenter().getTotalElements() + "条评论");
        refreshEmptyState();
        // An empty list after a reset opens the send dialog right away.
        if (commentAdapter.getItemCount() == 0) {
            showSendDialog(null, 1, getAnliId(), null);
        }
        // Only the exact likes-then-date order string selects tab 1; any other order selects tab
        // 2.
        if (commentPresenter != null) {
            if (commentPresenter.getSortOrder().equals("likes,desc|datetime,desc")) {
                selectTab(1);
            } else {
                selectTab(2);
            }
        }
    }

    @Override
    public void uiDestroy() {
        // Destroys and drops the list presenter so a later getCommentPresenter builds a new one.
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
    }


    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hd_dialog_comment_list_2;
    }
}
