/*
 * Groups a topic list under one a_z key. setTopic_arr fills the ip_arr list that getIp_arr
 * returns. Both values are stored without any checks.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.haoduo.request.data.cbentity.CbTopicData;

import java.util.List;

public class CbTopicTypeArrayData {

    private String a_z;
    private List<CbTopicData> ip_arr;

    public String getA_z() {
        return a_z;
    }

    public List<CbTopicData> getIp_arr() {
        return ip_arr;
    }

    public void setA_z(String a_z) {
        this.a_z = a_z;
    }

    public void setTopic_arr(List<CbTopicData> ip_arr) {
        this.ip_arr = ip_arr;
    }
}
