/*
 * Carries what an upload needs: a token and key that can only be read, plus file_key and
 * file_name, which also have setters so a caller can fill or change them before use.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbUploadTokenData implements Serializable {
    private String file_key;
    private String file_name;
    private String key;
    private String token;

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
