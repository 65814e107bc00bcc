/*
 * Story record with author, cover, status, counters, categories and tags, plus static converters
 * into UiStoryData. changeData fills the UiStoryData that StoryDataManager returns for the story
 * id and formats the avatar and cover image references through ImageFormatUtil. It then scales
 * four counters by multipliers from the AppConfigManager main config and saves the result through
 * StoryCacheManager's story cache. The list form converts each entry and keeps only non-null
 * results, so passing hasChapter true filters out stories without chapters. getTimesData holds the
 * scaling rule the counters share.
 */
package com.beltetec.czklibrary.data.cbentity;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.image.DefaultImages;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.update.cbdata.ImageFormatUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class CbStoryData {
    private String id;
    private String authorId;
    private String authorName;
    private String authorAvatar;
    private String name;
    private String description;
    private String resource;
    private long updated;
    private boolean finished;
    private boolean published;
    private boolean charges;

    private int numberOfChapter;
    private int numberOfSB;
    private List<CbCateChildren> categories;
    private List<String> tags;

    /**
     * Starts at 0 and stays there unless set.
     */
    private int price = 0;

    private int stars;
    private int danmakus;
    private int likes;
    private int reads;
    /**
     * rewards and ptrs are copied to UiStoryData unscaled, unlike the four int counters above.
     */
    private long rewards;
    private long ptrs;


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

    public List<CbCateChildren> getCategories() {
        return categories;
    }

    public void setCategories(List<CbCateChildren> categories) {
        this.categories = categories;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public int getReads() {
        return reads;
    }

    public void setReads(int reads) {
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

    /**
     * 转换数据格式;
     */
    public static UiStoryData changeData(CbStoryData data,boolean hasChapter) {
        if (data == null) {
            return null;
        }

        // With hasChapter true, a story whose numberOfChapter is 0 or negative is skipped and null
        // is returned; with false, every non-null record is converted.
        if (hasChapter){
            if (data.getNumberOfChapter() < 1) {//没有分章，则不添加
                return null;
            }
        }

        // Fields are written onto the object StoryDataManager returns for this id rather than onto
        // a new one, so later lookups through the manager see these values.
        UiStoryData re = StoryDataManager.getInstance().getStory(data.getId());

        re.setAuthorId(data.getAuthorId());
        String authorAvatar = data.getAuthorAvatar();



        re.setAuthorName(data.getAuthorName());
        // The avatar is formatted as the user-cover image kind, while the author name is copied as
        // it is.
        re.setAuthorAvatar(ImageFormatUtil.format(authorAvatar, ImageFormatUtil.USER_COVER));

        re.setName(data.getName());
        re.setDescription(data.getDescription());

        // The resource first goes through DefaultImages.withDefault and is then formatted twice
        // from that same value: as an opus cover for resource and as a book cover for
        // coverResource.
        String resource = DefaultImages.withDefault(data.getResource());
        re.setResource(ImageFormatUtil.format(resource, ImageFormatUtil.OPUS_COVER));
        re.setCoverResource(ImageFormatUtil.format(resource, ImageFormatUtil.BOOK_COVER));

        re.setCategories(data.getCategories());

        re.setUpdated(data.getUpdated());
        re.setFinished(data.isFinished());
        re.setPublished(data.isPublished());
        re.setCharges(data.isCharges());
        re.setScore(data.getScore());
        re.setPrice(data.getPrice());

        re.setNumberOfChapter(data.getNumberOfChapter());
        re.setNumberOfSB(data.getNumberOfSB());
        re.setTags(data.getTags());

        //stars,danmakus,likes,reads,rewards,ptrs
        re.setStars(getTimesData(data.getStars(), AppConfigManager.getInstance().getConfig().getMain().getStars_num()));
        // Each shown counter, stars above and danmakus, likes and reads here, is the raw count
        // times its own config multiplier through getTimesData.
        re.setDanmakus(getTimesData(data.getDanmakus(), AppConfigManager.getInstance().getConfig().getMain().getDanmakus_num()));
        re.setLikes(getTimesData(data.getLikes(), AppConfigManager.getInstance().getConfig().getMain().getLike_num()));
        re.setReads(getTimesData(data.getReads(), AppConfigManager.getInstance().getConfig().getMain().getReads_num()));

        re.setRewards(data.getRewards());
        re.setPtrs(data.getPtrs());

        // The filled object is saved to the story cache before it is returned.
        StoryCacheManager.getInstance().getStoryCache().save(re);
        return re;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Read through getScore and copied to the UI object in changeData.
     */
    private int score;

    //将列表的数据转成POJO.
    public static List<UiStoryData> changeData(List<CbStoryData> list, boolean hasChapter) {
        // A null list yields null, not an empty list.
        if (list == null) {
            return null;
        }
        List<UiStoryData> re = new ArrayList<>();

        for (CbStoryData data : list) {
            UiStoryData hotStoryUiData = changeData(data, hasChapter);
            // Null results from skipped or null entries are left out; for 4 stories where one has
            // no chapters and hasChapter is true, 3 come back.
            if (hotStoryUiData != null) {
                re.add(hotStoryUiData);
            }
        }
        return re;
    }

    /**
     * A negative multiplier leaves the count unchanged; otherwise the product is cast to int,
     * which truncates toward zero. With source 7 and times 1.5 the result is 10, times -1 returns
     * 7, and times 0 returns 0.
     */
    public static int getTimesData(int source, float times) {
        if (times < 0) {
            return source;
        }
        return (int) (source * times);
    }
}
