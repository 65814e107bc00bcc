/*
 * Base activity for the lock screens. onCreate applies the lock theme, makes the window untitled
 * and full-screen, sets the subclass layout, then calls initViews, initListeners and doBusiness in
 * that order. onDestroy calls uiDestroy before the framework teardown.
 */
package com.beltetec.lock.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.beltetec.lib.util.ToastUtils;
import com.beltetec.lock.R;

public abstract class BaseLockActivity extends AppCompatActivity {
    protected Activity activity = this;

    protected void initWindow() {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;// 设置全屏标记
        // requestWindowFeature only works before content is set, which is why onCreate calls
        // initWindow ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        getWindow().setFlags(flag, flag);// 设置窗口全屏
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is already in effect when the window
        // is built.
        setTheme(R.style.LockTheme);
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutRes());
        initTheme();
        if (initData(savedInstanceState)) {
            initViews();
            initListeners();
            doBusiness();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        uiDestroy();
        super.onDestroy();
    }

    private void initTheme() {
    }

    public void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void doBusiness();

    private boolean initData(Bundle savedInstanceState) {
        return true;
    }

    protected abstract void uiDestroy();
}
