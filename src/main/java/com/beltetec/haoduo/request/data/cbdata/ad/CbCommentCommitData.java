package com.beltetec.haoduo.request.data.cbdata.ad;

import java.io.Serializable;

public class CbCommentCommitData implements Serializable {
    private String apk_id;

    public void setApk_id(String apk_id) {
        this.apk_id = apk_id;
    }
}
