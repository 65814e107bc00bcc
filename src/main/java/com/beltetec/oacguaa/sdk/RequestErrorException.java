/*
 * IOException carrying a parsed server error and a callback code derived from its error field
 * through UserCallBackErrorCode.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.oacguaa.callback.UserCallBack;
import com.beltetec.oacguaa.callback.UserCallBackErrorCode;
import com.beltetec.oacguaa.cbdata.CbErrorData;

import java.io.IOException;

/**
 * <div>
 * 功能点：返回的错误信息
 * <p/>
 * </div>
 */
public class RequestErrorException extends IOException implements UserCallBack {

    private CbErrorData mCbErrorData;
    /**
     * Stays DATA_ERROR when the error data is null or cannot be parsed.
     */
    private int code = DATA_ERROR;
    /**
     * Keeps the raw JSON as the exception message and parses it itself.
     */
    public RequestErrorException(String errDataJson) {
        super(errDataJson);
        mCbErrorData = CbErrorData.parseJsonData(errDataJson);
        if (mCbErrorData != null) {
            code = UserCallBackErrorCode.getErrCode(mCbErrorData.getError());
        }
    }

    /**
     * Used by BaseInterceptor with data that is already parsed; the message is fixed text.
     */
    public RequestErrorException(CbErrorData data) {
        super("数据获取失败");
        mCbErrorData = data;
        if (mCbErrorData != null) {
            code = UserCallBackErrorCode.getErrCode(mCbErrorData.getError());
        }
    }


    public CbErrorData getCbErrorData() {
        return mCbErrorData;
    }


    public int getCode() {
        return code;
    }

}
