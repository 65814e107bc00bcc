/*
 * Holds one picture group's data as received: topic name, description, cover, sort id, owning
 * user, collect and read counts, collected flag and picture count. It also converts that data into
 * UiTopicItemData items for display. changeToPicBagDatas maps a list by calling changeToPicBagData
 * on each element. String fields default to empty strings and the counts to zero, while id and
 * user start as null.
 */
package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.haoduo.request.data.b.a_2;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.data.uidata.s;

import java.util.ArrayList;
import java.util.List;

public class CbPicGroupData {
    private String id;
    private String topic_name = "";
    private String topic_desc = "";
    private String cover = "";
    private String topic_sort_id = "";
    private CbUserData user;
    private long collect = 0;
    private long reads = 0;
    private boolean is_collect_topic = false;
    private int pic_num = 0;

    public long getReads() {
        return reads;
    }

    public void setReads(long reads) {
        this.reads = reads;
    }

    public boolean isIs_collect_topic() {
        return is_collect_topic;
    }

    public void setIs_collect_topic(boolean is_collect_topic) {
        this.is_collect_topic = is_collect_topic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public String getTopic_sort_id() {
        return topic_sort_id;
    }

    public void setTopic_sort_id(String topic_sort_id) {
        this.topic_sort_id = topic_sort_id;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }



    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }


    /**
     * Returns null only for a null list and otherwise a new list. Null elements convert to null
     * and are skipped, so the result can be shorter than the input: [a, null, b] yields two items.
     */
    public static ArrayList<UiTopicItemData> changeToPicBagDatas(List<CbPicGroupData> dataArrayList) {
        if (dataArrayList == null)
            return null;
        ArrayList<UiTopicItemData> picbagDataArrayList = new ArrayList<>();
        for (CbPicGroupData data : dataArrayList) {
            UiTopicItemData picBagData = changeToPicBagData(data);
            if (picBagData != null)
                picbagDataArrayList.add(picBagData);
        }
        return picbagDataArrayList;
    }

    public static UiTopicItemData changeToPicBagData(CbPicGroupData data) {
        if (data == null)
            return null;
        // The item is built from the id alone, and every other field is then set on it one call at
        // a time.
        UiTopicItemData result = a_2.c().b(
                data.getId());
        result.d(data.getTopic_name());
        result.e(data.getTopic_desc());
        // The same cover string goes through two different helpers of
        // com.beltetec.haoduo.request.a.a_2, here and on the g call below, so one cover feeds two
        // separate values of the item.
        result.f(com.beltetec.haoduo.request.a.a_2.b(data.getCover()));
        result.b(data.getCollect());
        // The overloads of a and b are chosen by argument type: the long reads and the boolean
        // flag go to different a methods.
        result.a(data.getReads());
        result.a(data.isIs_collect_topic());
        result.g(com.beltetec.haoduo.request.a.a_2.c(data.getCover()));
        result.h(data.getTopic_sort_id());
        s ui = com.beltetec.haoduo.request.data.c.a_2.a(data.getUser());
        // If the user conversion gives null, the three user-derived setters are skipped and the
        // item is returned without them.
        if (ui != null) {
            // 设置用户数据
            result.i(ui.g());
            result.a(ui.h());
            result.b(ui.k());
        }
        return result;
    }

    public long getCollect() {
        return collect;
    }

    public void setCollect(long collect) {
        this.collect = collect;
    }
}
