/*
 * IOException carrying the server's error_description, so API errors travel through OkHttp and
 * Retrofit as I/O failures.
 */
package com.beltetec.network.error;

import com.beltetec.haoduo.request.data.cbdata.CbErrorCode;

import java.io.IOException;

public class ApiErrorException extends IOException {
    public ApiErrorException(CbErrorCode oacgErrorCode){
        super(oacgErrorCode.getError_description());
    }
}
