/*
 * Shows the czk_image_picker_items list with no title or buttons and forwards a tap to
 * OnPickListener as gallery or camera. Without a listener, a tap only dismisses.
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
 * 选择图片来源: 相册或拍照
 */
public class ImagePickerDialog extends DialogFragment {

    /**
     * There is no cancel callback, so a dialog closed without a tap reports nothing.
     */
    public interface OnPickListener {
        void onGallery(DialogFragment dialog);

        void onCamera(DialogFragment dialog);
    }

    /**
     * Set only by show and not kept in the arguments.
     */
    private OnPickListener listener;

    public static ImagePickerDialog show(FragmentActivity activity, OnPickListener listener) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), "ImagePickerDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.czk_image_picker_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Index 0 maps to onGallery and any other index to onCamera, so the array
                        // must list the gallery first.
                        if (listener == null) {
                            dismiss();
                        } else if (which == 0) {
                            listener.onGallery(ImagePickerDialog.this);
                        } else {
                            listener.onCamera(ImagePickerDialog.this);
                        }
                    }
                }).create();
    }
}
