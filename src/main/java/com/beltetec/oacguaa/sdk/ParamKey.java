/*
 * Shared integer and string constants. The TYPE_ values 31 to 43 are type codes for doRequest, the
 * small integers are keys of the Map<Integer,String> parameter map, and the CHANNEL_ strings name
 * account channels.
 */
package com.beltetec.oacguaa.sdk;

public interface ParamKey {
    int TYPE_VERIFY_CODE = 31;
    int TYPE_REGISTER = 32;
    int TYPE_LOGIN = 33;
    int TYPE_LOGIN_THIRD = 34;
    int TYPE_USER_INFO = 35;
    int TYPE_EDIT_USER_INFO = 36;
    int TYPE_CHANGE_PASSWORD = 37;//修改密码
    int TYPE_RESET_PASSWORD = 38;//重置密码
    int TYPE_BOUND_PHONE = 39;//绑定手机号
    int TYPE_BOUND_LIST = 40;//绑定列表
    int TYPE_UNBOUND_PHONE = 41;//解除绑定手机号
    int TYPE_BOUND_THIRD = 42;//绑定第三方账号
    int TYPE_UNBOUND_THIRD = 43;//解除绑定第三方账号


    //account,password,verify_code,account_channel, new_password
    //用户账号，用户密码，，图形验证码，验证类型，用户新密码，openId, token(绑定时需要一个验证token)
    int ACCOUNT = 1;
    /**
     * DefaultUserPresenter also reads this slot as the second value for third-party login.
     */
    int PASSWORD = 2;
    int ACCOUNT_CHANNEL = 3;
    int VERIFY_CODE = 4;
    int NEW_PASSWORD = 5;
    int OPENID = 6;//openid
    int TOKEN = 7;//验证绑定时需要的一个token

    String CHANNEL_PHONE = "phone";
    String CHANNEL_EMAIL = "email";
    String CHANNEL_WEIXIN = "wechat";
    String CHANNEL_QQ = "qq";
    String CHANNEL_WEIBO = "sina";
    String CHANNEL_TOURIST = "tourist";

    //第三方账号信息，username,avatar,gender,intro
    int USER_NAME = 21;
    /**
     * Keys 21 to 26 do not overlap keys 1 to 7, so profile and credential fields can share one
     * map.
     */
    int USER_AVATAR = 22;
    int USER_GENDER = 23;
    int USER_INTRO = 24;
    //用户信息，邮箱，用户手机
    int USER_EMAINL = 25;
    int USER_PHONE = 26;
}
