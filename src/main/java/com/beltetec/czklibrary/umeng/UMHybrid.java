/*
 * Parses statistics calls that web pages send as strings made of a prefix and a JSON object, and
 * forwards them to MobclickAgent. One shared instance keeps the application context, and strings
 * without the prefix are ignored.
 */
package com.beltetec.czklibrary.umeng;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网页里的统计: 网页以 "umanalytics:{functionName, arguments}" 形式的地址发来统计调用,
 * 在这里交给友盟统计
 */
public final class UMHybrid {

    private static final String PREFIX = "umanalytics:";

    private static UMHybrid instance;

    private final Context context;

    private UMHybrid(Context context) {
        // The application context is kept, so the shared instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UMHybrid getInstance(Context context) {
        if (instance == null) {
            instance = new UMHybrid(context);
        }
        return instance;
    }

    /**
     * 不是统计调用的地址不做处理
     */
    public void execute(String cmd, WebView view) throws Exception {
        if (cmd == null || !cmd.startsWith(PREFIX)) {
            return;
        }
        // Example: umanalytics:{"functionName":"onEvent","arguments":["share","story"]} calls
        // onEvent with event id share and label story; text that is not valid JSON throws to the
        // caller.
        JSONObject call = new JSONObject(cmd.substring(PREFIX.length()));
        String function = call.optString("functionName");
        JSONArray args = call.optJSONArray("arguments");
        // A missing arguments array becomes an empty one, so the lookups below see a non-null
        // array.
        if (args == null) {
            args = new JSONArray();
        }
        // Function names other than these three are ignored.
        if ("onEvent".equals(function)) {
            if (args.length() > 1) {
                MobclickAgent.onEvent(context, args.getString(0), args.getString(1));
            } else {
                MobclickAgent.onEvent(context, args.getString(0));
            }
        } else if ("onPageBegin".equals(function)) {
            MobclickAgent.onPageStart(args.getString(0));
        } else if ("onPageEnd".equals(function)) {
            MobclickAgent.onPageEnd(args.getString(0));
        }
    }
}
