/*
 * Sends a group of images through UploadTask's service upload, passing the URL and topic id
 * through and adding no extra form fields.
 */
package com.prisavia.everyimage.uploadpic.uitools;

import java.util.Map;

/**
 * 
 * 素材组图上传Task<br />
 *
 */
public class UploadMaterialTask extends UploadTask {
    public UploadMaterialTask(String url, String topicid) {
        super(url, topicid);
    }

    /**
     * 不提供额外的表单参数，返回 null
     */
    @Override
    protected Map<String, String> getFromFields() {
        return null;
    }
}
