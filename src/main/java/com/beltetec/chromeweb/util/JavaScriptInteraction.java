/*
 * Bridges messages from page script to Java. action, exposed through @JavascriptInterface, parses
 * a JSON string and reads its action name and params object. It passes them to an
 * OnActionListener, or passes the raw text to onError when no action name can be read.
 */
package com.beltetec.chromeweb.util;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JavaScriptInteraction {

    private OnActionListener mOnActionListener;

    public JavaScriptInteraction(OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    public static String getAction(String data) {
        return getAction(data, "action");
    }

    public static HashMap<String, Object> getParams(String data) {
        return getParams(data, "params");
    }


    @JavascriptInterface
    public void action(String data) {
        if (mOnActionListener != null) {
            String action = getAction(data);
            // optString gives an empty string for a missing key, and getAction gives null for text
            // that does not parse, so both go to onError. A valid action with no params object
            // still reaches onAction, with null params.
            if (!TextUtils.isEmpty(action)) {
                mOnActionListener.onAction(action, getParams(data));
            } else {
                mOnActionListener.onError(data);
            }
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    public static String getAction(String data, String actionKey) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optString(actionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HashMap<String, Object> getParams(String data, String paramsKey) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject paramsObj = jsonObject.getJSONObject(paramsKey);
            Iterator<String> it = paramsObj.keys();
            HashMap<String, Object> map = new HashMap<>();
            while (it.hasNext()) {
                String key = it.next();
                // Every value is flattened to a string, so {"n":1} yields n="1" and a nested
                // object becomes its JSON text.
                map.put(key, paramsObj.optString(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
