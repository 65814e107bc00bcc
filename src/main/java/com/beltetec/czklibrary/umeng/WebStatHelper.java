/*
 * Ends the reading web page's statistic under PAGE_NAME, the same name its start is recorded
 * under.
 */
package com.beltetec.czklibrary.umeng;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 阅读网页的页面统计: 加载完成时开始 (MobclickAgent.onPageStart("Content_WEBUI")), 离开时结束
 */
public final class WebStatHelper {

    public static final String PAGE_NAME = "Content_WEBUI";

    private WebStatHelper() {
    }

    public static void onPageExit(WebView webView) {
        MobclickAgent.onPageEnd(PAGE_NAME);
    }
}
