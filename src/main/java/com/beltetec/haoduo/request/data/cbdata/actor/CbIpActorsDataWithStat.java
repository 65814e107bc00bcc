/*
 * Same shape as the plain IP character group, but each entry is a CbActorCombineData. Each entry
 * therefore carries the user's relation to the character as well as the character. change() builds
 * a UiIpInfo from id and ip_name and converts the character list, yielding a
 * UiIpActorsWithStatData.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import com.beltetec.haoduo.request.data.convert.Convertible;
import com.beltetec.haoduo.request.data.convert.DataConverter;
import com.beltetec.haoduo.request.data.uidata.UiActorCombineData;
import com.beltetec.haoduo.request.data.uidata.UiIpActorsWithStatData;
import com.beltetec.haoduo.request.data.uidata.UiIpInfo;

import java.util.List;

/**
 * 角色组 character group 角色和 ip
 */

public class CbIpActorsDataWithStat implements Convertible<UiIpActorsWithStatData> {

    private String id;
    private String ip_name;
    private List<CbActorCombineData> characters;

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

    public List<CbActorCombineData> getCharacters() {
        return characters;
    }

    /**
     * 设置角色列表
     *
     * @param characters
     */
    public void setCharacters(List<CbActorCombineData> characters) {
        this.characters = characters;
    }


    @Override
    public UiIpActorsWithStatData change() {
        // The IP header is rebuilt as a new UiIpInfo from the two scalar fields.
        UiIpInfo ui1 = new UiIpInfo();
        ui1.setId(this.id);
        ui1.setIpName(this.ip_name);
        // The converted list is typed as UiActorCombineData, the conversion target of
        // CbActorCombineData. This is the element type UiIpActorsWithStatData expects.
        List<UiActorCombineData> ui2s = DataConverter.convertList(this.characters);
        return new UiIpActorsWithStatData(ui1, ui2s);
    }
}
