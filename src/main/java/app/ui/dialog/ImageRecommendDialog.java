/*
 * Extends the picture share dialog with an extra recommend button. It reuses SharePictureDialog's
 * arguments and views, changes the title, shows and labels the repickup button, and sends that
 * button's click to confirm. confirm notifies the optional listener and then dismisses; every
 * other click goes to the parent.
 */
package app.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class ImageRecommendDialog extends SharePictureDialog {

    /**
     * Held only in this field, not in the arguments, and may be null.
     */
    private OnRecommendConfirmListener listener;

    public static ImageRecommendDialog show(FragmentManager fm,
                                            String imagePath,
                                            String description,
                                            OnRecommendConfirmListener listener) {
        ImageRecommendDialog dialog = new ImageRecommendDialog();
        dialog.putArguments(imagePath, description);
        dialog.setListener(listener);

        dialog.show(fm, "ImageRecommendDialogFragment");
        return dialog;
    }

    public void confirm() {
        // The listener runs before dismiss, so it receives a dialog that is still showing.
        if (this.listener != null) {
            listener.onConfirm(this);
        }
        dismiss();
    }

    public void setListener(OnRecommendConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        titleView.setText(R.string.dialog_share_title_recommend);
        // The button is made visible before setShareItem gives it its icon and text.
        view.findViewById(R.id.dialog_share_picture_btn_repickup).setVisibility(View.VISIBLE);
        setShareItem(view.findViewById(R.id.dialog_share_picture_btn_repickup), R.drawable.icon_dialog_share_im,
                getString(R.string.dialog_share_recommend_text));

    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.dialog_share_picture_btn_repickup).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.dialog_share_picture_btn_repickup) {
            confirm();
        } else {
            super.onViewClick(view, viewId);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_image_recommend;
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
    }

    /**
     * Receives the dialog itself, so the caller can act on it while handling the confirmation.
     */
    public interface OnRecommendConfirmListener {
        void onConfirm(DialogFragment dialog);
    }
}
