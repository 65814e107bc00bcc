/*
 * Shows either a no-network error or a load-failure error, and routes the action button by error
 * type. Type -2 is the no-network case and opens the system network settings; any other type goes
 * to the superclass handler. retry does not reload any data itself: it re-checks connectivity and
 * shows the matching error again.
 */
package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.util.NetworkSettingsOpener;
import com.beltetec.library.error.OacgErrorView;

import comic.hddm.request.util.NetworkUtil;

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

    @Override
    public void retry() {
        showNetworkOrLoadError(true);
    }

    @Override
    public void showError(String error, String action, int type) {
        super.showError(error, action, type);
        // Every error shown also calls showView, after the superclass has stored the message,
        // action and type.
        showView();
    }

    public void showNetworkOrLoadError(boolean setError) {
        // With setError false the load-failure message is shown even when the network is down.
        if(setError&&!NetworkUtil.isNetworkAvailable()){
            //没网络
            showError(getContext().getString(R.string.network_disconnected),"设置网络",-2);
        }else {
            //加载失败
            showError(getContext().getString(R.string.load_data_error),"点击刷新",-1);
        }
    }

    @Override
    protected void onErrorAction(View view, int type) {
        // Branches on the type stored by the last showError, not on the type argument.
        if(getType()==-2){
            //打开网络设置
            NetworkSettingsOpener.openNetworkSettings(getContext());
        }else{
            super.onErrorAction(view, type);
        }
    }
    @Override
    protected void detachView() {
        ViewGroup group= (ViewGroup)contentView.getParent();
        if(group!=null){
            group.removeView(contentView);
            contentView =null;
        }
    }
}
