/*
 * Carries a user-detail result: a result code, the user's CbUserData, and two lists of
 * CbPicGroupData, one for the user's own topics and one for the topics the user collected. Only
 * plain accessors are present, with no conversion. Each field stays null or 0 until its setter
 * runs.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.prisavia.haoduo.data.cbentity.CbPicGroupData;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;

import java.util.List;

/**
 * 用户详细信息
 */

public class CbUserInfoDetail {
    private CbUserData user_data;
    private int result;

    /**
     * Both lists share the element type CbPicGroupData, so the same rendering code can take either
     * one.
     */
    private List<CbPicGroupData> user_topic_arr;
    private List<CbPicGroupData> user_collect_topic_arr;

    public CbUserData getUser_data() {
        return user_data;
    }

    public void setUser_data(CbUserData user_data) {
        this.user_data = user_data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CbPicGroupData> getUser_topic_arr() {
        return user_topic_arr;
    }

    public void setUser_topic_arr(List<CbPicGroupData> user_topic_arr) {
        this.user_topic_arr = user_topic_arr;
    }

    public List<CbPicGroupData> getUser_collect_topic_arr() {
        return user_collect_topic_arr;
    }

    public void setUser_collect_topic_arr(List<CbPicGroupData> user_collect_topic_arr) {
        this.user_collect_topic_arr = user_collect_topic_arr;
    }
}
