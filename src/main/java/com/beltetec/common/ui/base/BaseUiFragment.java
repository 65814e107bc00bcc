/*
 * Keeps the view that the framework fragment inflates in rootView, which stays null until
 * onCreateView runs. Every showToast from the framework goes to displayMessage, so each screen
 * decides how its messages appear.
 */
package com.beltetec.common.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.library.ui.framwork.FrameworkFragment;

/**
 * Fragment frame of the app's screens: the inflated layout as rootView, messages through
 * displayMessage.
 */
public abstract class BaseUiFragment extends FrameworkFragment {

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void showToast(String msg) {
        displayMessage(msg);
    }

    /**
     * Each subclass decides how a message is shown.
     */
    protected abstract void displayMessage(String message);
}
