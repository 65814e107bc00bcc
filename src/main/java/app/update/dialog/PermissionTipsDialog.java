/*
 * Bottom-anchored, non-cancelable dialog that lists ungranted permissions and asks the user to
 * agree after accepting the privacy policy. newInstance stores the items and the listener, and
 * onResume refreshes the list each time. The agree and cancel buttons call onAgree or onRefuse and
 * then close the dialog. Both buttons first require the agreement checkbox to be checked, and the
 * privacy text opens the policy page.
 */
package app.update.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.navigation.AppNavigator;
import app.base.dialog.BaseDialogFragment;
import app.ui.adapter.SimpleTextAdapter;
import app.util.extra.PermissionFilter;

import java.util.List;

/**
 * 权限要求提示
 */
public class PermissionTipsDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private Button agreeButton;
    private CheckBox agreeCheckBox;
    private TextView privacyText;
    private SimpleTextAdapter adapter;

    public interface PermissionTipsListener {
        void onAgree();
        void onRefuse();
    }

    private PermissionTipsListener listener;

    private List<PermissionFilter.PermissionItem> permissions;

    private void onPrivacyClick(View view){
        AppNavigator.openPolicy(getContext());
    }

    private void refreshPermissions() {
        List<PermissionFilter.PermissionItem> ungranted = PermissionFilter.filterNotGranted(
                getContext(), permissions
        );
        // Unlike PermissionDialog, an empty or null list does not close this dialog; the adapter
        // keeps whatever it showed before.
        if(ungranted != null && ungranted.size() > 0){
            adapter.setData(ungranted,true);
        }

    }


    /**
     * With setCancelable(false), back presses and outside taps cannot close it, so the user leaves
     * only through the two buttons.
     */
    public static PermissionTipsDialog newInstance(FragmentManager fragmentManager,
                                                   List<PermissionFilter.PermissionItem> items,PermissionTipsListener listener) {
        PermissionTipsDialog dialog = new PermissionTipsDialog();
        dialog.setCancelable(false);
        dialog.permissions = items;
        dialog.listener = listener;
        dialog.show(fragmentManager, "PermissionTipsDialogFragment");
        return dialog;
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        agreeButton = view.findViewById(2131230819);
        // The button label is set in code, overriding whatever the layout gives it.
        agreeButton.setText("同意并授权");
        Button cancel = view.findViewById(2131230809);
        agreeCheckBox = view.findViewById(2131230845);
        privacyText = (TextView) view.findViewById(2131231946);
        agreeButton.setEnabled(true);
        recyclerView = (RecyclerView) view.findViewById(2131231476);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SimpleTextAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        // The privacy link only opens the policy page; it does not tick the checkbox.
        privacyText.setOnClickListener(v -> onPrivacyClick(v));
        agreeButton.setOnClickListener(this);
    }


    @Override
    public int getLayoutRes() {
        return 2131362208;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissions();
    }

    @Override
    public void onViewClick(View view, int viewId) {
        // The checkbox gate applies to every click id, so refusing also requires the box to be
        // checked first.
        if(!agreeCheckBox.isChecked()){
            showMessage("请阅读并勾选同意《用户隐私政策》");
            return;
        }

        if (viewId == 2131230819) {
            if(listener!=null){
                // The listener runs before dismiss, and a null listener still lets the dialog
                // close.
                listener.onAgree();
            }
            dismiss();

        } else if (viewId == 2131230809) {
            if(listener!=null){
                listener.onRefuse();
            }
            dismiss();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(2131230819).setOnClickListener(this);
        view.findViewById(2131230809).setOnClickListener(this);
    }

}
