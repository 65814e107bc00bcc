/*
 * Holds everything screens show about one story: author fields, text and image resources,
 * categories, flags, counters, price and score, plus the local reading state in hasRead,
 * last_read_seq and last_read_time. StoryDataManager keeps one instance per id and saves it to the
 * story cache, so a change made through a setter is seen by every holder of that object. Every
 * field is plain data read and written through accessors with no checks.
 */
package com.beltetec.czklibrary.data.uidata;

import com.beltetec.czklibrary.data.cbentity.CbCateChildren;

import java.util.List;

/**
 * 作品(故事)的界面数据, 由 CbStoryData.changeData 填写, 并带有本地的阅读记录
 */
public class UiStoryData {
    private String id;
    /**
     * Author details are stored as three flat string fields, all null until set.
     */
    private String authorId;
    private String authorName;
    private String authorAvatar;
    private String name;
    private String description;
    private String resource;
    /**
     * resource and coverResource are separate strings set independently; nothing here derives one
     * from the other.
     */
    private String coverResource;
    /**
     * Stored and returned as the same list reference passed to setCategories.
     */
    private List<CbCateChildren> categories;
    /**
     * 0 until set; no unit is fixed in this class.
     */
    private long updated;
    private boolean finished;
    private boolean published;
    private boolean charges;
    private int score;
    /**
     * The int counters and price default to 0 when not set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int price;
    private int numberOfChapter;
    private int numberOfSB;
    private List<String> tags;
    private int stars;
    private int danmakus;
    private int likes;
    /**
     * reads is a boxed Integer, unlike the other counters, so it can be null; unboxing a null into
     * an int throws NullPointerException.
     */
    private Integer reads;
    private long rewards;
    private long ptrs;
    /**
     * Both flags default to false and are exposed through get-prefixed accessors rather than
     * is-prefixed ones.
     */
    private boolean hasPraise;
    private boolean hasRead;
    /**
     * Boxed like reads, so it is null when no sequence was set; code doing arithmetic on it must
     * check first.
     */
    private Integer last_read_seq;
    /**
     * Stays 0 until setLast_read_time is called.
     */
    private long last_read_time;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getCoverResource() {
        return coverResource;
    }

    public void setCoverResource(String coverResource) {
        this.coverResource = coverResource;
    }

    public List<CbCateChildren> getCategories() {
        return categories;
    }

    public void setCategories(List<CbCateChildren> categories) {
        this.categories = categories;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isCharges() {
        return charges;
    }

    public void setCharges(boolean charges) {
        this.charges = charges;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNumberOfChapter() {
        return numberOfChapter;
    }

    public void setNumberOfChapter(int numberOfChapter) {
        this.numberOfChapter = numberOfChapter;
    }

    public int getNumberOfSB() {
        return numberOfSB;
    }

    public void setNumberOfSB(int numberOfSB) {
        this.numberOfSB = numberOfSB;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getDanmakus() {
        return danmakus;
    }

    public void setDanmakus(int danmakus) {
        this.danmakus = danmakus;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public Integer getReads() {
        return reads;
    }

    public void setReads(Integer reads) {
        this.reads = reads;
    }

    public long getRewards() {
        return rewards;
    }

    public void setRewards(long rewards) {
        this.rewards = rewards;
    }

    public long getPtrs() {
        return ptrs;
    }

    public void setPtrs(long ptrs) {
        this.ptrs = ptrs;
    }

    public boolean getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public Integer getLast_read_seq() {
        return last_read_seq;
    }

    public void setLast_read_seq(Integer last_read_seq) {
        this.last_read_seq = last_read_seq;
    }

    public long getLast_read_time() {
        return last_read_time;
    }

    public void setLast_read_time(long last_read_time) {
        this.last_read_time = last_read_time;
    }
}
