/*
 * A small options popup for one comment, offering a praise toggle and a report action. The
 * constructor binds the given comment to the praise icon and count. A praise click, after a login
 * check, asks a lazily created CommentPresenter to set the opposite of the icon's selected state.
 * praiseCommentOk writes the server's like count and state back into the comment and rebinds it.
 * Reporting opens ReportDialogFragment, whose callback dismisses this popup. The other CommentView
 * callbacks are empty.
 */
package com.beltetec.hddm.comic.ui.popup;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.dialog.ReportDialogFragment;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;

import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.uidata.CommentObjData;

import app.data.detail.CommentPresenter;
import app.data.detail.CommentView;

import java.util.List;

public class CommentOptionPopup extends BasePopup implements CommentView {

    private CommentObjData comment;
    private CommentPresenter presenter;
    private View praiseView;
    private TextView praiseCountView;

    /**
     * bindComment runs right after super(context) and writes to praiseCountView and praiseView, so
     * both must already be bound by bindViews at that point.
     */
    public CommentOptionPopup(Context context, CommentObjData comment) {
        super(context);
        bindComment(comment);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.c_pop_comment_option;
    }

    @Override
    protected void bindViews(View contentView) {
        praiseView = contentView.findViewById(R.id.iv_comment_praise);
        praiseCountView = (TextView) contentView.findViewById(R.id.tv_comment_praise_counts);
    }

    @Override
    protected void initListeners(View contentView) {
        contentView.findViewById(R.id.vp_praise).setOnClickListener(this);
        contentView.findViewById(R.id.vp_jubao).setOnClickListener(this);
    }

    /**
     * The presenter is created on first use from the comic, chapter and page ids of the comment
     * bound at that moment. Binding a different comment later does not rebuild it.
     */
    public CommentPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommentPresenter(this, comment.getComicId(),
                    comment.getChapterId(), comment.getPageId());
        }
        return presenter;
    }

    /**
     * A null comment is stored but leaves the views showing what they had before.
     */
    public void bindComment(CommentObjData comment) {
        this.comment = comment;
        if (comment != null) {
            praiseCountView.setText(ComicFormatter.formatCount(comment.getHots()));
            praiseView.setSelected(comment.isPraise());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a login, requireLogin opens the login screen and the click is dropped, so
        // neither praise nor report runs.
        if (!Navigator.requireLogin(context)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.vp_praise) {
            // The request asks for the opposite of what the icon shows. The icon only changes once
            // praiseCommentOk rebinds the comment.
            boolean select = !praiseView.isSelected();
            getPresenter().praiseComment(comment.getCommentId(), select);
        } else if (id == R.id.vp_jubao) {
            if (context instanceof FragmentActivity) {
                // Reporting needs a FragmentActivity to get a fragment manager. With any other
                // context a report click does nothing.
                ReportDialogFragment.newInstance(((FragmentActivity) context).getSupportFragmentManager(),
                        comment.getCommentId(), this::dismissDialog);
            }
        }
    }

    /**
     * Matches the callback shape ReportDialogFragment expects. The dialog argument is not used and
     * only this popup is dismissed.
     */
    private void dismissDialog(DialogFragment viewDialogFragment) {
        dismiss();
    }

    /**
     * These CommentView callbacks have nothing to do in this popup, including praiseCommentError,
     * so a failed praise leaves the icon unchanged.
     */
    @Override
    public void resetDatas(List<CommentObjData> datas) {

    }

    @Override
    public void addDatas(List<CommentObjData> datas) {

    }

    @Override
    public void loadingDatasError(Throwable e) {

    }

    @Override
    public void commitCommentError(Throwable e) {

    }

    @Override
    public void commitCommentOk(CommentObjData comment) {

    }

    @Override
    public void praiseCommentOk(CbCommentPraiseResult result) {
        // The server's result replaces the local count and state, and rebinding redraws both views
        // from them.
        comment.setHots(result.getLikes());
        comment.setPraise(result.isLiked());
        bindComment(comment);

    }

    @Override
    public void praiseCommentError(Throwable e) {

    }
}
