package com.beltetec.haoduo.request.data.cbentity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import com.beltetec.lib.core.utils.UrlUtils;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;

public class CbTrendData implements Serializable, com.beltetec.b.a.b.convert.Changeable<UiPicItemData> {
    private String title;
    private String desc;
    private String cover;
    private long created;
    private int comment_num;
    private int like_num;
    private CbUserData user;
    private String id;
    private List<TagSimpleData> tags;
    private String type;//new_pic / anli_pic
    private String pic_url;
    private int pic_width;
    private int pic_height;
    private long pic_size;//图片大小
    private int collect;
    private int hot;
    private List<CbAnliComment> comment;//the picture's newest comments
    private CbAnliComment anli;//for an anli_pic, the followed user's comment that makes the row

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

    public CbUserData getUser() {
        return user;
    }

    public String getId() {
        return id;
    }

    /**
     * The item as the feed row (FeedAdapter) reads it: the picture's address as the detail URL,
     * the time in seconds as the score and the type as the desc; its width, height, counts,
     * collect and size as CbSinglePicData.changeData fills them.
     */
    @Override
    public UiPicItemData change() {
        UiPicItemData item = new UiPicItemData();
        item.setId(id);
        item.setTitle(title);
        item.setDesc(type);
        item.setCover(cover);
        item.setCreateTime(created);
        item.setScore(created);
        item.setPicWidth(pic_width);
        item.setPicHeight(pic_height);
        item.setCommentCount(comment_num);
        item.setLikeCount(like_num);
        item.setCollect(collect);
        item.setPicSize(pic_size);
        item.setCollectCount(collect);
        item.setReadCount(hot);
        item.setSortValue(id);
        item.setTags(tags);
        item.setDetailUrl(UrlUtils.toDetailUrl(pic_url));
        item.setImageUrl(UrlUtils.toImageUrl(pic_url));
        item.setCoverUrl(UrlUtils.toCoverUrl(pic_url));
        item.setDetailUrl(UrlUtils.toDetailUrl(pic_url));
        item.setComments(anli != null ? Collections.singletonList(anli) : comment);
        if (user != null) {
            UserState uploader = user.change();
            item.setVip(user.isIs_vip());
            item.setUser(uploader);
            item.setRelatedInfo(anli != null ? anli.getUser().change() : uploader);
        }
        return item;
    }
}
