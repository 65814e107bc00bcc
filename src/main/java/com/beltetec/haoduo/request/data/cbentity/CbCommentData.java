/*
 * Holds one comment as received, with its topic, author id, text, time and author details. The
 * static changeData maps it to a UiCommentData, converting only the author picture through
 * UrlUtils.toAvatarUrl, and changeDatas applies that to a whole list.
 */
package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.lib.core.utils.UrlUtils;
import com.beltetec.haoduo.request.data.uidata.UiCommentData;

import java.util.ArrayList;
import java.util.List;

public class CbCommentData {
    private String id;
    private String topic_id;
    private String user_id;
    private String comment_msg;
    private long comment_time;

    private String user_nickname;
    private String user_pic;
    /**
     * is_vip is read through isIs_vip and passed to UiCommentData via setVip.
     */
    private boolean is_vip;
    private String pic_id;

    /**
     * Returns null for null input; every other field is copied unchanged, including comment_time,
     * whose unit is not interpreted here.
     */
    public static UiCommentData changeData(CbCommentData commentData) {
        if (commentData == null) return null;
        UiCommentData data = new UiCommentData();
        data.setId(commentData.getId());
        data.setTopicId(commentData.getTopic_id());
        data.setUserId(commentData.getUser_id());
        data.setCommentMsg(commentData.getComment_msg());
        data.setCommentTime(commentData.getComment_time());
        data.setUserNickname(commentData.getUser_nickname());
        // Only user_pic is rewritten; pic_id is passed on as a raw id, not turned into a URL.
        data.setUserPic(UrlUtils.toAvatarUrl(commentData.getUser_pic()));
        data.setVip(commentData.isIs_vip());
        data.setPicId(commentData.getPic_id());
        return data;
    }

    /**
     * A null list yields null, while an empty list yields a new empty list; null elements are
     * dropped because changeData returns null for them, so [a, null, b] gives two items in the
     * same order.
     */
    public static ArrayList<UiCommentData> changeDatas(List<CbCommentData> cbCommentDatas) {
        if (cbCommentDatas == null) return null;
        ArrayList<UiCommentData> uiList = new ArrayList<>();
        for (CbCommentData cbData : cbCommentDatas) {
            UiCommentData uiCommentData = changeData(cbData);
            if (uiCommentData != null) {
                uiList.add(uiCommentData);
            }
        }
        return uiList;
    }

    public String getComment_msg() {
        return comment_msg;
    }

    public long getComment_time() {
        return comment_time;
    }

    public String getId() {
        return id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public String getTopic_id() {
        return topic_id;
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

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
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
