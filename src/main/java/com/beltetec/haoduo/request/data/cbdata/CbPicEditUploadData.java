/*
 * Converts upload results into UiPicItemData entries that are fetched from PicCache by id and then
 * have their fields overwritten. changeData builds every image address from pic_url_1 and attaches
 * a new UserState for the uploader. changeDatas runs changeData over a list. The other members
 * only store the parsed fields.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.app.cache.topic.PicCache;
import com.beltetec.config.AppUrls;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;

import java.util.ArrayList;
import java.util.List;

public class CbPicEditUploadData {

    private int hot;
    private String id;
    private int is_hot;
    private boolean is_vip;

    private int pic_height;
    private int pic_size;
    private String pic_tags;

    private String pic_url_1;
    private String pic_url_2;
    private int pic_width;
    private String user_id;
    private String user_nickname;
    private String user_pic;

    /**
     * Returns null for null input. Otherwise it takes the item for this id from PicCache instead
     * of building a new one, then writes each field onto it before returning it.
     */
    public static UiPicItemData changeData(CbPicEditUploadData data){
        if(data==null)
            return null;

        UiPicItemData picItemData = PicCache.getInstance().getOrCreatePic(data.getId());

        // One source address gives three forms: the normal form for the detail view, the cover
        // form for picUrl, and the download form, which is stored as cover.
        String picUrl = data.getPic_url_1();
        picItemData.setDetailUrl(AppUrls.getImageNormalUrl(picUrl));

        picItemData.setPicUrl(AppUrls.getImageCoverUrl(picUrl));
        picItemData.setCover(AppUrls.getImageDownloadUrl(picUrl));
        picItemData.setCommentCount(data.getPic_width());
        picItemData.setLikeCount(data.getPic_height());

        // A new UserState is made on each call. Its region holds the avatar cover address built
        // from user_pic.
        UserState state = new UserState();
        state.setRegion(AppUrls.getAvatarCoverUrl(data.getUser_pic()));
        state.setUserId(data.getUser_id());
        state.setNickname(data.getUser_nickname());
        state.setVip(data.isIs_vip());
        picItemData.setRelatedInfo(state);

        picItemData.setCollectCount(data.getHot());
        // Only an is_hot of exactly 1 sets the flag; 0, 2 or any other value clears it.
        picItemData.setVip(data.getIs_hot()==1);
        picItemData.setCreateTime(data.getPic_size());
        picItemData.setTitle(data.getPic_tags());
        return picItemData;
    }

    /**
     * A null list gives null, and an empty list gives an empty list. Null elements are skipped
     * because changeData returns null for them, so the result can be shorter than the input. The
     * output is a new ArrayList in input order.
     */
    public static List<UiPicItemData> changeDatas(List<CbPicEditUploadData> datas){
        if(datas==null)
            return null;
        ArrayList<UiPicItemData> pics = new ArrayList<>();

        for (CbPicEditUploadData item:datas){
            UiPicItemData data = changeData(item);
            if(data!=null)
                pics.add(data);
        }
        return pics;
    }

    public int getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getPic_height() {
        return pic_height;
    }

    public int getPic_size() {
        return pic_size;
    }

    public String getPic_tags() {
        return pic_tags;
    }

    public String getPic_url_1() {
        return pic_url_1;
    }

    public String getPic_url_2() {
        return pic_url_2;
    }

    public int getPic_width() {
        return pic_width;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setPic_height(int pic_height) {
        this.pic_height = pic_height;
    }

    public void setPic_size(int pic_size) {
        this.pic_size = pic_size;
    }

    public void setPic_tags(String pic_tags) {
        this.pic_tags = pic_tags;
    }

    public void setPic_url_1(String pic_url_1) {
        this.pic_url_1 = pic_url_1;
    }

    public void setPic_url_2(String pic_url_2) {
        this.pic_url_2 = pic_url_2;
    }

    public void setPic_width(int pic_width) {
        this.pic_width = pic_width;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
