package app.module.core.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.util.extra.PermissionFilter;

import java.util.List;

/**
 * Privacy policy dialog shown on a first start: lists the permissions the app asks for and lets
 * the user agree or decline; it can't be cancelled otherwise.
 */
public class PolicyDialog extends DialogFragment implements View.OnClickListener {

    public interface Callback {
        void onAgree();

        void onDecline();
    }

    private List<PermissionFilter.PermissionItem> items;
    private Callback callback;

    public static PolicyDialog show(FragmentManager manager, List<PermissionFilter.PermissionItem> items, Callback callback) {
        PolicyDialog dialog = new PolicyDialog();
        dialog.items = items;
        dialog.callback = callback;
        dialog.setCancelable(false);
        dialog.show(manager, "PolicyDialog");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_policy, container, false);
        StringBuilder text = new StringBuilder();
        if (items != null) {
            for (PermissionFilter.PermissionItem item : items) {
                text.append(item.getLabel()).append("：").append(item.getDescription()).append('\n');
            }
        }
        ((TextView) v.findViewById(R.id.tvPolicyPermissions)).setText(text);
        v.findViewById(R.id.tvPolicyAgree).setOnClickListener(this);
        v.findViewById(R.id.tvPolicyDecline).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.tvPolicyAgree) {
            callback.onAgree();
        } else {
            callback.onDecline();
        }
    }
}
