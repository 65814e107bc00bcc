/*
 * Describes an error response as an error code plus an optional description, and decides from it
 * whether a response means the token was refused.
 */
package com.beltetec.czklibrary.data.cbdata;

import org.json.JSONException;
import org.json.JSONObject;

public class CbErrorData {
    private String error;
    private Object error_description;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Object getError_description() {
        return error_description;
    }

    public void setError_description(Object error_description) {
        this.error_description = error_description;
    }


    /**
     * 将数据解析成CbErrorData
     */
    public static CbErrorData parseJsonData(Object object) {
        // Parses the object's toString as JSON. Text that is not a JSON object, or one with no
        // "error" key, throws JSONException and yields null, while a missing "error_description"
        // becomes null through optString's fallback.
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            CbErrorData err = new CbErrorData();
            err.setError(jsonObject.getString("error"));
            err.setError_description(jsonObject.optString("error_description", null));
            return err;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isTokenDeny(Object object) {
        return isTokenDeny(parseJsonData(object));
    }

    /**
     * True only for the codes "invalid_token" or "unauthorized"; a null input, including a failed
     * parse from the overload above, gives false.
     */
    public static boolean isTokenDeny(CbErrorData err) {
        if (err == null) {
            return false;
        }
        return err.getError().equals("invalid_token") || err.getError().equals("unauthorized");
    }

}
