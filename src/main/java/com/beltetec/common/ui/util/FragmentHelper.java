package com.beltetec.common.ui.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    /**
     * Shows the fragment in the container (adding it under the tag the first time) or hides it.
     */
    public static void showFragment(FragmentManager fm, @IdRes int containerId, Fragment fragment,
            String tag, boolean show) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (show) {
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, tag);
            }
            transaction.show(fragment);
        } else if (fragment.isAdded()) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
