/*
 * Web screen that takes its page address and channel id from the launching intent, or from saved
 * state after recreation, and refuses to start without an address.
 */
package com.beltetec.librarybl.mvp.web;

import android.os.Bundle;
import android.text.TextUtils;

public class ActivityBailianWeb extends ActivityBaseBailianWeb {
    /**
     * Kept when the intent carries no channel id.
     */
    protected String channelId = "1000";

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            url = savedInstanceState.getString("WEB_URL");
            channelId = savedInstanceState.getString("WEB_CHANNEL_ID");
        } else {
            url = getIntent().getStringExtra("WEB_URL");
            if (null != getIntent().getStringExtra("WEB_CHANNEL_ID")) {
                channelId = getIntent().getStringExtra("WEB_CHANNEL_ID");
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The query is appended only on a fresh start, because the saved url already contains it.
        // For example, url x with id 1000 becomes x?channelId=1000.
        if (null == savedInstanceState && !TextUtils.isEmpty(channelId)) {
            url = url + "?channelId=" + channelId;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("WEB_URL", url);
        outState.putString("WEB_CHANNEL_ID", channelId);
    }
}
