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

        // Throws NullPointerException if the parsed error has a null error field.
        return data.getError().equals("invalid_token") ||
                data.getError().equals("unauthorized");
    }
}
