/*
 * Gives fragments a fixed setup order after inflating getLayoutRes, so listeners and business code
 * can rely on views found in initView. onDestroyView clears all pending handler work before
 * uiDestroy runs. Clicks on views that use the fragment as their listener reach onViewClick with
 * the view id. It also offers login checks, a lazily made image loader and toasts that are skipped
 * once the fragment is detached.
 */
package com.beltetec.czklibrary.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.util.AuthTokenUtil;

/**
 * 碎片基类: 建好布局后依次 initView, initListeners, doBusiness; 销毁视图时 uiDestroy
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 主线程的 Handler, 消息交给 handleMessage
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    /**
     * Made on the first getImageLoader call and reused for the rest of the fragment's life.
     */
    private AppImageLoader imageLoader;

    public abstract int getLayoutRes();

    public abstract void initView(View v);

    public void initListeners(View v) {
    }

    public void doBusiness() {
    }

    public void uiDestroy() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners(view);
        doBusiness();
    }

    @Override
    public void onDestroyView() {
        // Removing callbacks and messages first means no delayed message reaches handleMessage
        // once the views are gone, and none arrives while uiDestroy releases resources.
        handler.removeCallbacksAndMessages(null);
        uiDestroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Subclasses set this fragment as the click listener and switch on viewId in onViewClick.
        onViewClick(v, v.getId());
    }

    public void onViewClick(View v, int viewId) {
    }

    protected void handleMessage(Message msg) {
    }

    /**
     * 已登录返回 true; 未登录时打开登录页并返回 false
     */
    protected boolean checkLogin() {
        return ActivityNavigator.checkLogin(getActivity());
    }

    protected boolean isLogin() {
        return AuthTokenUtil.isLogin();
    }

    /**
     * 界面还在 (碎片已加入且视图未销毁)
     */
    protected boolean isUiAlive() {
        return isAdded() && getView() != null;
    }

    public AppImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Built with the activity the fragment has at the time of the first call.
            imageLoader = new AppImageLoader(getActivity());
        }
        return imageLoader;
    }

    protected void showToast(String message) {
        // Skipped when the fragment has no activity, since there is no context to show the toast
        // in.
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), message);
        }
    }

    protected void showToast(@StringRes int messageRes) {
        showToast(getString(messageRes));
    }

    /**
     * Empty by default; subclasses override this pair to show and hide a loading indicator.
     */
    protected void showLoading(boolean cancelable) {
    }

    protected void hideLoading() {
    }
}
