/*
 * Entry point for links. When the activity starts a fresh task it only launches SplashActivity and
 * does not read the link. Otherwise it parses the "url" query parameter as JSON into CbUrlLinkData
 * and passes its name and url to PushActionHandler.openLink.
 */
package com.prisavia.haoduo.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.prisavia.haoduo.ui.activity.SplashActivity;
import com.beltetec.haoduo.request.data.cbdata.CbUrlLinkData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 *  通过链接打开的页面，解析 url 参数中的跳转数据并打开对应页面
 *
 */
public class ActivityPush extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {//应用未运行时，从启动页打开
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);

        } else {//应用已运行时，直接处理跳转数据
            String action = getIntent().getData().getQueryParameter("url");
            if (!TextUtils.isEmpty(action)) {
                CbUrlLinkData linkData = null;
                try {
                    linkData = new Gson().fromJson(action, CbUrlLinkData.class);
                } catch (JsonParseException e) {
                    // Malformed JSON is swallowed and leaves linkData null, so nothing opens.
                    linkData = null;
                }
                if (linkData != null) {
                    PushActionHandler.openLink(getApplicationContext(), linkData.getName(),linkData.getUrl());
                }
            }
        }
        // Finishes in both branches, so this page is never left on screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
