package com.beltetec.third.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QQ profile of a signed-in user: nickname, gender and picture.
 */
public class QQUserInfoData {

    private String nickname;
    private String gender;
    private String figureurl;

    /** Reads the profile QQ answers with; anything not a JSON profile gives null. */
    public static QQUserInfoData parse(Object response) {
        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            QQUserInfoData data = new QQUserInfoData();
            data.nickname = json.getString("nickname");
            data.gender = json.optString("gender");
            data.figureurl = json.optString("figureurl_qq_2");
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return nickname + " " + gender + " " + figureurl;
    }
}
