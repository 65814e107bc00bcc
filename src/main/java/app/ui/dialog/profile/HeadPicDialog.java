/*
 * Dialog offering two sources for a new profile picture: the gallery picker with request code 100,
 * or the camera, which writes to the user image file through a Uri built with the app's file
 * authority, with request code 101. The dialog closes itself after either choice, and the two
 * codes tell the results apart.
 */
package app.ui.dialog.profile;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.R;
import app.base.dialog.BaseDialogFragment;
import app.intent.FileUris;
import app.navigation.AppNavigator;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.library.ui.picker.ImagePicker;

/**
 * 用户头像 修改
 */
public class HeadPicDialog extends BaseDialogFragment {

    public static HeadPicDialog showHeadPicDialog(FragmentActivity context) {
        HeadPicDialog dialog = new HeadPicDialog();
        dialog.show(context.getSupportFragmentManager(), "UserHeadPicSelectDialogFragment");
        return dialog;
    }


    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.uu_head_pick_select_dialog_text_gallery) {//从相册
            // Request is made from the activity, so the dialog can be dismissed straight after.
            ImagePicker.pickFromGallery(getActivity(), 100);
            dismiss();
        } else if (id == R.id.uu_head_pick_select_dialog_text_camera) {//从相机
            // Camera output target is the user image file from StoragePaths, wrapped in a Uri for
            // the app's authority.
            Uri cameraUri = FileUris.getFileUri(getContext(),FileUris.getAuthority(getContext()), StoragePaths.getUserImageFile());
            AppNavigator.openCamera(getActivity(), cameraUri, 101);
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.uu_head_pick_select_dialog_text_gallery).setOnClickListener(this);
        view.findViewById(R.id.uu_head_pick_select_dialog_text_camera).setOnClickListener(this);

    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.uu_head_pick_select_dialog;
    }
}
