/*
 * Error view that picks between a network-disconnected message and a generic data-error message,
 * and sends clicks on the disconnected state to the system Wi-Fi settings. The content type set by
 * showErrorState (-2 for disconnected, -1 otherwise) is read back in onErrorViewClick to choose
 * the action.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.hd.base.R;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.library.error.OacgErrorView;

public class DataErrorView extends OacgErrorView {
    public DataErrorView(@NonNull Context context) {
        super(context);
    }

    public DataErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DataErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showError() {
       showErrorState(true);
    }

    public void showErrorState(boolean hasNetworkError){
        // The network message appears only when the caller allows it and NetworkMonitor reports no
        // connection; otherwise the data-error message with the refresh label is used.
        if(hasNetworkError&&!NetworkMonitor.getInstance().isConnected()){
            setContent(getContext().getString(R.string.network_disconnected),"设置网络",-2);
        }else{
            setContent(getContext().getString(R.string.data_error),"点击刷新",-1);
        }
    }

    @Override
    protected void onErrorViewClick(View v, int type) {
        // Any type other than -2 falls back to the parent's click handling.
        if (getType() == -2) {
            //网络设置
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getContext().startActivity(wifiSettingsIntent);
        } else {
            super.onErrorViewClick(v, type);
        }

    }


    @Override
    public void setContent(String errorMsg, String tryAgainMsg, int type) {
        super.setContent(errorMsg, tryAgainMsg, type);
        // The theme is reapplied after every content change, including those made by
        // showErrorState.
        applyTheme();
    }
}
