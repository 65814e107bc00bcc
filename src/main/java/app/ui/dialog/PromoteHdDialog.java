/*
 * Shows a centered dialog with caller-supplied text and one button. The button logs an event,
 * opens the donation screen and dismisses the dialog. show passes the text through a field, and
 * doBusiness puts it on screen.
 */
package app.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.event.EventTracker;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

public class PromoteHdDialog extends BaseDialogFragment {

    /**
     * Assigned by show after construction; it is not kept in the arguments.
     */
    String content = "";
    private TextView contentText;

    public static PromoteHdDialog show(FragmentManager fm, String content,boolean cancelable) {
        PromoteHdDialog dialog = new PromoteHdDialog();
        dialog.setCancelable(cancelable);
        dialog.content = content;
        dialog.show(fm, "ImagePromoteHdDialog");
        return dialog;
    }

    @Override
    public void doBusiness() {
        // A null from the caller becomes an empty string before it reaches the TextView.
        if (content == null) {
            content = "";
        }
        contentText.setText(content);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        contentText = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.btn_ok) {
            // Logs the same event id and label as DownloadOriginPictureDialog's action button.
            EventTracker.onEvent(getActivity(), "event111","download_pic_mode");
            AppNavigator.openDonate(getActivity());
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_image_promote_hd;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
