/*
 * Shows one comment as a header above a paged list of its replies, in a full-width dialog anchored
 * to the bottom of the screen. newInstance stores the comment, its id and the current user id
 * before showing the dialog. doBusiness then binds the header and asks the list presenter for the
 * first page, and the presenter reports back through resetDatas, addDatas and loadingError.
 * Replying, editing and picking an @ user all open a CommentSendDialog, whose submissions go to
 * the post presenter. onCommentOk and onCommentUpdated then keep the adapter, the comment's cached
 * reply data and the reply counter in step.
 */
package app.velrilor.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.beltetec.app.cache.NetworkHint;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import com.beltetec.app.base.ListView2;
import com.beltetec.b.a.g.social.AnliCommentListPresenter;
import com.beltetec.b.a.g.social.AnliCommentPostPresenter;
import com.beltetec.b.a.g.social.AnliCommentView;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.anli.data.CbAnliCommentReply;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.lib.view.DrawableTextView;

import app.ui.adapter.SimpleCommentAdapter;
import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;

import java.util.List;

/**
 * 作品评论+回复列表  dialog
 */
public class CommentListDialog extends BaseDialogFragment implements
        LoadRecycleView.LoadingListener,
        ListView2<CbAnliComment>,
        LinkSpan.LinkClickListener<LinkText>,
        AnliCommentView {

    /**
     * Header comment. Its like state and cached reply list are changed in place by the like
     * toggle, onCommentOk and onCommentUpdated.
     */
    private CbAnliComment comment;//传入的  原始评论数据
    /**
     * Id that keys the list presenter, so it must be set before getPresenter is first called.
     * newInstance sets it from the comment's own id.
     */
    private String commentId;//传入的  评论id
    /**
     * Passed to the adapter, and compared with the header author's id to enable the nickname icon.
     */
    private String currentUserId;

    private LoadRecycleView recyclerView;
    /**
     * Created in initViewListener. resetDatas, addDatas, updateEmptyState and onCommentOk use it
     * without a null check, so they rely on that method having run.
     */
    @Nullable
    private SimpleCommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily by getPresenter and released and cleared by uiDestroy.
     */
    private AnliCommentListPresenter presenter;

    CoverHeadImageView headImageView;
    TextView tvLikeCount;
    ImageView ivLike;
    TextView tvDatetime;
    DrawableTextView tvNickname;
    TextView tvContent;

    private TextView tvReplyCount;
    /**
     * Most recently opened send dialog, replaced on each showSendDialog. onActivityResult and
     * onCommentOk check isShowingDialog before using it.
     */
    private CommentSendDialog commentSendDialog;
    private TextView emptyView;
    private TextView tvHot;
    private TextView tvNew;
    /**
     * Created lazily by getReplyPresenter. Its results come back through onCommentOk,
     * onCommentFail and the praise callbacks.
     */
    @Nullable
    private AnliCommentPostPresenter anliCommentPostPresenter;


    // 显示评论&回复列表对话框
    public static CommentListDialog newInstance(FragmentManager fragmentManager, CbAnliComment data, String currentUserId,
                                                boolean hasDestroy) {
        // Returns null and shows nothing when data is null, so callers must handle a null result.
        CommentListDialog dialog = null;
        if (data != null) {
            dialog = new CommentListDialog();
            dialog.setComment(data);
            dialog.setCommentId(data.getId());
            dialog.setCurrentUserId(currentUserId);
            dialog.uiDestroy();
            dialog.show(fragmentManager, "CommentListDialog");
        }
        return dialog;
    }

    /**
     * Shows whatever total the presenter returns after adding step. onCommentOk passes 1 and a
     * removal passes -1, so with 5 replies a new one shows "6条回复".
     */
    private void updateReplyCount(int step) {
        tvReplyCount.setText(getPresenter().addTotal(step) + "条回复");
    }

    /**
     * Builds a new send dialog on each call. Submissions are forwarded to the post presenter with
     * the same replyType and linkId, and @ requests go to startSelectAnli. Every caller in this
     * class passes replyType 2.
     */
    private void showSendDialog(int replyType, String linkId, CharSequence hintStr, CharSequence inputStr) {
        commentSendDialog = new CommentSendDialog();
        commentSendDialog.setup(hintStr, inputStr, replyType, linkId, new CommentSendListener() {
            @Override
            public void onCommentSubmitted(int replyType, String linkId, AnliData data) {
                getReplyPresenter().postComment(replyType, linkId, data);
            }

            @Override
            public void onAnliSelectRequested(boolean needMention) {
                startSelectAnli(needMention);
            }
        });

        commentSendDialog.show(getFragmentManager(), "CommentSendHdDialog");
    }

    // 或取评论&回复数据Presenter
    public AnliCommentListPresenter getPresenter() {
        // Keyed by commentId at creation, so changing commentId afterwards does not affect an
        // existing presenter.
        if (presenter == null) {
            presenter = new AnliCommentListPresenter(this, commentId);
        }
        return presenter;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    // 或取评论&回复数据操作Presenter
    public AnliCommentPostPresenter getReplyPresenter() {
        if (anliCommentPostPresenter == null) {
            anliCommentPostPresenter = new AnliCommentPostPresenter(this);
        }
        return anliCommentPostPresenter;
    }

    /**
     * Binds the header views inside the given container. The avatar click is routed to onViewClick
     * through the hiv_head id.
     */
    public void initHeader(View view) {
        headImageView = view.findViewById(R.id.hiv_head);
        headImageView.setOnClickListener(this);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvDatetime = view.findViewById(R.id.tv_datetime);
        ivLike = view.findViewById(R.id.iv_like);
        tvLikeCount = view.findViewById(R.id.tv_like_count);
        tvContent = view.findViewById(R.id.tv_content);
        ClickableSpanMovement.attach(tvContent);

        View likeLayoutView = view.findViewById(R.id.rl_like);
        likeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No comment means nothing to toggle.
                if (comment == null) {
                    return;
                }
                // 判断是否登录
                if (AppNavigator.checkLogin(v.getContext())) {
                    // Updates the state locally first, then sends the request. For example, a
                    // liked comment with 5 likes becomes unliked with 4, the header is redrawn,
                    // then praiseComment(id, false) is sent. Nothing happens unless checkLogin
                    // returns true.
                    boolean isLike = !comment.isIs_liked();
                    comment.setIs_liked(isLike);
                    comment.setLikes(comment.getLikes() + (isLike ? 1 : -1));
                    updateLikeState(comment);
                    getReplyPresenter().praiseComment(comment.getId(), isLike);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        tvHot = view.findViewById(R.id.tv_hot);
        tvNew = view.findViewById(R.id.tv_new);
        tvReplyCount = view.findViewById(R.id.tv_reply_count);
        // Header views live under fll_header, not directly under the dialog root.
        initHeader(view.findViewById(R.id.fll_header));
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Reaching the bottom calls onBottom, which loads the next page.
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.tv_input_reply).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.sb_select_anli).setOnClickListener(this);
        view.findViewById(R.id.tv_hot).setOnClickListener(this);
        view.findViewById(R.id.tv_new).setOnClickListener(this);
        // Adapter is built here, not in initView, and is attached to the recycler that initView
        // already found.
        adapter = new SimpleCommentAdapter(getContext(), getImageLoader(), getCurrentUserId());
        adapter.setListener(new SimpleCommentAdapter.CommentListener() {
            @Override
            public void onLikeClick(View view, CbAnliComment data, boolean isAdd) {

            }

            @Override
            public void onUserClick(View view, CbAnliComment data) {
                String userId = data.getUser().getOacg_user_id();
                //进入   个人中心
                AppNavigator.openOtherUserCenter(getActivity(), userId);
            }

            @Override
            public void onReplyClick(View view, CbAnliComment data) {

            }
        });

        // Tapping a reply opens the send dialog prefilled with an @ mention of that reply's
        // author.
        adapter.setItemClickListener((itemView, data, position) ->
                showReplyDialog(itemView, data, position));

        // Long press opens the edit/delete/copy options. onCommentLongClick returns true so the
        // press is consumed.
        adapter.setItemLongClickListener((itemView, data, position) -> onCommentLongClick(itemView, data, position));
        recyclerView.setAdapter(adapter);
    }

    // 删除 或者 编辑评论
    private boolean onCommentLongClick(View view, CbAnliComment data, int position) {
        showCommentActions(data);
        return true;
    }

    // 点击回复评论
    private void showReplyDialog(View view, CbAnliComment data, int position) {
        // The mention carries the author's user id as the tag and the nickname as the display
        // text. It is passed as input text, not as a hint. The linkId is the header comment's id,
        // so the reply is attached to the header comment and not to the tapped reply.
        SpannableStringBuilder hintStr = LinkTextUtils.buildLinkedText(
                AppContext.getViewString(view, R.string.reply_hint_reply_format)
                , new LinkText("@", data.getUser().getOacg_user_id(), data.getUser().getUser_nickname()));
        showSendDialog(2, comment.getId(), null, hintStr);
    }

    private void startSelectAnli(boolean needMention) {
        // Request code 112 means the user typed "@" in the editor and that character must be
        // replaced. 111 means the select button was used. onActivityResult handles both codes.
        AppNavigator.openSelectAnli(this, needMention ? 112 : 111);
    }

    @Override
    public void praiseCommentOk(String id, boolean isLike) {

    }

    @Override
    public void praiseCommentError(String id, boolean isLike, Throwable throwable) {

    }

    /**
     * Replaces the whole list with a fresh page. The counter shows the presenter's total element
     * count, not the size of this page.
     */
    @Override
    public void resetDatas(List<CbAnliComment> data) {
        adapter.setData(data, true);
        tvReplyCount.setText(getPresenter().getTotalElements() + "条回复");
        updateEmptyState();
    }

    @Override
    public void loadingError(Throwable throwable) {
        // Refreshes the empty state after an error so the empty hint shows when nothing has
        // loaded.
        showMessage(throwable.getMessage());
        updateEmptyState();
    }

    /**
     * Appends a further page to the list.
     */
    @Override
    public void addDatas(List<CbAnliComment> data) {
        adapter.addAll(data, true);
        updateEmptyState();
    }

    /**
     * With zero items the list is hidden and the hint shown; otherwise the list is shown.
     * INVISIBLE keeps both views' layout space. The hint text goes through
     * NetworkHint.hintIfOffline before display.
     */
    private void updateEmptyState() {
        final int count = adapter.getItemCount();
        if (count == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(NetworkHint.hintIfOffline(getString(R.string.empty_comment_list)));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBottom(RecyclerView recyclerView) {
        // Pagination is driven only from the bottom edge; onTop does nothing.
        getPresenter().loadMore();
    }

    @Override
    public void onTop(RecyclerView recyclerView) {

    }

    public void setComment(CbAnliComment comment) {
        this.comment = comment;
    }

    //UI配置(dialog配置)
    @Override
    protected float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anli_comment_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is stretched to fill both dimensions here, after super.onStart, so the window
        // already exists when it is resized.
        Dialog dialog = getDialog();

        if (null != dialog) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public void doBusiness() {
        // Marks the hot tab as selected, binds the header from the passed-in comment, then
        // requests the first page with refresh(false).
        updateTabState(1);
        bindComment(comment);
        getPresenter().refresh(false);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.tv_input_reply) {
            // A top-level reply targets commentId, and its hint names the header comment's author.
            // No preset text is given.
            showSendDialog(2, getCommentId(), AppContext.getFormattedString(view, R.string.hint_reply_comment, comment.getUser().getUser_nickname()), null);
        } else if (viewId == R.id.sb_select_anli) {
            startSelectAnli(false);
        } else if (viewId == R.id.iv_close) {
            this.dismiss();
        } else if (viewId == R.id.hiv_head) {
            AppNavigator.openOtherUserCenter(this.getContext(), comment.getUser().getOacg_user_id());
        } else if (viewId == R.id.tv_hot) {
            // The tab highlight changes only when setSortOrder returns true. Hot sorts by likes,
            // then datetime, both descending; new sorts by datetime only.
            if (getPresenter().setSortOrder("likes,desc|datetime,desc")) {
                updateTabState(1);
            }
        } else if (viewId == R.id.tv_new) {
            if (getPresenter().setSortOrder("datetime,desc")) {
                updateTabState(2);
            }
        }
    }

    /**
     * 1 selects hot and 2 selects new. Any other value deselects both tabs.
     */
    private void updateTabState(int type) {
        tvHot.setSelected(type == 1);
        tvNew.setSelected(type == 2);
    }

    @Override
    public void uiDestroy() {
        // Releases the list presenter and clears it. A later getPresenter call would build a new
        // one with the current commentId.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Draws the like icon, the selected state and the count from the comment's current fields.
     */
    private void updateLikeState(CbAnliComment comment) {
        if (comment == null) {
            return;
        }
        ivLike.setImageResource(comment.isIs_liked() ? R.drawable.ic_like_anli_true : R.drawable.ic_like_anli_false);
        tvLikeCount.setSelected((comment.isIs_liked()));
        tvLikeCount.setText(String.valueOf(comment.getLikes()));
    }

    public void bindComment(CbAnliComment comment) {
        if (comment != null) {

            // Builds content with links from the comment's extra data. Passing this routes link
            // taps to onLinkClick.
            CharSequence charSequence = LinkTextUtils.buildHighlighted(comment.getContent(), comment.getExtra(), this);
            tvContent.setText(charSequence);

            tvDatetime.setText(TextFormatter.formatTimeAgo(comment.getDatetime()));
            CbUserData user = comment.getUser();
            tvNickname.setText(user.getUser_nickname());
            getImageLoader().loadImageDefault(user.getUser_pic(), headImageView);
            headImageView.setCover(user.isIs_vip());
            // Enables the nickname icon only when the author is the current user. It calls equals
            // on the author's id, so that id must be non-null.
            tvNickname.setIconEnable(user.getOacg_user_id().equals(getCurrentUserId()));
            updateLikeState(comment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择@安利
        if (requestCode == 111 || requestCode == 112) {
            UiUserFollowData userFollow = ActivitySelectAnli.getResult(resultCode, data);
            if (userFollow != null) {
                // If the send dialog is still open, the mention is inserted into it. Code 112
                // removes the typed "@" first. Otherwise a new send dialog opens prefilled with
                // just the mention.
                if (commentSendDialog != null && commentSendDialog.isShowingDialog()) {
                    commentSendDialog.insertMention(userFollow.getUserId(), userFollow.getNickname(), requestCode == 112);
                } else {
                    CharSequence charSequence = LinkTextUtils.buildLinkedText("", new LinkText("@", userFollow.getUserId(), userFollow.getNickname()));
                    showSendDialog(2, this.comment.getId(), null, charSequence);
                }
            }
        }
    }

    @Override
    public void onLinkClick(View linkView, LinkText linkText) {
        // Only "@" links navigate; their tag holds the target user id.
        if (linkText.getType().equals("@")) {
            AppNavigator.openUserCenterIfValid(linkView.getContext(), linkText.getTag());
        }
    }

    @Override
    public void onCommentFail(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    /**
     * After a post, the send dialog is closed and the new comment goes to the top of the list,
     * which is scrolled to it. The comment is also added to the header comment's cached reply
     * count and list, and the counter goes up by one.
     */
    @Override
    public void onCommentOk(int replyType, String linkId, CbAnliComment data) {
        if (commentSendDialog != null && commentSendDialog.isShowingDialog()) {
            commentSendDialog.dismiss();
        }
        adapter.addItemAtFirst(data, true);
        layoutManager.scrollToPosition(0);
        updateEmptyState();
        // 更新回复列表
        if (comment != null) {

            CbAnliCommentReply reply = comment.getReply();
            if (reply != null) {
                // For example, with 2 cached replies this makes 3 and puts the new one at index 0.
                // getData must be non-null whenever reply is present.
                reply.setReplies(reply.getReplies() + 1);
                reply.getData().add(0, data);
            }
        }

        updateReplyCount(1);
    }

    public void showCommentActions(CbAnliComment data) {
        // Options dialog for the long-pressed item, with mode 2. Its callbacks handle edit,
        // delete, copy and removal.
        CommentOptionsDialogFragment.showOptionsDialog(getChildFragmentManager(), data, 2,
                new CommentOptionsDialogFragment.CommentOptionsListener() {
                    @Override
                    public void onEditRequested(CbAnliComment comment) {
                        // Rebuilds the content with its links but no click listener. The result is
                        // sent to a new send dialog as editable text, still attached to the header
                        // comment.
                        CharSequence charSequence = LinkTextUtils.buildHighlighted(comment.getContent(), comment.getExtra(), null);
                        showSendDialog(2, CommentListDialog.this.comment.getId(), null, charSequence);
                    }

                    @Override
                    public void onDeleteRequested(CbAnliComment comment, int originalCount) {
                        ReportCommentDialog.show(getChildFragmentManager(), comment.getId(), originalCount);
                    }

                    @Override
                    public void onCopyRequested(CbAnliComment data) {

                        // Here comment is the dialog's field, not the data parameter, so the
                        // prefilled @ reply to data's author is attached to the header comment.
                        CharSequence charSequence = LinkTextUtils.buildLinkedText(AppContext.getInstance().getString(R.string.reply_hint_reply_format)
                                , new LinkText("@", data.getUser().getOacg_user_id(), data.getUser().getUser_nickname()));
                        showSendDialog(2, comment.getId(), null, charSequence);
                    }

                    @Override
                    public void onCommentUpdated(CbAnliComment comment) {
                        // Removes the item from the adapter, lowers the cached reply count and
                        // drops the first cached reply with a matching id. For example, 3 replies
                        // become 2. The counter then goes down by one.
                        adapter.removeCommentById(comment.getId());
                        // 更新回复列表
                        if (CommentListDialog.this.comment != null) {

                            CbAnliCommentReply reply = CommentListDialog.this.comment.getReply();
                            if (reply != null) {
                                reply.setReplies(reply.getReplies() - 1);
                                List<CbAnliComment> datas = reply.getData();
                                for (int i = 0; i < datas.size(); i++) {
                                    CbAnliComment item = datas.get(i);
                                    if (item.getId().equals(comment.getId())) {
                                        datas.remove(i);
                                        break;
                                    }
                                }
                            }
                        }

                        updateReplyCount(-1);
                    }
                });
    }

}
