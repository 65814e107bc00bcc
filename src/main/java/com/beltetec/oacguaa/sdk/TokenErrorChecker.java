package com.beltetec.oacguaa.sdk;

import com.beltetec.oacguaa.cbdata.CbErrorData;

/**
 * <div>
 * 功能点：判断错误信息是否为token失效或未授权
 * <p/>
 * </div>
 */
final class TokenErrorChecker {
    public static boolean isTokenInvalid(CbErrorData data){
        if(data == null){
            return false;
        }

        // A parsed error with a null error field is not treated as token invalid.
        return "invalid_token".equals(data.getError()) ||
                "unauthorized".equals(data.getError());
    }
}
