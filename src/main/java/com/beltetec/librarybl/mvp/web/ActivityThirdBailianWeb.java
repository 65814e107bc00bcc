/*
 * Web screen that also requires a uid and a token, read from saved state or from the launching
 * intent and saved again for recreation. If either one is empty, it fails before
 * ActivityBailianWeb checks the address and channel.
 */
package com.beltetec.librarybl.mvp.web;

import android.os.Bundle;
import android.text.TextUtils;

public class ActivityThirdBailianWeb extends ActivityBailianWeb {

    private String uid = "";
    private String token = "";

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            uid = savedInstanceState.getString("WEB_UID");
            token = savedInstanceState.getString("WEB_TOKEN");
        } else {
            uid = getIntent().getStringExtra("WEB_UID");
            token = getIntent().getStringExtra("WEB_TOKEN");
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("WEB_UID", uid);
        outState.putString("WEB_TOKEN", token);
    }
}
