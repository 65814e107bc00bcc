/*
 * IOException subtype declaring an accessor for parsed CbErrorData.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.oacguaa.cbdata.CbErrorData;

import java.io.IOException;

public class ErrorDataException extends IOException {

    public CbErrorData getErrorData() {
        throw null;
    }
}
