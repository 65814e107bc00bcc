/*
 * Bottom, full-width dialog showing a comment's header (author nickname, praise and reply counts)
 * above a paged list of replies loaded by an AnliCommentPresenter. It lets the user post replies,
 * mention users, praise replies and report them. The comment must be set before show: doBusiness
 * dismisses without it, and getPresenter builds the presenter lazily from its id. Replies are
 * written in a SimpleReplyDialog whose submit hands the content to the presenter, and the
 * presenter answers through the CommentCommitView callbacks, which update the list and end the
 * loading state. Mention picks return through onActivityResult with request code 111 or 112.
 */
package app.velrilor.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import com.beltetec.app.commenttrend.AnliCommentPresenter;
import com.beltetec.app.commenttrend.CommentCommitView;
import com.beltetec.app.store.AppContext;
import com.beltetec.dialog.BaseDialog;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import app.ui.adapter.CommentAdapter3;
import app.base.dialog.BaseRefreshDialogFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 评论回复Dialog
 */
public class CommentReplyDialog extends BaseRefreshDialogFragment implements
        LinkSpan.LinkClickListener<LinkText>, CommentCommitView {
    /**
     * Created in initViewListener; every presenter callback below writes into it, so data must not
     * arrive before the view is set up.
     */
    private CommentAdapter3 adapter;

    /**
     * Root comment whose replies are listed; its id keys the presenter and its author fills the
     * header and the reply hint.
     */
    private CommentData comment;
    private TextView repliesView, praisesView, replyTitleView;
    private ImageView praiseIcon;

    /**
     * Latest composer opened by showSendDialog; onActivityResult checks whether it is still
     * showing to choose between inserting a mention and opening a new composer.
     */
    private SimpleReplyDialog sendDialog;
    /**
     * Composer whose post is in flight; only a successful post closes and clears it, so after an
     * error the composer stays open with its text.
     */
    private BaseDialog sendingDialog;

    /**
     * Tapping a reply opens a composer with no hint, prefilled with the placeholder text followed
     * by an @ link built from the reply author's id and nickname.
     */
    private void mentionUser(View view, CommentData item, int position) {
        showSendDialog(null, LinkTextUtils.buildLinkedText(
                AppContext.getViewString(view, R.string.app_hd_comment_placeholder),
                new LinkText("@", item.getUser().getOacg_user_id(), item.getUser().getUser_nickname())));
    }

    /**
     * A null item leaves the header untouched. The icon switches between the two praise drawables
     * by isPraised, and counts show as plain decimals, e.g. 12 praises becomes "12".
     */
    private void bindCounts(CommentData item) {
        if (item == null) {
            return;
        }

        int praiseIconId = item.isPraised() ? R.drawable.app_ic_praises2 : R.drawable.app_ic_praises;
        this.praiseIcon.setImageResource(praiseIconId);
        this.praisesView.setText(String.valueOf(item.getPraises()));
        this.repliesView.setText(String.valueOf(item.getReplies()));
    }

    /**
     * Uses request code 112 for mention-all and 111 otherwise, and onActivityResult accepts both.
     * In this dialog the only call passes false.
     */
    private void selectAnli(boolean atAll) {
        AppNavigator.openSelectAnli(this, atAll ? 112 : 111);
    }

    /**
     * A null comment returns null without showing anything. On a fresh instance the presenter is
     * still null, so uiDestroy has nothing to release.
     */
    public static CommentReplyDialog newInstance(FragmentManager fm, CommentData data) {
        if (data == null) {
            return null;
        }
        CommentReplyDialog f = new CommentReplyDialog();
        f.setComment(data);
        f.uiDestroy();
        f.show(fm, "CommonCommentReplyDialog");
        return f;
    }

    /**
     * Each call builds a new composer and overwrites sendDialog. Its submit callback keeps the
     * composer in sendingDialog and passes the AnliData to the presenter unchanged.
     */
    private void showSendDialog(CharSequence hint, CharSequence content) {
        sendDialog = new SimpleReplyDialog();
        sendDialog.setup(hint, content, new SimpleReplyDialog.ReplyListener() {
            @Override
            public void onSubmit(BaseDialog dialog, AnliData data) {
                sendingDialog = dialog;
                getPresenter().commitComment(data);
            }

            @Override
            public void onSelectRequested(boolean mentionAll) {

            }
        });
        sendDialog.show(getFragmentManager(), "CommentSendHdDialog");
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void refresh() {
        getPresenter().reload(true);
    }

    public void showComplaintDialog(CommentData item) {
        // The id is captured now because the reasons arrive later through the listener.
        final String id = item.getId();
        CommentComplaintDialog.newInstance(getChildFragmentManager(), null,
                new CommentComplaintDialog.ComplaintReasonListener() {

                    @Override
                    public void onReasonSelected(List<ReportReason> reasonDatas) {
                        // Each reason text is followed by ';', so reasons "a" and "b" give "a;b;",
                        // with a trailing separator.
                        StringBuilder reasons = new StringBuilder();
                        for (ReportReason data : reasonDatas) {
                            reasons.append(data.getText() + ";");
                        }
                        // The reply is reported to the presenter and left in the list.
                        getPresenter().moderateComment(id, reasons.toString());
                    }
                });
    }

    /**
     * Built on first use from the root comment id, so comment must be set first; doBusiness checks
     * this before the first call. After uiDestroy the next call builds a fresh presenter.
     */
    public AnliCommentPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new AnliCommentPresenter(this, comment.getId());
        }
        return this.presenter;
    }

    private AnliCommentPresenter presenter;

    /**
     * Only "@" links react, and their tag is passed on as the user id.
     */
    @Override
    public void onLinkClick(View view, LinkText linkText) {
        if (linkText.getType().equals("@")) {
            AppNavigator.openUserCenterIfValid(view.getContext(), linkText.getTag());
        }
    }

    /**
     * The header title reads 回复"name", e.g. nickname Ann gives 回复"Ann"; the comment's user is
     * assumed non-null.
     */
    public void bindData(CommentData data) {
        if (data != null) {
            UserSimpleData user = data.getUser();
            this.replyTitleView.setText(String.format("回复\"%s\"", user.getUser_nickname()));
            this.bindCounts(data);
        }
    }

    public void setComment(CommentData comment) {
        this.comment = comment;
    }

    /**
     * Appends a further page and ends the loading indicator.
     */
    @Override
    public void addDatas(List<CommentData> datas) {
        adapter.addAll(datas, true);
        finishRefreshing();
    }

    @Override
    public void commitCommentError(Throwable t) {
        showMessage(t.getMessage());
    }

    /**
     * The new reply goes to the top of the list instead of triggering a reload; any pending
     * composer is closed first.
     */
    @Override
    public void commitCommentOk(CommentData data) {
        if (sendingDialog != null) {
            sendingDialog.dismiss();
            sendingDialog = null;
        }
        adapter.addItemAtFirst(data, true);
        finishRefreshing();
    }

    /**
     * Without a comment there is nothing to show, so the dialog closes. Otherwise the header is
     * bound and the first page loads with reload(false), while refresh() uses reload(true).
     */
    @Override
    public void doBusiness() {
        if (this.comment == null) {
            dismiss();
        } else {
            bindData(this.comment);
            getPresenter().reload(false);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment_reply_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthRatio() {
        return 1;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        praiseIcon = view.findViewById(R.id.iv_praises);
        replyTitleView = view.findViewById(R.id.tv_title);
        repliesView = view.findViewById(R.id.tv_replies);
        praisesView = view.findViewById(R.id.tv_praises);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // Pull-down refresh is turned off for this sheet.
        refreshLayout.setEnableRefresh(false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_comment_user).setOnClickListener(this);
        view.findViewById(R.id.tv_action_praises).setOnClickListener(this);
        view.findViewById(R.id.tv_action_replies).setOnClickListener(this);
        view.findViewById(R.id.tv_mention).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentAdapter3(getContext(), this.getImageLoader());
        adapter.setListener(new CommentAdapter3.CommentActionListener() {
            // Avatar taps open that reply author's user page.
            @Override
            public void onAvatarClick(View v, CommentData data) {
                String id = data.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(getActivity(), id);
            }

            public void onCommentClick(View view, CommentData item) {
            }

            // Praise taps go to the presenter with the reply id and the adapter's flag, and true
            // is returned to the adapter.
            @Override
            public boolean onPraise(View view, CommentData data, boolean isPraised) {
                getPresenter().likeComment(data.getId(), isPraised);
                return true;
            }

            @Override
            public void onReportOrDelete(View view, CommentData data) {
                showComplaintDialog(data);
            }

        });
        adapter.setItemClickListener((v, item, position) -> mentionUser(v, item, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(Throwable t) {
        showMessage(t.getMessage());
        finishRefreshing();
    }

    /**
     * Handles the user-picker result for both request codes. If a composer is still showing, the
     * mention is inserted there, flagged as mention-all when the code is 112. Otherwise a new
     * composer opens holding only the @ link. A null user changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111
                || requestCode == 112) {
            UiUserFollowData user = ActivitySelectAnli.getResult(resultCode, data);
            if (user != null) {
                if (sendDialog != null && sendDialog.isShowingDialog()) {
                    sendDialog.insertMention(
                            user.getUserId(),
                            user.getNickname(),
                            requestCode == 112);
                } else {
                    CharSequence content = LinkTextUtils.buildLinkedText("",
                            new LinkText("@", user.getUserId(), user.getNickname()));
                    showSendDialog(null, content);
                }
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the sheet close it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The author area opens a composer whose hint names the root comment's author; the mention
     * button starts the user picker with code 111.
     */
    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_comment_user) {
            String hint = AppContext.getFormattedString(view,
                    R.string.app_reply_comment_hint, this.comment.getUser().getUser_nickname());
            showSendDialog(hint, null);
        } else if (viewId == R.id.tv_mention) {
            selectAnli(false);
        } else if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.iv_user_avatar) {
            AppNavigator.openOtherUserCenter(getContext(),
                    comment.getUser().getOacg_user_id());
        }
    }

    @Override
    public void resetDatas(List<CommentData> datas) {
        adapter.setData(datas, true);
        finishRefreshing();
    }


    /**
     * Releases the presenter and clears the field, so a later getPresenter call builds a new one.
     */
    @Override
    public void uiDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
