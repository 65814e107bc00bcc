/*
 * Holds one picture as received and converts it into UiPicItemData for display. changeData either
 * reuses the object PicCache returns for the picture id or builds a new one, derives image, cover
 * and detail URLs from pic_url, copies counts, size and tags, and converts the uploader through
 * ChangeUtils. The changeDatas overloads apply this to lists, and the s_url variants also record a
 * source URL.
 */
package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.app.cache.topic.PicCache;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.lib.core.utils.UrlUtils;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;

import java.util.ArrayList;
import java.util.List;

public class CbSinglePicData {

    private String id;//美图id
    private int likes = 0;//点赞数
    private int dislikes = 0;//踩数
    /**
     * likes, dislikes, score and datetime start at 0, so a payload without them converts to zero
     * values.
     */
    private int score = 0;
    private int collect;//收藏数
    private long datetime = 0;//创建时间
    private CbUserData user;//用户
    /**
     * pic_tags is a single string passed on unchanged, separate from the structured tags list.
     */
    private String pic_tags;
    private String pic_url;
    private int pic_width;
    private int pic_height;
    private int comments;//评论数
    private long pic_size;//图片大小

    private List<TagSimpleData> tags;
    private List<CbAnliComment> comment;

    public static UiPicItemData changeData(CbSinglePicData cbSinglePicData) {
        // Defaults needCache to true, so this overload always goes through PicCache.
        return changeData(cbSinglePicData, true);
    }

    public static UiPicItemData changeData(CbSinglePicData cbSinglePicData, boolean needCache) {
        if (cbSinglePicData == null) return null;
        UiPicItemData uiPicData;
        // With needCache the object comes from PicCache.getOrCreatePic for the id and every field
        // below is written onto it, while id is not set here; without it a fresh object gets the
        // id. Fields skipped below, such as user when it is absent, keep whatever the returned
        // object already held.
        if (needCache) {
            uiPicData = PicCache.getInstance().getOrCreatePic(cbSinglePicData.getId());
        } else {
            uiPicData = new UiPicItemData();
            uiPicData.setId(cbSinglePicData.getId());
        }

        // All three URLs come from the same raw pic_url through different UrlUtils helpers.
        String old_url = cbSinglePicData.getPic_url();
        uiPicData.setImageUrl(UrlUtils.toImageUrl(old_url));
        uiPicData.setCoverUrl(UrlUtils.toCoverUrl(old_url));
        uiPicData.setDetailUrl(UrlUtils.toDetailUrl(old_url));

        uiPicData.setPicWidth(cbSinglePicData.getPic_width());
        uiPicData.setPicHeight(cbSinglePicData.getPic_height());
        uiPicData.setLikes(cbSinglePicData.getLikes());
        uiPicData.setDislikes(cbSinglePicData.getDislikes());
        uiPicData.setScore(cbSinglePicData.getScore());
        uiPicData.setComments(cbSinglePicData.getComments());
        uiPicData.setDatetime(cbSinglePicData.getDatetime());
        // A null result from changeOrNull leaves the user and related info fields of this object
        // untouched.
        UserState userState = ChangeUtils.changeOrNull(cbSinglePicData.getUser());
        if (userState != null) {
            // The display picture is filled from the user's own picture before the state is
            // attached to both fields.
            userState.setDisplayPic(userState.getUserPic());
            uiPicData.setUser(userState);
            uiPicData.setRelatedInfo(userState); // where the game tab's Roam reads the uploader
        }
        uiPicData.setCollect(cbSinglePicData.getCollect());
        // Selection is reset to false on every conversion, including when a cached object is
        // reused.
        uiPicData.setSelected(false);
        uiPicData.setPicSize(cbSinglePicData.getPic_size());
        uiPicData.setPicTags(cbSinglePicData.getPic_tags());

        // tags and comment are handed to the setters as the getters return them, without
        // conversion here.
        uiPicData.setTags(cbSinglePicData.getTags());
        uiPicData.setComment(cbSinglePicData.getComment());
        return uiPicData;
    }

    public static ArrayList<UiPicItemData> changeDatas(List<CbSinglePicData> cbSinglePicDatas) {
        return changeDatas(cbSinglePicDatas, true);
    }

    /**
     * A null list yields null; null elements are skipped, so [a, null, b] yields two items in
     * order.
     */
    public static ArrayList<UiPicItemData> changeDatas(List<CbSinglePicData> cbSinglePicDatas, boolean needCache) {
        if (cbSinglePicDatas == null) return null;
        ArrayList<UiPicItemData> uiList = new ArrayList<>();
        for (CbSinglePicData data : cbSinglePicDatas) {
            UiPicItemData uiPicData = changeData(data, needCache);
            if (uiPicData != null) {
                uiList.add(uiPicData);
            }
        }
        return uiList;
    }

    /**
     * Takes no needCache flag: each element goes through changeData(data, s_url), which always
     * uses PicCache, and each result gets s_url as its source URL.
     */
    public static ArrayList<UiPicItemData> changeDatas(List<CbSinglePicData> cbSinglePicDatas, String s_url) {
        if (cbSinglePicDatas == null) return null;
        ArrayList<UiPicItemData> uiList = new ArrayList<>();
        for (CbSinglePicData data : cbSinglePicDatas) {
            UiPicItemData uiPicData = changeData(data, s_url);
            if (uiPicData != null) {
                uiList.add(uiPicData);
            }
        }
        return uiList;
    }

    public static UiPicItemData changeData(CbSinglePicData cbSinglePicData, String s_url) {
        // Goes through the cached path of the one-argument overload and sets the source URL only
        // when the input was non-null.
        UiPicItemData data = changeData(cbSinglePicData);
        if (data != null) {
            data.setSourceUrl(s_url);
        }
        return data;
    }

    public int getCollect() {
        return collect;
    }

    public List<CbAnliComment> getComment() {
        return comment;
    }

    public int getComments() {
        return comments;
    }

    public long getDatetime() {
        return datetime;
    }

    public int getDislikes() {
        return dislikes;
    }

    public String getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }

    public int getPic_height() {
        return pic_height;
    }

    public long getPic_size() {
        return pic_size;
    }

    public String getPic_tags() {
        return pic_tags;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getPic_width() {
        return pic_width;
    }

    public int getScore() {
        return score;
    }

    public List<TagSimpleData> getTags() {
        return tags;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setComment(List<CbAnliComment> comment) {
        this.comment = comment;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPic_height(int pic_height) {
        this.pic_height = pic_height;
    }

    public void setPic_size(long pic_size) {
        this.pic_size = pic_size;
    }

    public void setPic_tags(String pic_tags) {
        this.pic_tags = pic_tags;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPic_width(int pic_width) {
        this.pic_width = pic_width;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTags(List<TagSimpleData> tags) {
        this.tags = tags;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }
}
