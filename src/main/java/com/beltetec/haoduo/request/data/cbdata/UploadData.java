/*
 * Carries the fields of one upload request and fills in two defaults in the constructor. The
 * setters store values as given, without those defaults.
 */
package com.beltetec.haoduo.request.data.cbdata;

import android.text.TextUtils;

import java.util.List;

public class UploadData {

    private String topic_id;
    private String ip_name;
    private List<String> files;
    private String tags;
    private int type;

    public UploadData(String topicId, String ipName, String tags, List<String> files,int type) {
        // A null topic id becomes "0". An empty string is kept as it is.
        if(topicId==null) topicId = "0";
        topic_id = topicId;
        ip_name = ipName;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getFiles.
        this.files = files;
        // fall back to the ip name when no tags are given
        this.tags = TextUtils.isEmpty(tags)?ipName:tags;
        this.type = type;
    }

    public List<String> getFiles() {
        return files;
    }

    public String getIp_name() {
        return ip_name;
    }

    public String getTags() {
        return tags;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public int getType() {
        return type;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setIp_name(String ip_name) {
        this.ip_name = ip_name;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
