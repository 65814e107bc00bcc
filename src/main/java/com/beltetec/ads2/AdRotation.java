/*
 * Picks which ad platform to show next by cycling through the configured platform list, keeping
 * the position in the "AD_CONFIG" preferences so the rotation carries on across calls, and builds
 * fixed maps of GDT and DJS ad ids under the keys KEY_GDT_AD_ID and KEY_DJS_AD_ID.
 */
package com.beltetec.ads2;

import android.content.Context;

import com.beltetec.ads.AdFactory;
import com.beltetec.ad.util.Prefs;
import com.beltetec.app.store.ConfigCache;

import java.util.HashMap;
import java.util.Map;

public class AdRotation {
    //应用广告id 根据轮转顺序
    public static String getCurrentAdId(Context context) {
        try {
            String[] adPlatforms = ConfigCache.getInstance().getAdPlatforms();
            // With an empty platform list there is nothing to rotate, so "UNKOWN" is returned and
            // the stored position is left as it was.
            if (adPlatforms.length < 1)
                return "UNKOWN";
            Prefs prefs = new Prefs(context, "AD_CONFIG");
            // The stored value is this call's index; the next index is saved before the pick is
            // returned, so each call moves the rotation one step.
            int i = prefs.getInt("AD_SHOW", 0);
            prefs.putInt("AD_SHOW", (i + 1) % adPlatforms.length);
            // The modulo keeps the index in range when the list has shrunk since the position was
            // saved: stored 4 with three platforms returns entry 1 and stores 2.
            return adPlatforms[i % adPlatforms.length];

        } catch (Exception e) {
            // Any failure, including a null platform list, falls back to the first entry of
            // AdFactory.platforms.
            return AdFactory.platforms[0];
        }
    }


    /**
     * Each of these methods builds a new HashMap on every call, so a caller may change the map
     * without affecting later calls.
     */
    public static Map<String, String> adIdSetOne() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_1");
        map.put("KEY_DJS_AD_ID", "YOUR_DJS_AD_ID_1");
        return map;
    }

    public static Map<String, String> adIdSetTwo() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_2");
        map.put("KEY_DJS_AD_ID", "YOUR_DJS_AD_ID_2");
        return map;
    }

    public static Map<String, String> adIdSetThree() {

        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_3");
        map.put("KEY_DJS_AD_ID", "YOUR_DJS_AD_ID_3");
        return map;
    }

    public static Map<String, String> adIdSetFour() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_4");
        map.put("KEY_DJS_AD_ID", "YOUR_DJS_AD_ID_4");
        return map;
    }

    /**
     * Only the GDT key is put here, so looking up KEY_DJS_AD_ID in this map yields null.
     */
    public static Map<String, String> gdtOnlyAdIds() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_2");
        return map;
    }

    public static Map<String, String> adIdSetSix() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_5");
        map.put("KEY_DJS_AD_ID", "YOUR_DJS_AD_ID_5");
        return map;
    }

    public static Map<String, String> adIdSetSeven() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_GDT_AD_ID", "YOUR_GDT_AD_ID_6");
        map.put("KEY_DJS_AD_ID", "YOUR_DJS_AD_ID_6");
        return map;
    }
}
