/*
 * Integer result codes shared by the error mappers: 200 means success, -1 means bad parameters,
 * and the rest cover token, account, server and client failures. The values are not contiguous,
 * with gaps at 10 to 15 and 26 to 31, so no code should be derived by arithmetic.
 */
package com.beltetec.oacguaa.callback;

/**
 * 登录返回结果
 */
public interface UserCallBack {
    int PARAMS_ERR = -1;
    int REQ_OK = 200;
    // 未授权
    int INVALID_TOKEN = 1;
    int UNAUTHORIZED = 2;

    int ACCOUNT_ALREADY_EXISTS = 3;
    int ACCOUNT_NOT_EXISTS = 4;
    int AUTHENTICATION_FAILED = 5;
    int INVALID_ACCOUNT = 6;
    int INVALID_OPEMID = 7;
    int INVALID_PASSWORD = 8;
    int NOT_SUPPORT_ACCOUNT_TYPE = 9;
    int UPLOAD_FILE_LARGE = 16;
    int USER_NOT_FOUND = 17;
    int USER_ERROR = 18;
    int ACCOUNT_ERROR = 19;
    int VERIFY_ERROR = 20;
    int INVALID_OPERATION = 21;
    int ACCESS_DENIED = 22;
    int SERVICE_ERROR = 23;
    int NETWORK_DISCONNECT = 24;
    int SDK_INIT_ERROR = 25;

     int BUSINESS_ERROR = 32;
     int LOGIN_OUT_OF_TIME = 33;
     int LOGOUT = 34;
     int DATA_ERROR = 35;


}
