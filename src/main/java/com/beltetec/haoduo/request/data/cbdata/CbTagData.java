/*
 * Converts parsed tags into LabelData records and saves each one, as it converts, through a
 * LabelRepository obtained from the app's database manager. The single-item change does the work.
 * The list and array overloads loop over it and collect the non-null results.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.app.store.AppContext;
import com.beltetec.b.a.c.dao.LabelRepository;
import com.beltetec.haoduo.request.db.data.LabelData;

import java.util.ArrayList;
import java.util.List;

public class CbTagData {

    private String id;
    private String link_tag_id;
    private String tag_name;
    private String tag_type;

    /**
     * Null input returns null and saves nothing. Otherwise the given type is stored next to the
     * tag's own tag_type, and the record is saved before it is returned, so every conversion is
     * also a database write.
     */
    public static LabelData change(CbTagData data,int type){
        if(data==null)
            return null;
        LabelData labelData = new LabelData();
        labelData.setId(data.getId());
        labelData.setLabel(data.getTag_name());
        labelData.setType(type);
        labelData.setTagType(data.getTag_type());
        labelData.setLink(data.getLink_tag_id());

        LabelRepository labelRepository = AppContext.getInstance().getDbManager().getOrCreate(LabelRepository.class);
        labelRepository.save(labelData);
        return labelData;
    }

    /**
     * A null list gives null, and an empty list gives an empty list. Null elements are skipped, so
     * the result keeps input order but may be shorter.
     */
    public static List<LabelData> changes(List<CbTagData> datas, int type){
        if(datas==null)
            return null;
        List<LabelData> labelDatas = new ArrayList<>();
        for(CbTagData item:datas){
            LabelData data = change(item,type);
            if(data!=null){
                labelDatas.add(data);
            }
        }
        return labelDatas;
    }

    /**
     * Runs the same loop as the list overload, but over an array.
     */
    public static List<LabelData> changes(CbTagData[] datas, int type){
        if(datas==null)
            return null;
        List<LabelData> labelDatas = new ArrayList<>();
        for(CbTagData item:datas){
            LabelData data = change(item,type);
            if(data!=null){
                labelDatas.add(data);
            }
        }
        return labelDatas;
    }

    public String getId() {
        return id;
    }

    public String getLink_tag_id() {
        return link_tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink_tag_id(String link_tag_id) {
        this.link_tag_id = link_tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }
}
