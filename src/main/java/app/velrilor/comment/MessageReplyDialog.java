/*
 * Bottom, full-width sheet for a notification's comment: a header with the author's nickname and
 * praise and reply counts sits above a paged list of replies fetched by a MessageCommentPresenter.
 * The comment must be set before show, since doBusiness closes the sheet without it and
 * getPresenter keys the presenter on its id. Replies are typed in a SimpleReplyDialog. On submit
 * the text is repacked as a MessageSendData linked to the root comment and sent through the
 * presenter, whose CommentView callbacks fill the list and close the composer on success. Mention
 * picks return through onActivityResult with request code 111 or 112.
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
import com.beltetec.app.store.AppContext;
import com.beltetec.lib.core.repository.comment.CommentView;
import com.beltetec.lib.core.repository.comment.MessageCommentPresenter;
import com.beltetec.dialog.BaseDialog;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import app.ui.adapter.CommentAdapter3;
import app.base.dialog.BaseRefreshDialogFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 通知回复Dialog
 */
public class MessageReplyDialog extends BaseRefreshDialogFragment implements
        LinkSpan.LinkClickListener<LinkText>, CommentView {
    /**
     * Made in initViewListener; the presenter callbacks write into it.
     */
    private CommentAdapter3 adapter;

    /**
     * Root comment: its id keys the presenter and links each sent reply, and its author fills the
     * header and the reply hint.
     */
    private CommentData comment;
    private TextView repliesView, praisesView, replyTitleView;
    private ImageView praiseIcon;

    /**
     * Most recent composer; onActivityResult inserts mentions into it while it is still showing.
     */
    private SimpleReplyDialog sendDialog;
    /**
     * Composer whose reply is being sent; it is cleared only on success, so after an error the
     * composer remains open.
     */
    private BaseDialog sendingDialog;

    /**
     * Row taps open a composer with no hint, prefilled with the placeholder text plus an @ link to
     * that reply's author.
     */
    private void mentionUser(View view, CommentData item, int position) {
        showSendDialog(null, LinkTextUtils.buildLinkedText(
                AppContext.getViewString(view, R.string.app_hd_comment_placeholder),
                new LinkText("@", item.getUser().getOacg_user_id(), item.getUser().getUser_nickname())));
    }

    /**
     * A null item leaves the header as is. The praise drawable follows isPraised, and counts show
     * in decimal, e.g. 3 replies shows "3".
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
     * Code 112 marks a mention-all pick and 111 a single user; the sole caller here passes false.
     */
    private void selectAnli(boolean atAll) {
        AppNavigator.openSelectAnli(this, atAll ? 112 : 111);
    }

    /**
     * Returns null and shows nothing for a null comment; the uiDestroy call finds no presenter on
     * a new instance.
     */
    public static MessageReplyDialog newInstance(FragmentManager fm, CommentData data) {
        if (data == null) {
            return null;
        }
        MessageReplyDialog f = new MessageReplyDialog();
        f.setComment(data);
        f.uiDestroy();
        f.show(fm, "CommonMessageReplyDialog");
        return f;
    }

    private void showSendDialog(CharSequence hint, CharSequence content) {
        sendDialog = new SimpleReplyDialog();
        sendDialog.setup(hint, content, new SimpleReplyDialog.ReplyListener() {
            @Override
            public void onSubmit(BaseDialog dialog, AnliData data) {
                sendingDialog = dialog;
                // Only the typed content is carried over from the AnliData. Extra is set to an
                // empty string and link_id to the root comment id, so every reply attaches to that
                // comment.
                MessageSendData sendData = new MessageSendData();
                sendData.setContent(data.getContent());
                sendData.setExtra("");
                sendData.setLink_id(comment.getId());
                getPresenter().commitComment(sendData);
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

    /**
     * Refresh asks for a filtered reload with true, while the first load in doBusiness passes
     * false.
     */
    @Override
    public void refresh() {
        getPresenter().refreshWithFilter(true);
    }

    public void showComplaintDialog(CommentData item) {
        // The id is fixed now for use when the reasons come back through the listener.
        final String id = item.getId();
        CommentComplaintDialog.newInstance(getChildFragmentManager(), null,
                new CommentComplaintDialog.ComplaintReasonListener() {

                    @Override
                    public void onReasonSelected(List<ReportReason> reasonDatas) {
                        // Each reason text is followed by ';', so reasons "a" and "b" give "a;b;".
                        StringBuilder reasons = new StringBuilder();
                        for (ReportReason data : reasonDatas) {
                            reasons.append(data.getText() + ";");
                        }
                        getPresenter().complainReply(id, reasons.toString());
                        // Unlike the comment reply dialog, this one removes the reported reply
                        // from the list right away, without waiting for the presenter.
                        adapter.removeComment(id);
                    }
                });
    }

    /**
     * Created lazily from the root comment id, so comment must already be set; uiDestroy clears it
     * again.
     */
    public MessageCommentPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new MessageCommentPresenter(this, comment.getId());
        }
        return this.presenter;
    }

    private MessageCommentPresenter presenter;

    /**
     * Only "@" links act, opening the user whose id is the link tag.
     */
    @Override
    public void onLinkClick(View view, LinkText linkText) {
        if (linkText.getType().equals("@")) {
            AppNavigator.openUserCenterIfValid(view.getContext(), linkText.getTag());
        }
    }

    /**
     * The title shows 回复"nickname", e.g. 回复"Ann" for nickname Ann; the user is assumed present.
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
     * Closes the pending composer if there is one, then puts the new reply first in the list.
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
     * A missing comment means nothing to show, so the sheet closes; otherwise the header binds and
     * the first page loads.
     */
    @Override
    public void doBusiness() {
        if (this.comment == null) {
            dismiss();
        } else {
            bindData(this.comment);
            getPresenter().refreshWithFilter(false);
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
        // Swipe-down refresh is switched off for this sheet.
        refreshLayout.setEnableRefresh(false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_comment_user).setOnClickListener(this);
        view.findViewById(R.id.tv_action_praises).setOnClickListener(this);
        view.findViewById(R.id.tv_action_replies).setOnClickListener(this);
        view.findViewById(R.id.tv_mention).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentAdapter3(getContext(), this.getImageLoader());
        adapter.setListener(new CommentAdapter3.CommentActionListener() {
            @Override
            public void onAvatarClick(View v, CommentData data) {
                String id = data.getUser().getOacg_user_id();
                AppNavigator.openOtherUserCenter(getActivity(), id);
            }

            // Praise taps go to praiseReply with the reply id and the adapter's flag; false is
            // returned to the adapter, where the comment reply dialog returns true.
            @Override
            public boolean onPraise(View view, CommentData data, boolean isPraised) {
                getPresenter().praiseReply(data.getId(), isPraised);
                return false;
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
     * Handles the picker result for codes 111 and 112. A composer that is still open gets the
     * mention inserted, as mention-all for 112. Otherwise a new composer opens containing just the
     * @ link. A null user is ignored.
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
        // Touches outside close the sheet.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The author area opens a composer whose hint names the root comment's author, the mention
     * button opens the picker with code 111, and the close icon dismisses.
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
     * Releases and forgets the presenter so that getPresenter builds a new one next time.
     */
    @Override
    public void uiDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
