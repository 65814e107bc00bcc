/*
 * IOException that keeps only its message; the int code is not stored.
 */
package com.beltetec.network.error;

import java.io.IOException;

public class NetworkException extends IOException {
    public NetworkException(String s, int networkcode) {
        super(s);
    }
}
