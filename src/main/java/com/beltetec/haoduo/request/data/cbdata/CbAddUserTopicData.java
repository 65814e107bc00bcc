/*
 * Holds a parsed user-topic list result, made of a result code, a page count and a list of
 * TopicArrBean, and turns those beans into UiTopicItemData for display. changeToPicBagDatas walks
 * the list and calls changeToPicBagData for each bean. That method copies the fields one by one,
 * expands the two image paths through AppUrls.getImageCommonUrl and narrows the collect count from
 * long to int. A null list yields null, and null entries are dropped from the output.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.config.AppUrls;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主题接口列表
 */

public class CbAddUserTopicData {

    /**
     * The result code and the page count start at 0 and stay 0 unless a setter assigns them.
     */
    private int result = 0;
    private int page_count = 0;
    /**
     * The list stays null until it is set; passing that null to changeToPicBagDatas returns null
     * rather than an empty list.
     */
    private List<TopicArrBean> topic_arr;


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<TopicArrBean> getTopic_arr() {
        return topic_arr;
    }

    public void setTopic_arr(List<TopicArrBean> topic_arr) {
        this.topic_arr = topic_arr;
    }

    /**
     * A null input gives null and an empty input gives an empty list. Null beans are skipped, so
     * the output can be shorter than the input, and positions then stop matching. For example,
     * three beans with the middle one null give two items.
     */
    public static ArrayList<UiTopicItemData> changeToPicBagDatas(List<TopicArrBean> cbList) {
        if (cbList == null)
            return null;
        ArrayList<UiTopicItemData> uiList = new ArrayList<>();
        for (TopicArrBean bean : cbList) {
            UiTopicItemData item = changeToPicBagData(bean);
            if (item != null)
                uiList.add(item);
        }
        return uiList;
    }

    public static UiTopicItemData changeToPicBagData(TopicArrBean bean) {
        if (bean == null)
            return null;
        // Each call builds a new item. Its string fields point to the same String objects as the
        // bean's.
        UiTopicItemData item = new UiTopicItemData();
        item.setId(bean.getId());
        item.setStr_name(bean.getStr_name());
        item.setStr_name_a_z(bean.getStr_name_a_z());
        item.setTopic_desc(bean.getTopic_desc());
        // The bean's user_id is stored as topic_admin_user_id. It is the only field whose name
        // changes on the way to the UI item.
        item.setTopic_admin_user_id(bean.getUser_id());
        item.setTopic_sort_id(bean.getTopic_sort_id());
        item.setTopic_type_id(bean.getTopic_type_id());
        // Both image paths go through AppUrls.getImageCommonUrl, so the UI item holds the full address
        // rather than the raw path sent in the bean.
        item.setPic_url(AppUrls.getImageCommonUrl(bean.getPic_url()));
        item.setHead_url(AppUrls.getImageCommonUrl(bean.getHead_url()));
        // The cast keeps the low 32 bits of the long. A collect count above 2147483647 does not
        // come through unchanged.
        item.setCollect((int) bean.getCollect());
        item.setPic_num(bean.getPic_num());
        item.setUpload_pic_num(bean.getUpload_pic_num());
        item.setMax_pic_num(bean.getMax_pic_num());
        item.setIs_show(bean.getIs_show());
        return item;
    }


    /**
     * One topic entry as received. collect is a long here but an int on the UI side, and is_show
     * is an int that is passed through as is.
     */
    public static class TopicArrBean {
        private String str_name;
        private String str_name_a_z;
        private String topic_desc;
        private String user_id;
        private String topic_sort_id;
        private String topic_type_id;
        private String pic_url;
        private String head_url;
        private long collect;
        private int pic_num;
        private int upload_pic_num;
        private int max_pic_num;
        private int is_show;
        private String id;

        public String getStr_name() {
            return str_name;
        }

        public void setStr_name(String str_name) {
            this.str_name = str_name;
        }

        public String getStr_name_a_z() {
            return str_name_a_z;
        }

        public void setStr_name_a_z(String str_name_a_z) {
            this.str_name_a_z = str_name_a_z;
        }

        public String getTopic_desc() {
            return topic_desc;
        }

        public void setTopic_desc(String topic_desc) {
            this.topic_desc = topic_desc;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTopic_sort_id() {
            return topic_sort_id;
        }

        public void setTopic_sort_id(String topic_sort_id) {
            this.topic_sort_id = topic_sort_id;
        }

        public String getTopic_type_id() {
            return topic_type_id;
        }

        public void setTopic_type_id(String topic_type_id) {
            this.topic_type_id = topic_type_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public long getCollect() {
            return collect;
        }

        public void setCollect(long collect) {
            this.collect = collect;
        }

        public int getPic_num() {
            return pic_num;
        }

        public void setPic_num(int pic_num) {
            this.pic_num = pic_num;
        }

        public int getUpload_pic_num() {
            return upload_pic_num;
        }

        public void setUpload_pic_num(int upload_pic_num) {
            this.upload_pic_num = upload_pic_num;
        }

        public int getMax_pic_num() {
            return max_pic_num;
        }

        public void setMax_pic_num(int max_pic_num) {
            this.max_pic_num = max_pic_num;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
