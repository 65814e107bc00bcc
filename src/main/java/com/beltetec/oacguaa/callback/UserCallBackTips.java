/*
 * Maps UserCallBack codes to Chinese user-facing messages through a static map that is filled on
 * first lookup, with a fixed fallback text for codes it does not hold. A throwable is turned into
 * a message by its code when it is a RequestErrorException, and by its own getMessage otherwise.
 */
package com.beltetec.oacguaa.callback;

import com.beltetec.oacguaa.sdk.RequestErrorException;

import java.util.HashMap;
import java.util.Map;

public class UserCallBackTips {
    private static Map<Integer, String>
            mTipsMap = new HashMap<>();

    public static String getCodeTip(int code) {
        if (mTipsMap == null || mTipsMap.size() < 1) {
            init();
        }
        // For example, INVALID_PASSWORD (8) returns its password text, while REQ_OK (200) and
        // SERVICE_ERROR (23) have no entry and get the fallback below.
        if (mTipsMap.containsKey(code))
            return mTipsMap.get(code);

        return "服务器维护中";
    }

    /**
     * Holds the 16 codes that UserCallBackErrorCode maps from server strings, plus seven
     * client-side codes; SERVICE_ERROR and REQ_OK are left out, so they take the fallback.
     */
    private static void init() {
        mTipsMap.put(UserCallBack.INVALID_TOKEN, "无效令牌认证");
        mTipsMap.put(UserCallBack.UNAUTHORIZED, "未授权");
        mTipsMap.put(UserCallBack.ACCOUNT_ALREADY_EXISTS, "账号已存在");
        mTipsMap.put(UserCallBack.ACCOUNT_NOT_EXISTS, "账号不存在");
        mTipsMap.put(UserCallBack.AUTHENTICATION_FAILED, "账户认证失败");
        mTipsMap.put(UserCallBack.INVALID_ACCOUNT, "无效的账户");
        mTipsMap.put(UserCallBack.INVALID_OPEMID, "无效的用户ID");
        mTipsMap.put(UserCallBack.INVALID_PASSWORD, "密码错误");
        mTipsMap.put(UserCallBack.NOT_SUPPORT_ACCOUNT_TYPE, "不支持的账户类型");
        mTipsMap.put(UserCallBack.UPLOAD_FILE_LARGE, "上传文件大小超出限制");
        mTipsMap.put(UserCallBack.USER_NOT_FOUND, "无法找到用户");
        mTipsMap.put(UserCallBack.USER_ERROR, "用户信息错误");
        mTipsMap.put(UserCallBack.ACCOUNT_ERROR, "账号错误");
        mTipsMap.put(UserCallBack.VERIFY_ERROR, "验证码错误");

        mTipsMap.put(UserCallBack.INVALID_OPERATION, "无效操作");
        mTipsMap.put(UserCallBack.ACCESS_DENIED, "拒绝访问（无权限）");

        mTipsMap.put(UserCallBack.LOGIN_OUT_OF_TIME, "登录状态过期");
        mTipsMap.put(UserCallBack.LOGOUT, "未登录");
        //比较特殊的
        mTipsMap.put(UserCallBack.PARAMS_ERR, "参数错误");
        mTipsMap.put(UserCallBack.SDK_INIT_ERROR, "客户端初始化错误");
        mTipsMap.put(UserCallBack.BUSINESS_ERROR, "业务请求不支持");
        mTipsMap.put(UserCallBack.DATA_ERROR, "数据请求失败，请检查网络是否连接正常!");
        mTipsMap.put(UserCallBack.NETWORK_DISCONNECT, "无网络连接");

    }

    public static String getCodeTip(Throwable e) {
        // A null e fails the instanceof check and then throws NullPointerException at getMessage;
        // any other non-RequestErrorException returns its own message, which may be null.
        if (e instanceof RequestErrorException) {
            int code = ((RequestErrorException) e).getCode();
            return getCodeTip(code);
        }
        return e.getMessage();
    }
}
