/*
 * Bottom dialog offering two upload choices. A tap on either one is forwarded to
 * UploadChoiceListener along with the dialog itself, and the listener decides whether to dismiss.
 * newInstance sets the listener and shows the dialog, and onViewCreated wires both choice views to
 * this fragment's click handling.
 */
package app.dialog.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import app.base.dialog.BaseDialogFragment;

public class IpUploadDialog extends BaseDialogFragment {


    public interface UploadChoiceListener {
        void onPrimaryChoice(DialogFragment dialog);

        void onSecondaryChoice(DialogFragment dialog);

    }

    public static IpUploadDialog newInstance(FragmentManager manager, UploadChoiceListener listener) {
        IpUploadDialog dialog = new IpUploadDialog();
        dialog.listener = listener;
        dialog.show(manager, "DialogFragmentIpUpload");
        return dialog;
    }

    private UploadChoiceListener listener;

    @Override
    public void onDestroy() {
        // Clearing the listener here means a click that arrives later takes the no-listener path
        // in onViewClick.
        listener = null;
        super.onDestroy();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ip_upload_pick;
    }

    @Override
    public void onViewClick(View clickView, int id) {
        // With no listener, whether none was given or onDestroy cleared it, any click just
        // dismisses the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        if (id == R.id.ip_upload_primary_choice) {
            listener.onPrimaryChoice(this);
        } else if (id == R.id.ip_upload_secondary_choice) {
            listener.onSecondaryChoice(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ip_upload_primary_choice).setOnClickListener(this);
        view.findViewById(R.id.ip_upload_secondary_choice).setOnClickListener(this);
    }
}
