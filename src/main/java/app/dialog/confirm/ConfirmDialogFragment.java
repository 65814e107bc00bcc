/*
 * Shows a message with up to two buttons, confirm and cancel, and reports which one was pressed.
 * The static showDialog builds an instance, copies the texts and callback into fields, and shows
 * it. initView looks up the views, initViewListener routes both buttons to this fragment, and
 * doBusiness, which reads those views, fills them from the fields. A click arrives in onViewClick,
 * which hands off to the callback or closes the dialog.
 */
package app.dialog.confirm;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.R;
import app.base.dialog.BaseDialogFragment;

/**
 * 确认对话框
 *
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * Overwrites every field, even with null, and shows the dialog under a fixed tag; an empty or
     * null button label later hides that button.
     */
    public static ConfirmDialogFragment showDialog(FragmentManager fragmentManager,
        CharSequence message,
        CharSequence cancelText, CharSequence confirmText,
        ConfirmCallback callback) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.message = message;
        fragment.cancelText = cancelText;
        fragment.confirmText = confirmText;
        fragment.callback = callback;
        fragment.show(fragmentManager, "ConfirmDialogFragment");
        return fragment;
    }


    private ConfirmCallback callback;
    private CharSequence message = "";
    /**
     * showDialog always replaces these defaults, so they apply only to an instance made some other
     * way.
     */
    private CharSequence confirmText = "确定";
    private CharSequence cancelText = "返回";
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    @Override
    public void doBusiness() {
        super.doBusiness();
        // A null or empty message clears the view, so no stale text is left behind.
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }

        // A button with an empty label is set to GONE, so it takes no space; for example, a
        // cancelText of "" leaves only the confirm button.
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        messageView = view.findViewById(R.id.m_message);
        confirmButton = view.findViewById(R.id.m_button_confirm);
        cancelButton = view.findViewById(R.id.m_button_cancel);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * With a callback, confirm and cancel go to it and the dialog stays open unless the callback
     * dismisses it; with no callback, or any other id, the dialog dismisses itself.
     */
    @Override
    public void onViewClick(View view, int id) {
        if (null != callback && R.id.m_button_confirm == id) {
            callback.onConfirm(this);
        } else if (null != callback && R.id.m_button_cancel == id) {
            callback.onCancel(this);
        } else {
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_dialog_confirm;
    }


    @Override
    protected int getGravity() {
        // Both flags together center the dialog horizontally and vertically.
        return Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
    }

    @Override
    protected float getWidthRatio() {
        // This ratio is passed to the base class, which uses it to size the dialog's width.
        return 0.9f;
    }

    /**
     * 对话框回调
     */
    public interface ConfirmCallback {

        void onConfirm(DialogFragment dialogFragment);

        void onCancel(DialogFragment dialogFragment);
    }

}
