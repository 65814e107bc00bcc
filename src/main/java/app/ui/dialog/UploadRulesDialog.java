/*
 * Shows the upload-rules layout in a dialog anchored to the bottom. No click listeners are
 * registered, so onViewClick stays empty and the dialog has no buttons of its own to handle.
 */
package app.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import app.base.dialog.BaseDialogFragment;

public class UploadRulesDialog extends BaseDialogFragment {

    public static UploadRulesDialog show(FragmentManager fm) {
        UploadRulesDialog dialog = new UploadRulesDialog();
        dialog.show(fm, "ImageUploadRulesDialog");
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_image_upload_rules;
    }

    @Override
    public void onViewClick(View view, int viewId) {

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
