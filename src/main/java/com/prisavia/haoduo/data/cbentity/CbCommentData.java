/*
 * Holds one comment's ids, author nickname and picture, message text and time, and converts it
 * into UiCommentData objects. changeDatas walks a list and calls changeData for each element, so
 * the avatar rewrite happens in one place for both single and bulk use. Nothing is shared between
 * calls: each call builds new target objects and only reads the source.
 */
package com.prisavia.haoduo.data.cbentity;

import com.beltetec.config.AppUrls;
import com.prisavia.haoduo.data.uidata.UiCommentData;

import java.util.ArrayList;
import java.util.List;

public class CbCommentData {
    private String id;
    private String topic_id;
    private String user_id;
    private String user_nickname;
    private String user_pic;
    private String comment_msg;
    /**
     * Kept as a long and copied as is; this class applies no unit, zone or formatting to it, so
     * whatever scale the source uses reaches UiCommentData unchanged.
     */
    private long comment_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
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

    public String getComment_msg() {
        return comment_msg;
    }

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }

    public long getComment_time() {
        return comment_time;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    /**
     * Returns null for null input. Every field is copied as is except user_pic, which goes through
     * AppUrls.getAvatarCoverUrl first.
     */
    public static UiCommentData changeData(CbCommentData cb_comment_data){
        if(null==cb_comment_data) return null;

        UiCommentData  ui_comment_data = new UiCommentData();
        ui_comment_data.setId(cb_comment_data.getId());
        ui_comment_data.setTopic_id(cb_comment_data.getTopic_id());
        ui_comment_data.setUser_id(cb_comment_data.getUser_id());
        ui_comment_data.setComment_msg(cb_comment_data.getComment_msg());
        ui_comment_data.setComment_time(cb_comment_data.getComment_time());
        ui_comment_data.setUser_nickname(cb_comment_data.getUser_nickname());
        // The avatar takes AppUrls.getAvatarCoverUrl, not the AppUrls.getImageCoverUrl used for topic and picture URLs elsewhere in this
        // package; keep that split when adding image fields.
        ui_comment_data.setUser_pic(AppUrls.getAvatarCoverUrl(cb_comment_data.getUser_pic()));

        return ui_comment_data;
    }

    /**
     * Returns null only when the list itself is null; an empty list gives a new empty ArrayList.
     * Null elements are dropped because changeData returns null for them, so a source list [a,
     * null, b] yields two items in the same order, and result indexes can differ from source
     * indexes.
     */
    public static ArrayList<UiCommentData> changeDatas(List<CbCommentData> cb_comment_data_arr){
        if(null == cb_comment_data_arr)return null;

        ArrayList<UiCommentData> ui_comment_datas = new ArrayList<>();

        for(CbCommentData cb_comment_data : cb_comment_data_arr){
            UiCommentData ui_comment_data = changeData(cb_comment_data);
            if(null!=ui_comment_data)
            ui_comment_datas.add(ui_comment_data);
        }

        return  ui_comment_datas;
    }
}
