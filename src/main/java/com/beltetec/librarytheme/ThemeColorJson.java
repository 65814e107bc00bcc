/*
 * Converts ThemeColor lists to and from a JSON array of objects with "colorValue" and "colorName"
 * keys. Both directions use the same key names, so a saved string reads back as the same list.
 */
package com.beltetec.librarytheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:主题颜色 Json序列化于反序列化
 */
class ThemeColorJson {

    public static List<ThemeColor> parseColors(String jsonString)
            throws JSONException {
        // A null string gives null rather than an empty list; text that is not a JSON array makes
        // the JSONArray constructor throw JSONException.
        return jsonString == null ? null : parseColorArray(new JSONArray(jsonString));
    }

    private static List<ThemeColor> parseColorArray(JSONArray jsonArray)
            throws JSONException {
        int length = jsonArray.length();
        List<ThemeColor> themeColors = new ArrayList<>();

        for (int i = 0; i < length; ++i) {
            JSONObject jObj = jsonArray.getJSONObject(i);
            if (jObj != null) {
                ThemeColor themeColor = new ThemeColor();
                // Missing keys do not throw: optInt gives 0, which is fully transparent, and
                // optString gives "", so {} becomes an unnamed transparent color.
                themeColor.setColorValue(jObj.optInt(("colorValue")));
                themeColor.setColorName(jObj.optString(("colorName")));
                themeColors.add(themeColor);
            }
        }
        return themeColors;
    }

    public static String toJson(List<ThemeColor> themeColors) throws JSONException {
        if (themeColors != null) {
            JSONArray jsonArray = new JSONArray();
            for (ThemeColor themeColor : themeColors) {
                JSONObject jObj = new JSONObject();
                jObj.put("colorValue", themeColor.getColorValue());
                // With a null name, org.json's put removes the key, so it reads back as "".
                jObj.put("colorName", themeColor.getColorName());
                jsonArray.put(jObj);
            }
            return jsonArray.toString();
        }
        // Callers can reject this empty result with an emptiness check.
        return "";
    }

}
