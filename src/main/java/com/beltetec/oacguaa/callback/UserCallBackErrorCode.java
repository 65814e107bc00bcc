/*
 * Converts server error strings into UserCallBack codes through a static map that is filled on
 * first use. It also turns a code back into a RequestCodeException carrying the matching text from
 * UserCallBackTips, and reads the code out of a caught exception. Unknown strings map to
 * SERVICE_ERROR, and unknown exceptions map to DATA_ERROR.
 */
package com.beltetec.oacguaa.callback;

import com.beltetec.oacguaa.sdk.RequestCodeException;
import com.beltetec.oacguaa.sdk.RequestErrorException;

import java.util.HashMap;
import java.util.Map;

public class UserCallBackErrorCode {
    /**
     * Starts empty and is filled by init on the first getErrCode(String) call.
     */
    private static Map<String, Integer>
            mErrorCodeMap = new HashMap<>();
    public static int getErrCode(String code) {
        if (mErrorCodeMap == null || mErrorCodeMap.size() < 1) {
            init();
        }
        // Keys must match exactly. For example, "invalid_openid" gives 7, while "Invalid_Token" or
        // null finds no entry and falls through to SERVICE_ERROR (23).
        if (mErrorCodeMap.containsKey(code))
            return mErrorCodeMap.get(code);

        return UserCallBack.SERVICE_ERROR;
    }
    /**
     * The message comes from UserCallBackTips, so a code with no tip gets that class's fallback
     * text.
     */
    public static Throwable getErrThrowable(int code) {
        String msg = UserCallBackTips.getCodeTip(code);
        return new RequestCodeException(code,msg);
    }

    private static void init() {
        // Only these 16 strings are known, so codes such as NETWORK_DISCONNECT or DATA_ERROR never
        // come out of a server string.
        mErrorCodeMap.put("invalid_token", UserCallBack.INVALID_TOKEN);
        mErrorCodeMap.put("unauthorized", UserCallBack.UNAUTHORIZED);
        mErrorCodeMap.put("account_already_exists", UserCallBack.ACCOUNT_ALREADY_EXISTS);
        mErrorCodeMap.put("account_not_exists", UserCallBack.ACCOUNT_NOT_EXISTS);
        mErrorCodeMap.put("authentication_failed", UserCallBack.AUTHENTICATION_FAILED);
        mErrorCodeMap.put("invalid_account", UserCallBack.INVALID_ACCOUNT);
        mErrorCodeMap.put("invalid_openid", UserCallBack.INVALID_OPEMID);
        mErrorCodeMap.put("invalid_password", UserCallBack.INVALID_PASSWORD);
        mErrorCodeMap.put("not_support_account_type", UserCallBack.NOT_SUPPORT_ACCOUNT_TYPE);
        mErrorCodeMap.put("upload_file_large", UserCallBack.UPLOAD_FILE_LARGE);
        mErrorCodeMap.put("user_not_found", UserCallBack.USER_NOT_FOUND);
        mErrorCodeMap.put("user_error", UserCallBack.USER_ERROR);
        mErrorCodeMap.put("account_error", UserCallBack.ACCOUNT_ERROR);
        mErrorCodeMap.put("verify_error", UserCallBack.VERIFY_ERROR);

        mErrorCodeMap.put("invalid_operation", UserCallBack.INVALID_OPERATION);
        mErrorCodeMap.put("access_denied", UserCallBack.ACCESS_DENIED);
    }

    public static int getErrCode(Throwable e) {
        // RequestCodeException is checked first. Any other throwable, including null, returns
        // DATA_ERROR (35).
        if(e instanceof RequestCodeException){
            return ((RequestCodeException)e).getCode();
        }else if(e instanceof RequestErrorException){
            return ((RequestErrorException)e).getCode();
        }
        return UserCallBack.DATA_ERROR;
    }
}
