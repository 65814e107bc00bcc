/*
 * Persists one UserState as a JSON string under the "USER_DATA" preference key, using a lazily
 * created Gson instance, and reads it back the same way. Every method catches its own exceptions,
 * so callers see either no effect or a null result.
 */
package com.beltetec.account;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.lib.util.SharedPrefs;

import com.google.gson.Gson;

public class UserDataStore {
    private Gson gson;

    public void clear() {
        try {
            SharedPrefs preferences = AppContext.getInstance().getPreferences();

            // Blanking the value instead of removing it makes getUserData parse an empty string,
            // which Gson turns into null.
            preferences.putString("USER_DATA", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public UserState getUserData() {
        try {
            SharedPrefs preferences = AppContext.getInstance().getPreferences();
            String data = preferences.getStringOrDefault("USER_DATA", "");

            // Returns null when nothing was saved or when parsing throws.
            return getGson().fromJson(data, UserState.class);
        } catch (Exception e) {
            return null;
        }


    }

    public void saveUserData(UserState data) {
        try {
            String jsonStr = getGson().toJson(data);
            SharedPrefs preferences = AppContext.getInstance().getPreferences();
            preferences.putString("USER_DATA", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
