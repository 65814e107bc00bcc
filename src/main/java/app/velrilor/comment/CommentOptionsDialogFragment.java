/*
 * Shows an options menu for one comment and reports the chosen action to a CommentOptionsListener.
 * showOptionsDialog sets the comment, list position and listener before show, and doBusiness uses
 * them to decide which entries are visible, based on whether the comment is local and whether the
 * logged-in user wrote it. Copy, edit and report clicks go to the listener and close the dialog.
 * The owner-actions entry goes through a CommentOperationPresenter, whose result arrives in
 * onPraiseResult or onPraiseError.
 */
package app.velrilor.comment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.b.a.g.social.CommentOperationPresenter;
import com.beltetec.b.a.g.social.CommentOperationView;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;

import app.base.dialog.BaseDialogFragment;

public class CommentOptionsDialogFragment extends BaseDialogFragment implements CommentOperationView {

    public static CommentOptionsDialogFragment showOptionsDialog(
            FragmentManager fragmentManager,
            CbAnliComment comment,
            int position,
            CommentOptionsListener listener) {

        CommentOptionsDialogFragment dialog = new CommentOptionsDialogFragment();

        dialog.uiDestroy();

        dialog.setComment(comment);
        dialog.setPosition(position);
        dialog.setListener(listener);
        dialog.show(fragmentManager, "CommentOptionsDialog");
        return dialog;
    }

    private CbAnliComment comment;
    private int position;
    private View reportView;
    private View ownerActionsView;
    private CommentOptionsListener listener;
    private CommentOperationPresenter presenter;

    /**
     * The presenter is created on first use with this dialog as its view, so its results come back
     * through the callbacks below.
     */
    public CommentOperationPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommentOperationPresenter(this);
        }
        return presenter;
    }

    public int getPosition() {
        return position;
    }

    public void setComment(CbAnliComment comment) {
        this.comment = comment;
    }

    public void setListener(CommentOptionsListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void doBusiness() {
        // Without a comment there is nothing to act on, so the dialog closes.
        if (comment == null) {
            dismiss();
            return;
        }
        // Comments whose id contains "local" hide the report entry and the owner actions; an id
        // such as "local_3" shows neither, while any other id shows the report entry. getId must
        // not be null.
        boolean isLocalComment = comment.getId().contains("local");
        reportView.setVisibility(isLocalComment ? View.GONE : View.VISIBLE);

        // Owner actions need a logged-in user and a non-local comment; otherwise they are hidden
        // and the ownership check below is skipped.
        if (LoginUtil.isLoggedIn() && !isLocalComment) {

        } else {
            ownerActionsView.setVisibility(View.GONE);
            return;
        }
        // Shown only when the comment author's id equals the logged-in user's id; getUser and its
        // id must be non-null here.
        if (comment.getUser().getOacg_user_id().equals(LoginUtil.getUserId())) {
            ownerActionsView.setVisibility(View.VISIBLE);
        } else {
            ownerActionsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_copy);
        reportView = view.findViewById(R.id.tv_report);
        ownerActionsView = view.findViewById(R.id.ll_owner_actions);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.ll_owner_actions).setOnClickListener(this);

    }

    @Override
    public void onPraiseResult(String data) {
        if (listener != null) {
            listener.onCommentUpdated(comment);
        }
        dismiss();
    }

    @Override
    protected void onViewClick(View view, int viewId) {
        super.onViewClick(view, viewId);
        // With no listener there is no receiver for the action, so any click just closes the
        // dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        if (viewId == R.id.tv_copy) {
            listener.onCopyRequested(comment);
            dismiss();
        } else if (viewId == R.id.tv_edit) {
            listener.onEditRequested(comment);
            dismiss();
        } else if (viewId == R.id.tv_report) {
            listener.onDeleteRequested(comment, getPosition());
            dismiss();
        } else if (viewId == R.id.ll_owner_actions) {
            // The dialog stays open until the presenter answers; onPraiseError shows the message
            // and leaves it open.
            getPresenter().praiseComment(
                    comment.getId(), getPosition()
            );
        }
    }

    @Override
    public void onPraiseError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_option_menu;
    }


    @Override
    protected float getWidthRatio() {
        return 0.85F;
    }

    /**
     * Callbacks to the host; position is the index passed to showOptionsDialog.
     */
    public interface CommentOptionsListener {
        void onCopyRequested(CbAnliComment comment);

        void onEditRequested(CbAnliComment comment);

        void onDeleteRequested(CbAnliComment comment, int position);

        void onCommentUpdated(CbAnliComment comment);
    }
}
