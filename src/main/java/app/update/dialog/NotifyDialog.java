/*
 * Message dialog with confirm and cancel buttons whose clicks go to a NotifyListener. The message
 * travels in the arguments bundle. onViewCreated looks up the TextView, and onActivityCreated then
 * fills it. The buttons do not close the dialog themselves, so the listener decides whether to
 * dismiss the DialogFragment it receives.
 */
package app.update.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.base.dialog.BaseDialogFragment;

/**
 * 通知提示
 */
public class NotifyDialog extends BaseDialogFragment {

    public interface  NotifyListener {
        void onConfirm(DialogFragment dialog, View view);
        void onCancel(DialogFragment dialog, View view);
    }

    private NotifyListener listener;
    private TextView messageView;

    public static NotifyDialog newInstance(FragmentActivity activity, String message, NotifyListener listener) {
        NotifyDialog dialog = new NotifyDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        // Stored in the arguments rather than a field, so getMessage reads it back from the
        // fragment's arguments.
        bundle.putString("DIALOG_MESSAGE",message);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "NotifyDialogFragment");
        return dialog;
    }

    public String getMessage(){
        String message =  getArguments().getString("DIALOG_MESSAGE");
        // A missing or null message becomes an empty string, so the TextView never receives null.
        return message == null ? "" : message;
    }

    public void setListener(NotifyListener listener) {
        this.listener = listener;
    }

    @Override
    protected float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public int getLayoutRes() {
        return 2131362206;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        messageView.setText(getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is dropped on destroy, so clicks after this point reach no callback.
        listener = null;
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == 2131231798) {
            if(listener!=null){
                listener.onConfirm(this,view);
            }
        } else if (viewId == 2131231931) {
            if(listener!=null){
                listener.onCancel(this,view);
            }
        }
    }

   @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = (TextView) view.findViewById(2131231840);
        //确定
        view.findViewById(2131231798).setOnClickListener(this);
        //取消
        view.findViewById(2131231931).setOnClickListener(this);

    }

}
