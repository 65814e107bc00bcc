/*
 * Chapter record with purchase, charge, count, update-time and sequence fields, plus static
 * converters that turn one record or a list into UiStoryChapterData. Each converted chapter is
 * tagged with the caller's story id and passed through StoryDataManager.cacheChapter. Callers
 * receive the object that cacheChapter returns.
 */
package com.beltetec.czklibrary.data.cbentity;

import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class CbStoryChapterData {
    private boolean purchased;
    private String id;
    private String name;
    private boolean charges;
    private int numberOfSB;
    private long updated;
    private int sequence;

    public boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCharges() {
        return charges;
    }

    public void setCharges(boolean charges) {
        this.charges = charges;
    }

    public int getNumberOfSB() {
        return numberOfSB;
    }

    public void setNumberOfSB(int numberOfSB) {
        this.numberOfSB = numberOfSB;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }



    /**
     * 转换数据格式;
     */
    public static UiStoryChapterData changeData(CbStoryChapterData data,String storyId) {
        if (data == null) {
            return null;
        }
        UiStoryChapterData re = new UiStoryChapterData();
        re.setId(data.getId());
        re.setName(data.getName());
        // Boolean.TRUE.equals on the autoboxed primitive yields the field's own value, so true
        // stays true and false stays false.
        re.setCharges(Boolean.TRUE.equals(data.getCharges()));
        re.setPurchased(Boolean.TRUE.equals(data.getPurchased()));
        re.setNumberOfSB(data.getNumberOfSB());
        re.setUpdated(data.getUpdated());
        re.setSequence(data.getSequence());
        // The story id comes from the caller, not from the record.
        re.setStory_id(storyId);
        // The object returned by cacheChapter replaces the one just built, so the result may be a
        // different instance from the one filled above.
        re = StoryDataManager.getInstance().cacheChapter(re);
        return re;
    }

    /**
     * 转换数据格式;
     */
    public static List<UiStoryChapterData> changeData(List<CbStoryChapterData> list
                                                        ,String storyId) {
        // A null list returns null rather than an empty list.
        if (list == null) {
            return null;
        }
        List<UiStoryChapterData> re = new ArrayList<>();

        for (CbStoryChapterData data : list) {
            UiStoryChapterData uiStoryChapterData = changeData(data,storyId);
            // Entries that convert to null are dropped, so the result can be shorter than the
            // input; for 5 records with one null element, 4 chapters come back.
            if (uiStoryChapterData != null) {
                re.add(uiStoryChapterData);
            }
        }
        return re;
    }
}
