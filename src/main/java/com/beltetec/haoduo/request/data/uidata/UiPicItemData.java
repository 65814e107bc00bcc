/*
 * Mutable holder for one picture item, filled field by field through setters and passed between
 * Android components as a Parcelable. Besides counts, times, URLs and status, it can carry tags,
 * comments, UserState references and an arbitrary extra object; when extra is an ExtraInfo,
 * getLink exposes that entry's url. Only some of the fields cross a parcel: writeToParcel writes
 * them, and the protected Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.beltetec.haoduo.request.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;

import java.util.List;

public class UiPicItemData implements Parcelable {
    /**
     * sortValue starts at "0", the other strings here at "" and the counters at 0, so unset values
     * read as zero or empty, not null. The fields declared further down (id, imageUrl, user and
     * the rest) have no initializer and start null or 0.
     */
    private String sortValue = "0";
    private String detailUrl = "";
    private String picUrl = "";
    private String cover = "";
    private int commentCount = 0;
    private int likeCount = 0;
    private long collectCount = 0;
    private long readCount = 0;
    private int picNum = 0;
    private int replyCount = 0;
    private int shareCount=0;
    private long createTime=0;//创建时间
    private long updateTime=0;//更新时间
    private long uploadTime=0;//上传时间
    private String title="";//标题
    private String status="0";//状态
    private boolean vip = false;
    private String desc="";//描述
    private long score = 0;

    public UserState getRelatedInfo() {
        return relatedInfo;
    }

    public void setRelatedInfo(UserState relatedInfo) {
        this.relatedInfo = relatedInfo;
    }

    public UserState getBagInfo() {
        return bagInfo;
    }

    public void setBagInfo(UserState bagInfo) {
        this.bagInfo = bagInfo;
    }

    private UserState bagInfo;
    private UserState  relatedInfo;

    private List<TagSimpleData> tags;
    /**
     * extra is public, so it can be read or replaced directly as well as through setExtra and
     * getExtra; getLink decides by its runtime type.
     */
    public Object extra;

    private List<CbAnliComment> comments;

    public UiPicItemData() {
    }

    /**
     * Returns this so the call can be chained onto construction, as in new
     * UiPicItemData().setExtra(info).
     */
    public UiPicItemData setExtra(Object obj){
        this.extra=obj;
        return this;
    }

    public void setComments(List<CbAnliComment> comments) {
        this.comments = comments;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCollectCount(long collectCount) {
        this.collectCount = collectCount;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<CbAnliComment> getComments() {
        return comments;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReadCount() {
        return readCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getCover() {
        return cover;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCollectCount() {
        return collectCount;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setTags(List<TagSimpleData> tags) {
        this.tags = tags;
    }

    public long getScore() {
        return score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public int getPicNum() {
        return picNum;
    }

    public Object getExtra() {
        return extra;
    }

    /** The link of a promotion row (its extra is an ExtraInfo); null for a picture. */
    public String getLink() {
        return extra instanceof ExtraInfo ? ((ExtraInfo) extra).getUrl() : null;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<TagSimpleData> getTags() {
        return tags;
    }

    public void setReserved(String reserved) {

    }


    private String id;
    private String imageUrl;
    private int picWidth;
    private int picHeight;
    private int likes;
    private int dislikes;
    private long datetime;
    private UserState user;
    /**
     * collect is a separate int field from collectCount, and likes is separate from likeCount;
     * setting one leaves the other unchanged.
     */
    private int collect;
    private boolean selected;
    private long picSize;
    private String picTags;
    private String sourceUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The cover (thumbnail) URL is held in picUrl, the slot the list and browser screens read. */
    public String getCoverUrl() {
        return picUrl;
    }

    /**
     * Writes the same field as setPicUrl, so whichever of the two runs last decides what getPicUrl
     * and getCoverUrl both return.
     */
    public void setCoverUrl(String coverUrl) {
        this.picUrl = coverUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public UserState getUser() {
        return user;
    }

    public void setUser(UserState user) {
        this.user = user;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getPicSize() {
        return picSize;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public String getPicTags() {
        return picTags;
    }

    public void setPicTags(String picTags) {
        this.picTags = picTags;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * This overload takes a count: setComments(5) writes commentCount, the same field as
     * setCommentCount, while setComments(list) stores the comment list.
     */
    public void setComments(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Stores the list in the same field as setComments(List).
     */
    public void setComment(List<CbAnliComment> comments) {
        this.comments = comments;
    }

    /**
     * Android calls CREATOR to rebuild objects from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<UiPicItemData> CREATOR = new Creator<UiPicItemData>() {
        @Override
        public UiPicItemData createFromParcel(Parcel in) {
            return new UiPicItemData(in);
        }

        @Override
        public UiPicItemData[] newArray(int size) {
            return new UiPicItemData[size];
        }
    };


    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortValue);
        dest.writeString(detailUrl);
        dest.writeString(picUrl);
        dest.writeString(cover);
        dest.writeInt(commentCount);
        dest.writeInt(likeCount);
        dest.writeInt(picNum);
        dest.writeInt(replyCount);
        dest.writeInt(shareCount);
        dest.writeLong(collectCount);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeLong(uploadTime);
        dest.writeString(title);
        dest.writeString(status);
        // vip goes out as one byte, 1 or 0.
        dest.writeByte(vip ? (byte) 1 : (byte) 0);
        dest.writeString(id);
        dest.writeString(imageUrl);
    }

    /**
     * Field initializers run before these reads, so fields absent from the parcel come back with
     * their declared defaults: desc "", score 0, readCount 0, references null.
     */
    protected UiPicItemData(Parcel in) {
        sortValue = in.readString();
        detailUrl = in.readString();
        picUrl = in.readString();
        cover = in.readString();
        commentCount = in.readInt();
        likeCount = in.readInt();
        picNum = in.readInt();
        replyCount = in.readInt();
        shareCount = in.readInt();
        collectCount = in.readLong();
        createTime = in.readLong();
        updateTime = in.readLong();
        uploadTime = in.readLong();
        title = in.readString();
        status = in.readString();
        // Any non-zero byte reads back as true.
        vip = in.readByte() != 0;
        id = in.readString();
        imageUrl = in.readString();
    }
}
