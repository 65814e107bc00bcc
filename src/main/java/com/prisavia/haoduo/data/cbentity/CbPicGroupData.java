/*
 * Holds one topic or picture-group record and maps it into UiTopicItemData, either one item at a
 * time or for a whole list. The list method hands every element to the single-item method, so
 * field mapping and URL rewriting live only in changeToPicBagData. Source fields and target
 * setters share the same names, and all fourteen fields are carried across in one pass. Nothing is
 * kept between calls, and the source object is only read.
 */
package com.prisavia.haoduo.data.cbentity;

import com.beltetec.config.AppUrls;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;

import java.util.ArrayList;
import java.util.List;

public class CbPicGroupData {

    private String id;
    private String str_name;
    private String str_name_a_z;
    private String topic_desc;
    private String pic_url;
    /**
     * Copied as a long; a new instance holds 0 until setHot is called, and that 0 is carried
     * across like any other value.
     */
    private long hot;
    private String head_url;
    private String topic_sort_id;
    private String topic_type_id;
    /**
     * An int copied without any check against how many URLs the record holds; a new instance holds
     * 0 until set.
     */
    private int pic_num;
    private String sale_pic;
    private String sale_url;
    private String topic_admin_user_id;
    /**
     * is_system is a String, not a boolean, and changeToPicBagData copies its text as is, so no
     * interpretation of the value happens in this class.
     */
    private String is_system;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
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

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public String getSale_pic() {
        return sale_pic;
    }

    public void setSale_pic(String sale_pic) {
        this.sale_pic = sale_pic;
    }

    public String getSale_url() {
        return sale_url;
    }

    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    public String getTopic_admin_user_id() {
        return topic_admin_user_id;
    }

    public void setTopic_admin_user_id(String topic_admin_user_id) {
        this.topic_admin_user_id = topic_admin_user_id;
    }

    public String getIs_system() {
        return is_system;
    }

    public void setIs_system(String is_system) {
        this.is_system = is_system;
    }

    /**
     * Returns null only for a null list; an empty list gives an empty ArrayList. Null elements are
     * skipped because changeToPicBagData returns null for them, so [g1, null, g2] becomes a
     * two-item list in source order, and indexes in the result can differ from those in the
     * source.
     */
    public static ArrayList<UiTopicItemData> changeToPicBagDatas(List<CbPicGroupData> cb_pic_bag_arr){
        if(null == cb_pic_bag_arr)return null;

        ArrayList<UiTopicItemData> ui_pic_bag_datas = new ArrayList<>();
        for(CbPicGroupData cb_pic_bag_data : cb_pic_bag_arr){
            UiTopicItemData ui_pic_bag_data = changeToPicBagData(cb_pic_bag_data);
            if(null!=ui_pic_bag_data)
                ui_pic_bag_datas.add(ui_pic_bag_data);
        }

        return  ui_pic_bag_datas;
    }

    /**
     * Returns null for null input. Only pic_url and head_url go through AppUrls.getImageCoverUrl; the other fields
     * are copied unchanged.
     */
    public static UiTopicItemData changeToPicBagData(CbPicGroupData cb_pic_bag_data){
        // This guard lets the list method drop null entries instead of failing on them.
        if(null == cb_pic_bag_data)return null;

        UiTopicItemData ui_pic_bag_data = new UiTopicItemData();

        // The target uses the same field names as this class, so each line reads straight across.
        // A field added here needs both a getter and a setter call in this block, or it stays at
        // its default in the UiTopicItemData result.
        ui_pic_bag_data.setId(cb_pic_bag_data.getId());
        ui_pic_bag_data.setStr_name(cb_pic_bag_data.getStr_name());
        ui_pic_bag_data.setStr_name_a_z(cb_pic_bag_data.getStr_name_a_z());
        ui_pic_bag_data.setTopic_desc(cb_pic_bag_data.getTopic_desc());
        // Both cover and head images go through AppUrls.getImageCoverUrl, while user avatars in the other entities
        // use AppUrls.getAvatarCoverUrl; keep each field on the same helper.
        ui_pic_bag_data.setPic_url(AppUrls.getImageCoverUrl(cb_pic_bag_data.getPic_url()));
        ui_pic_bag_data.setHot(cb_pic_bag_data.getHot());
        ui_pic_bag_data.setHead_url(AppUrls.getImageCoverUrl(cb_pic_bag_data.getHead_url()));
        ui_pic_bag_data.setTopic_sort_id(cb_pic_bag_data.getTopic_sort_id());
        ui_pic_bag_data.setTopic_type_id(cb_pic_bag_data.getTopic_type_id());
        ui_pic_bag_data.setPic_num(cb_pic_bag_data.getPic_num());
        // sale_pic is copied unchanged, without the AppUrls.getImageCoverUrl step applied to pic_url and head_url.
        ui_pic_bag_data.setSale_pic(cb_pic_bag_data.getSale_pic());
        ui_pic_bag_data.setSale_url(cb_pic_bag_data.getSale_url());
        ui_pic_bag_data.setTopic_admin_user_id(cb_pic_bag_data.getTopic_admin_user_id());
        ui_pic_bag_data.setIs_system(cb_pic_bag_data.getIs_system());

        return ui_pic_bag_data;
    }
}
