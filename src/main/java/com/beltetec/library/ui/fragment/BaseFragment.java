/*
 * Base fragment that inflates getLayoutRes once and keeps that view for later onCreateView calls.
 * It records whether the view currently exists, which is true between onCreateView and
 * onDestroyView.
 */
package com.beltetec.library.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private boolean viewCreated = false;
    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // view is not cleared in onDestroyView, so a recreated fragment view returns the same
        // object instead of inflating again.
        if (view == null) {
            int resId = getLayoutRes();
            // Inflated with a null parent, so the XML root's layout params are not applied.
            view = inflater.inflate(resId, null);
        }
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();

    }

    public abstract int getLayoutRes();

    protected boolean isViewCreated() {
        return viewCreated;
    }

}
