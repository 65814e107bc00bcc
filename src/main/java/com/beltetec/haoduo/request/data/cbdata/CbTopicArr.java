/*
 * Response holder pairing an integer result with a list of CbPicGroupData topics. Both are plain
 * fields with no defaults, so the list is null when absent.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.prisavia.haoduo.data.cbentity.CbPicGroupData;

import java.util.List;

public class CbTopicArr {
    private int result;
    private List<CbPicGroupData> topic_arr;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CbPicGroupData> getTopic_arr() {
        return topic_arr;
    }

    public void setTopic_arr(List<CbPicGroupData> topic_arr) {
        this.topic_arr = topic_arr;
    }
}
