/*
 * Lists the given permissions that are still not granted and lets the user request them. Every
 * onResume, including the return from the system prompt, recomputes the ungranted list. A
 * non-empty list refills the adapter; an empty one closes the dialog and calls onNothingToRequest.
 * The confirm button requests the missing permissions through the activity, and the cancel id just
 * dismisses.
 */
package app.update.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import app.ui.adapter.SimpleTextAdapter;
import app.base.dialog.BaseDialogFragment;
import app.util.extra.PermissionFilter;
import com.beltetec.lib.util.PermissionChecker;

import java.util.List;

/**
 * 权限要求提示
 */
public class PermissionDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private Button confirmButton;
    private SimpleTextAdapter adapter;

    /**
     * Called once loadPermissions finds nothing left to grant, after the dialog has been
     * dismissed.
     */
    public interface PermissionListener {
        void onNothingToRequest();
    }

    private PermissionListener listener;

    /**
     * Set only by newInstance; the same list is filtered on every resume and on each confirm
     * press.
     */
    private List<PermissionFilter.PermissionItem> permissions;


    private void loadPermissions() {
        List<PermissionFilter.PermissionItem> ungranted = PermissionFilter.filterNotGranted(
                getContext(), permissions
        );
        // A null result is treated like an empty one and closes the dialog.
        if(ungranted != null && ungranted.size() > 0){
            adapter.setData(ungranted,true);
        }else{
            // Dismissal comes before the callback, so the listener runs while the dialog is
            // already closing.
            dismiss();
            if(listener !=null){
                listener.onNothingToRequest();
            }
        }
    }


    public static PermissionDialog newInstance(FragmentManager fragmentManager,
                                               List<PermissionFilter.PermissionItem> items,PermissionListener listener) {
        PermissionDialog dialog = new PermissionDialog();
        dialog.setCancelable(true);
        dialog.permissions = items;
        dialog.listener = listener;
        dialog.show(fragmentManager, "PermissionDialogFragment");
        return dialog;
    }


    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        confirmButton = view.findViewById(2131230819);
        recyclerView = (RecyclerView) view.findViewById(2131231476);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SimpleTextAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public int getLayoutRes() {
        return 2131362207;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPermissions();
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == 2131230819) {
            // Only the permissions still missing at the moment of the click are requested, on
            // behalf of the activity and with request code 120; the shown list is recomputed when
            // the dialog next resumes.
            String[] result = PermissionFilter.getMissingPermissions(getActivity(),permissions);
            PermissionChecker.requestPermissions(getActivity(),
                    120,result);

        } else if (viewId == 2131230809) {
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
