package com.beltetec.haoduo.request.data.cbentity;

import java.io.Serializable;
import java.util.List;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

public class CbTrendData implements Serializable, com.beltetec.b.a.b.convert.Changeable<UiPicItemData> {
    private String title;
    private String desc;
    private String cover;
    private long created;
    private int comment_num;
    private int like_num;
    private int pic_num;
    private CbUserData user;
    private String id;
    private List<TagSimpleData> tags;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public long getCreated() {
        return created;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getPic_num() {
        return pic_num;
    }

    public CbUserData getUser() {
        return user;
    }

    public String getId() {
        return id;
    }

    @Override
    public UiPicItemData change() {
        UiPicItemData item = new UiPicItemData();
        item.setTitle(title);
        item.setDesc(desc);
        item.setCover(cover);
        item.setCreateTime(created);
        item.setCommentCount(comment_num);
        item.setLikeCount(like_num);
        item.setPicNum(pic_num);
        item.setSortValue(id);
        item.setTags(tags);
        if (user != null) {
            item.setNickname(user.getUser_nickname());
            item.setVip(user.isIs_vip());
            item.setRelatedInfo(user.change());
        }
        return item;
    }
}
