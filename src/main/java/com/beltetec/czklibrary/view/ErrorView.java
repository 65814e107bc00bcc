/*
 * Adds convenience entry points over OacgErrorView, and all of them end in showErrorOfType. When
 * checkNet is set and NetworkMonitor reports no connection, that method swaps the message for a
 * no-network notice. The notice carries type -2, and a click on it opens the network settings
 * instead of the base click handling.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.library.error.OacgErrorView;

public class ErrorView extends OacgErrorView {
    public ErrorView(@NonNull Context context) {
        super(context);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void showRetryError(String message, boolean checkNet) {
        showErrorWithButton(message, "点击刷新", checkNet);
    }

    public void showErrorWithButton(String message, String buttonTxt, boolean checkNet) {
        // -1 is the type passed when the caller gives none.
        showErrorOfType(message, buttonTxt, -1, checkNet);
    }

    public void showErrorResource(int messageResId, boolean checkNet) {
        showRetryError(getContext().getString(messageResId), checkNet);
    }

    @Override
    protected void onErrorViewClick(View view, int type) {
        // -2: 无网络，跳转到网络设置
        if (getType() == -2) {
            ActivityNavigator.openNetworkSettings(getContext());
        } else {
            super.onErrorViewClick(view, type);
        }
    }

    public void showErrorOfType(String message, String buttonTxt, int type, boolean checkNet) {
        // The network is checked only when checkNet is true; if it is down, the caller's message,
        // button text and type are all overridden.
        if (checkNet&& !NetworkMonitor.getInstance().isConnected()) {
            type = -2;
            message = getContext().getString(R.string.czk_error_no_net);
            buttonTxt = "设置网络";
        }
        setContent(message, buttonTxt,type);
        showErrorView();
    }
}
