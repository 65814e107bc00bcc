/*
 * Web page activity that takes its URL from saved state or the launching intent, and labels its
 * recent-tasks entry with the page title. After each successful page load it sends the current
 * user's id and token to the page through sendLoginMessage.
 */
package com.prisavia.game.ui;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.everyimage.R;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.librarybl.mvp.web.ActivityBaseBailianWeb;

public class ActivityBlcsThird extends ActivityBaseBailianWeb {

    private void openHdPage() {
        sendLoginMessage("HDDM",
                LoginUtil.getUserId(),
                LoginUtil.getToken2(),
                "2000"
        );
    }
    @Override
    public boolean initData(Bundle savedInstanceState) {
 // Saved state is read first, so a recreated activity uses the URL stored under WEB_URL rather
 // than the one in the original intent.
 if (savedInstanceState != null) {
            // 销毁重建的情况
            url = savedInstanceState.getString("WEB_URL"
            );
        } else {
            //首次创建
            url = getIntent().getStringExtra("WEB_URL"
            );
        }
        // A null or empty URL makes this return false.
        return !TextUtils.isEmpty(url
        );
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void onReceiveTitle(String title) {
        super.onReceiveTitle(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(TextUtils.isEmpty(title)){
                // An empty page title falls back to the app's title_blcs string.
                title=getString(R.string.title_blcs);
            }
            setTaskDescription(new ActivityManager.TaskDescription(title)); //设置这个才会显示在最近的多任务里
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void onLoadingSuccess() {
        super.onLoadingSuccess();
        runOnUiThread(this::openHdPage);
    }
}
