/*
 * Holds one IP, its id and name, together with the list of characters belonging to it. change()
 * turns this into a UiIpActorsData: the id and name become a UiIpInfo, and the characters become a
 * converted list.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import com.beltetec.haoduo.request.data.convert.Convertible;
import com.beltetec.haoduo.request.data.convert.DataConverter;
import com.beltetec.haoduo.request.data.uidata.UiIpActorsData;
import com.beltetec.haoduo.request.data.uidata.UiIpInfo;

import java.util.List;

/**
 * 角色组 character group 角色和 ip
 */

public class CbIpActorsData implements Convertible<UiIpActorsData> {

    private String id;
    private String ip_name;
    private List<CbActorData> characters;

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

    public List<CbActorData> getCharacters() {
        return characters;
    }

    /**
     * 设置角色列表
     *
     * @param characters
     */
    public void setCharacters(List<CbActorData> characters) {
        this.characters = characters;
    }

    @Override
    public UiIpActorsData change() {
        // The id and ip_name are copied into a fresh UiIpInfo, so the UI side gets the IP part as
        // its own object.
        UiIpInfo ui1 = new UiIpInfo();
        ui1.setId(this.id);
        ui1.setIpName(this.ip_name);
        // Each CbActorData in characters is converted by DataConverter.convertList. The raw List
        // type is what the UiIpActorsData constructor receives.
        List ui2s = DataConverter.convertList(this.characters);
        return new UiIpActorsData(ui1, ui2s);
    }
}
