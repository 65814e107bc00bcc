/*
 * A lock-screen fragment with a fixed layout that is registered on the shared RxBus only while it
 * is attached. Its view, click and business hooks are empty, and setListener stores nothing.
 */
package com.beltetec.lock.fragment;

import android.content.Context;
import android.view.View;

import com.beltetec.lock.R;
import com.beltetec.lock.ui.base.BaseClickFragment;
import com.beltetec.lock.util.RxBusHelper;

public class MainLockFragment extends BaseClickFragment {
    /**
     * An empty interface; no method of this class calls it.
     */
    public interface Listener {

    }
    @Override
    public int getLayoutRes() {
        return R.layout.lock_main_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must be paired with unregister in onDetach, or the bus keeps holding the fragment.
        RxBusHelper.register(this);
    }

    public void setListener(Listener listener) {

    }

    @Override
    public void onDetach() {
        // Undoes the register done in onAttach, before the superclass detaches.
        RxBusHelper.unregister(this);
        super.onDetach();
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View containerView) {

    }

    @Override
    public void initViewListener(View containerView) {

    }

    @Override
    public void onViewClick(View view, int res) {

    }

}
