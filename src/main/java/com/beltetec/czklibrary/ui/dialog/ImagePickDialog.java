/*
 * Offers a list of image sources read from the czk_image_pick_items array, plus a cancel button,
 * and reports the choice to an ImagePickDialogListener. When no listener is set, a choice only
 * dismisses.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.beltetec.czklibrary.R;

/**
 * 选择图片来源: 相册或资源库
 */
public class ImagePickDialog extends DialogFragment {

    public interface ImagePickDialogListener {
        void onGallery(DialogFragment dialog);

        void onResource(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }

    /**
     * Set only by show, so an instance built any other way has no listener.
     */
    private ImagePickDialogListener listener;

    public static ImagePickDialog show(FragmentActivity activity, ImagePickDialogListener listener) {
        ImagePickDialog dialog = new ImagePickDialog();
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), "ImagePickDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no title; the list rows and the cancel button are the whole content.
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.czk_image_pick_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Index 0 is treated as the gallery and every other index as the resource
                        // library, so the array's order must match.
                        if (listener == null) {
                            dismiss();
                        } else if (which == 0) {
                            listener.onGallery(ImagePickDialog.this);
                        } else {
                            listener.onResource(ImagePickDialog.this);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener == null) {
                            dismiss();
                        } else {
                            listener.onCancel(ImagePickDialog.this);
                        }
                    }
                }).create();
    }
}
