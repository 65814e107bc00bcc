/*
 * One IP with the user's relations to its characters. It has an id, ip_name, and a list of
 * CbUserActorWithStat. change() splits it into a UiIpInfo and a list of converted relations, and
 * wraps both in a UiUserIpActorsData.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import com.beltetec.haoduo.request.data.convert.Convertible;
import com.beltetec.haoduo.request.data.convert.DataConverter;
import com.beltetec.haoduo.request.data.uidata.UiIpInfo;
import com.beltetec.haoduo.request.data.uidata.UiUserActorWithStatData;
import com.beltetec.haoduo.request.data.uidata.UiUserIpActorsData;

import java.util.List;

/**
 * 用户打标 user character group user and ip-character relation
 */
public class CbUserIpActorsData implements Convertible<UiUserIpActorsData> {

    private String id;
    private String ip_name;
    private List<CbUserActorWithStat> user_character;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp_name() {
        return ip_name;
    }

    public void setIp_name(String ip_name) {
        this.ip_name = ip_name;
    }

    public List<CbUserActorWithStat> getUser_character() {
        return user_character;
    }

    public void setUser_character(List<CbUserActorWithStat> user_character) {
        this.user_character = user_character;
    }

    @Override
    public UiUserIpActorsData change() {
        // The IP id and name are copied into a new UiIpInfo.
        UiIpInfo data1 = new UiIpInfo();
        data1.setId(this.id);
        data1.setIpName(this.ip_name);
        // Each relation in user_character is converted through DataConverter.convertList. The
        // result is a UiUserActorWithStatData list.
        List<UiUserActorWithStatData> data2 = DataConverter.convertList(this.user_character);
        return new UiUserIpActorsData(data1, data2);
    }
}
