/*
 * Holds one picture record and maps it into UiPicItemData, singly or as a list, with or without a
 * topic id. The two-argument forms build on the one-argument changeData: changeDatas(list, id)
 * calls changeData(item, id), which calls changeData(item) and then sets the topic id, so all
 * field mapping lives in a single method. Callers that need topic_id set on the result must use
 * the id-taking overloads.
 */
package com.prisavia.haoduo.data.cbentity;

import com.beltetec.config.AppUrls;
import com.prisavia.haoduo.data.uidata.UiPicItemData;

import java.util.ArrayList;
import java.util.List;

public class CbSinglePicData {
    private String id;
    /**
     * pic_url_1 and pic_url_2 are stored under these names but arrive in UiPicItemData as
     * origin_pic and small_pic respectively, so a search by field name has to follow that rename.
     */
    private String pic_url_1;
    private String pic_url_2;
    /**
     * Width, height and pic_size are numbers copied without scaling or checks; zero or negative
     * values pass through as they are.
     */
    private int pic_width;
    private int pic_height;
    private String user_id;
    private String user_nickname;
    private String user_pic;
    private long hot;
    private long pic_size;
    /**
     * Tags are held as one String and copied whole; no splitting into separate tags happens here.
     */
    private String pic_tags;
    private int is_hot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic_url_1() {
        return pic_url_1;
    }

    public void setPic_url_1(String pic_url_1) {
        this.pic_url_1 = pic_url_1;
    }

    public String getPic_url_2() {
        return pic_url_2;
    }

    public void setPic_url_2(String pic_url_2) {
        this.pic_url_2 = pic_url_2;
    }

    public int getPic_width() {
        return pic_width;
    }

    public void setPic_width(int pic_width) {
        this.pic_width = pic_width;
    }

    public int getPic_height() {
        return pic_height;
    }

    public void setPic_height(int pic_height) {
        this.pic_height = pic_height;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public long getPic_size() {
        return pic_size;
    }

    public void setPic_size(long pic_size) {
        this.pic_size = pic_size;
    }

    public String getPic_tags() {
        return pic_tags;
    }

    public void setPic_tags(String pic_tags) {
        this.pic_tags = pic_tags;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    /**
     * Returns null for null input. The two picture URLs use AppUrls.getImageCoverUrl and the user avatar uses AppUrls.getAvatarCoverUrl.
     * The topic id is left unset here; the two-argument overload sets it.
     */
    public static UiPicItemData changeData(CbSinglePicData cbpidata){
        if(null==cbpidata)return null;

        UiPicItemData picitemdata = new UiPicItemData();
        picitemdata.setId(cbpidata.getId());
        picitemdata.setOrigin_pic(AppUrls.getImageCoverUrl(cbpidata.getPic_url_1()));
        picitemdata.setSmall_pic(AppUrls.getImageCoverUrl(cbpidata.getPic_url_2()));
        picitemdata.setPic_width(cbpidata.getPic_width());
        picitemdata.setPic_height(cbpidata.getPic_height());
        picitemdata.setUser_id(cbpidata.getUser_id());
        picitemdata.setUser_nickname(cbpidata.getUser_nickname());
        picitemdata.setUser_pic(AppUrls.getAvatarCoverUrl(cbpidata.getUser_pic()));
        picitemdata.setHot(cbpidata.getHot());
        picitemdata.setIs_praise(cbpidata.getIs_hot()!=0);
        picitemdata.setPic_size(cbpidata.getPic_size());
        picitemdata.setPic_tags(cbpidata.getPic_tags());
        picitemdata.setIs_hot(cbpidata.getIs_hot());

        return  picitemdata;
    }

    /**
     * A null list gives null and an empty list gives an empty ArrayList. Null entries are dropped,
     * so the result can be shorter than the input while keeping source order.
     */
    public static ArrayList<UiPicItemData> changeDatas(List<CbSinglePicData> cb_pic_data_arr){
        if(null == cb_pic_data_arr)return null;

        ArrayList<UiPicItemData> ui_pic_data_arr = new ArrayList<>();

        for(CbSinglePicData cb_pic_data : cb_pic_data_arr){
            UiPicItemData ui_pic_data = changeData(cb_pic_data);
            if(null!=ui_pic_data){
                ui_pic_data_arr.add(ui_pic_data);
            }
        }

        return  ui_pic_data_arr;
    }

    /**
     * Works like the one-argument form, but every kept item gets the same topic id. For example,
     * three entries with one null and id "t1" give two items, both with topic_id "t1".
     */
    public static ArrayList<UiPicItemData> changeDatas(List<CbSinglePicData> cb_pic_data_arr,String id){
        if(null == cb_pic_data_arr)return null;

        ArrayList<UiPicItemData> ui_pic_data_arr = new ArrayList<>();

        for(CbSinglePicData cb_pic_data : cb_pic_data_arr){
            UiPicItemData ui_pic_data = changeData(cb_pic_data,id);
            if(null!=ui_pic_data){
                ui_pic_data_arr.add(ui_pic_data);
            }
        }

        return  ui_pic_data_arr;
    }

    /**
     * Checks the result rather than the input, so a null record returns null without touching the
     * id. A null id is passed to setTopic_id as is.
     */
    public static UiPicItemData changeData(CbSinglePicData cbpidata,String id){
        UiPicItemData picitemdata = changeData(cbpidata);
        if(null!=picitemdata)
            picitemdata.setTopic_id(id);
        return picitemdata;
    }
}
