/*
 * Holds a topic category entry and converts it, alone or per list, into a CbTopicData, turning the
 * ui_type string into the int code returned by TopicListData.getType.
 */
package comic.hddm.request.data.cbdata;

import comic.hddm.request.data.uidata.TopicListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签分类数据
 */

public class CbHdTopicData {
    private String icon;
    private String id;
    private String info_type;
    /**
     * Copied as is, so an unset value here is 0 and overrides CbTopicData's starting value of -1.
     */
    private int max_num;
    private String name;
    private String ui_type;

    public static CbTopicData change(CbHdTopicData data){
        // Returns null for null input. Only id, name, max_num, ui_type, icon and info_type are
        // copied; created, updated and resource stay unset, and page and pages keep their starting
        // values of 0 and 1.
        if (data==null){
            return null;
        }
        CbTopicData topicData=new CbTopicData();
        topicData.setId(data.getId());
        topicData.setName(data.getName());
        topicData.setMax_num(data.getMax_num());
        topicData.setUi_type(TopicListData.getType(data.getUi_type()));
        topicData.setIcon(data.getIcon());
        topicData.setInfo_type(data.getInfo_type());
        return topicData;
    }

    public static List<CbTopicData> changes(List<CbHdTopicData> list){
        // A null list yields null; null conversions are skipped, so the result never contains null
        // elements.
        if (list==null){
            return null;
        }

        List<CbTopicData> listData=new ArrayList<>();

        for (CbHdTopicData data:list){
            CbTopicData topicData=change(data);
            if (topicData!=null){
                listData.add(topicData);
            }
        }

        return listData;
    }

    public CbHdTopicData() {
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getInfo_type() {
        return info_type;
    }

    public int getMax_num() {
        return max_num;
    }

    public String getName() {
        return name;
    }

    public String getUi_type() {
        return ui_type;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setInfo_type(final String info_type) {
        this.info_type = info_type;
    }

    public void setMax_num(final int max_num) {
        this.max_num = max_num;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setUi_type(final String ui_type) {
        this.ui_type = ui_type;
    }

}
