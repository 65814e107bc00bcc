/*
 * Holds one topic's raw fields and turns them into the UiTopicItemData used for display.
 * changeToPicBagData copies the fields onto the item TopicCache returns for the topic id, makes
 * two cover URLs from the one cover value, and adds creator details only when a user is attached.
 * changeToPicBagDatas does the same for a whole list. Unset strings read as empty and counters as
 * 0, while id and user stay null until set.
 */
package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.config.AppUrls;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.ArrayList;
import java.util.List;

public class CbTopicData {
    private String id;
    private String topic_name = "";
    private String topic_desc = "";
    private String cover = "";
    private String topic_sort_id = "";
    private long collect = 0;
    private long reads = 0;
    private boolean enable_upload = false;//是否可添加图片
    private boolean is_collect_topic = false;//否是专辑
    private int pic_num = 0;//图片总数
    private UserSimpleData user;//用户（不为空时带上创作者信息）

    /**
     * Returns null for a null input. The item is not built here but taken from
     * TopicCache.getOrCreateTopic for the topic id, and each setter below overwrites its field on
     * that item, so it ends up holding the values from the latest conversion.
     */
    public static UiTopicItemData changeToPicBagData(CbTopicData data) {
        if (data == null) {
            return null;
        }
        UiTopicItemData bagData = TopicCache.getInstance()
                .getOrCreateTopic(data.getId());
        bagData.setTopicName( data.getTopic_name());
        bagData.setTopicDesc( data.getTopic_desc());
        // The one cover value becomes two URLs: this one through AppUrls.getImageCoverUrl into
        // imageCoverUrl, the one below through AppUrls.getImageCoverMiddleUrl into coverUrl.
        bagData.setImageCoverUrl( AppUrls.getImageCoverUrl(data.getCover()));

        bagData.setCollect( data.getCollect());
        bagData.setReads(data.getReads());
        bagData.setCollected( data.isIs_collect_topic());

        bagData.setCoverUrl( AppUrls.getImageCoverMiddleUrl(data.getCover()));

        bagData.setTopicSortId( data.getTopic_sort_id());
        bagData.setEnableUpload( data.isEnable_upload());
        bagData.setPicNum( data.getPic_num());

        // Creator fields are written only when changeOrNull returns a user; with no user, the
        // item's userId, nickname and picture keep whatever values it already held.
        UserSimpleData userData = ChangeUtils.changeOrNull(data.getUser());
        if (userData != null) {
            bagData.setUserId ( userData.getOacg_user_id());
            bagData.setUserNickname ( userData.getUser_nickname());
            bagData.setUserPic( userData.getUser_pic());
        }
        return bagData;
    }


    /**
     * Returns null for a null list and an empty list for an empty one. Null entries are dropped
     * because changeToPicBagData returns null for them, so [a, null, b] yields two items in the
     * original order.
     */
    public static ArrayList<UiTopicItemData> changeToPicBagDatas(List<CbTopicData> dataList) {
        if (dataList == null) {
            return null;
        }
        ArrayList<UiTopicItemData> bagDatas = new ArrayList<>();

        for (CbTopicData data : dataList) {
            UiTopicItemData bagData = changeToPicBagData(data);
            if (bagData != null) {
                bagDatas.add(bagData);
            }
        }
        return bagDatas;
    }

    public long getCollect() {
        return collect;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public int getPic_num() {
        return pic_num;
    }

    public long getReads() {
        return reads;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_sort_id() {
        return topic_sort_id;
    }

    public UserSimpleData getUser() {
        return user;
    }

    public boolean isEnable_upload() {
        return enable_upload;
    }

    public boolean isIs_collect_topic() {
        return is_collect_topic;
    }

    public void setCollect(long collect) {
        this.collect = collect;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnable_upload(boolean enable_upload) {
        this.enable_upload = enable_upload;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_collect_topic(boolean is_collect_topic) {
        this.is_collect_topic = is_collect_topic;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public void setReads(long reads) {
        this.reads = reads;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_sort_id(String topic_sort_id) {
        this.topic_sort_id = topic_sort_id;
    }

    public void setUser(UserSimpleData user) {
        this.user = user;
    }
}
