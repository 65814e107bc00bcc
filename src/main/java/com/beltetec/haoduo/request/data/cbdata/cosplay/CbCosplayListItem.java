/*
 * Converts one cosplay list entry into a UiCosplayData for display. change() copies type and
 * template, parses the template into width and height, and, when data is present, copies the user,
 * id, name, desc and number and turns each cover string into a Cover holding a full URL and a
 * thumbnail URL.
 */
package com.beltetec.haoduo.request.data.cbdata.cosplay;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.lib.core.utils.UrlUtils;
import com.beltetec.haoduo.request.data.uidata.UiCosplayData;

import java.util.ArrayList;
import java.util.List;

public class CbCosplayListItem implements Changeable<UiCosplayData> {

    private CbCosplayItem data;
    private String template;
    private String type;

    public CbCosplayItem getData() {
        return data;
    }

    public String getTemplate() {
        return template;
    }

    public String getType() {
        return type;
    }

    public void setData(CbCosplayItem data) {
        this.data = data;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public UiCosplayData change() {
        UiCosplayData item = new UiCosplayData();
        item.setType(type);
        item.setTemplate(template);
        // template is written as "<width>_<height>"
        String[] tem = template.split("_");
        item.setTemplateWidth(Integer.valueOf(tem[0]));
        item.setTemplateHeight(Integer.valueOf(tem[1]));

        if (data != null) {
            item.setUser(data.getUser());
            List<UiCosplayData.Cover> cos_list = new ArrayList<>();
            List<String> cos_str_list = data.getCover();
            if (cos_str_list != null) {
                for (int i = 0; i < cos_str_list.size(); i++) {
                    cos_list.add(new UiCosplayData.Cover(UrlUtils.toCosplayUrl(cos_str_list.get(i)), UrlUtils.toCosplayThumbUrl(cos_str_list.get(i))));
                }
            }
            // A null cover list from data still yields an empty, non-null covers list.
            item.setCovers(cos_list);
            item.setDesc(data.getDesc());
            item.setId(data.getId());
            item.setName(data.getName());
            item.setNumber(data.getNumber());
        }

        return item;
    }
}
