/*
 * Keeps one shared in-memory object per story id, per chapter and per story's ChapterRepo, behind
 * a single eager instance. getStory falls back to StoryCacheManager's story cache and then to a
 * new object holding only the id, and saveStory writes both to memory and to that cache. Chapter
 * repos are discarded whenever the logged-in user differs from the one they were built for, and
 * clearStory drops a story's entries from all three maps.
 */
package com.beltetec.czklibrary.data.manager;

import android.text.TextUtils;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.util.AuthTokenUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的作品与章节: 同一 id 只有一个对象, 各界面共享
 */
public class StoryDataManager {

    private static final StoryDataManager instance = new StoryDataManager();

    private final Map<String, UiStoryData> stories = new ConcurrentHashMap<>();
    /**
     * Keyed as storyId + "/" + chapterId; getChapter, cacheChapter and clearStory all rely on this
     * form.
     */
    private final Map<String, UiStoryChapterData> chapters = new ConcurrentHashMap<>();
    private final Map<String, ChapterRepo> chapterRepos = new ConcurrentHashMap<>();
    /**
     * User id the current repos belong to, or null when nobody was logged in at the last
     * getChapterRepo call.
     */
    private String repoUser;

    private StoryDataManager() {
    }

    public static StoryDataManager getInstance() {
        return instance;
    }

    /**
     * 取作品: 内存中没有时从本地缓存读, 仍没有则新建一个只有 id 的对象
     */
    public synchronized UiStoryData getStory(String storyId) {
        // A null id is stored under the empty key, so all null lookups share one object, whose own
        // id stays null.
        String key = storyId == null ? "" : storyId;
        UiStoryData story = stories.get(key);
        if (story == null) {
            story = StoryCacheManager.getInstance().getStoryCache().get(key);
            if (story == null) {
                story = new UiStoryData();
                story.setId(storyId);
            }
            // Stored whether it came from the cache or was new, so later calls return this same
            // object.
            stories.put(key, story);
        }
        return story;
    }

    /**
     * @return 保存的对象, 与传入的相同 (无 id 时为传入的对象)
     */
    public UiStoryData saveStory(UiStoryData story) {
        // Without an id there is no key, so the object is returned without being stored or cached.
        if (story == null || TextUtils.isEmpty(story.getId())) {
            return story;
        }
        // Replaces any object already held for this id, so later getStory calls return this one.
        stories.put(story.getId(), story);
        StoryCacheManager.getInstance().getStoryCache().save(story);
        return story;
    }

    /**
     * 一部作品的章节, 同一作品共用一个; 换了登录的用户时丢掉上一用户的 (章节的购买状态因人而异)
     */
    public synchronized ChapterRepo getChapterRepo(String storyId) {
        String user = AuthTokenUtil.isLogin() ? AuthTokenUtil.getUserId() : null;
        // For example, logging out after user A turns user into null, which differs from A and
        // clears every repo; logging in as B then clears them again.
        if (!TextUtils.equals(user, repoUser)) {
            chapterRepos.clear();
            repoUser = user;
        }
        String key = storyId == null ? "" : storyId;
        ChapterRepo repo = chapterRepos.get(key);
        if (repo == null) {
            repo = new ChapterRepo(storyId);
            chapterRepos.put(key, repo);
        }
        return repo;
    }

    public void clearStory(String storyId) {
        if (storyId == null) {
            return;
        }
        stories.remove(storyId);
        chapterRepos.remove(storyId);
        // The trailing "/" keeps id 12 from matching keys of story 123. Removing entries while
        // iterating is allowed on a ConcurrentHashMap key set.
        for (String key : chapters.keySet()) {
            if (key.startsWith(storyId + "/")) {
                chapters.remove(key);
            }
        }
    }

    public UiStoryChapterData getChapter(String storyId, String chapterId) {
        return chapters.get(storyId + "/" + chapterId);
    }

    /**
     * 缓存章节: 已有同一章节时更新它并返回已有的对象, 保留其已读标记
     */
    public UiStoryChapterData cacheChapter(UiStoryChapterData chapter) {
        // chapter must not be null, or this line throws NullPointerException; its story id and
        // chapter id form the key.
        String key = chapter.getStory_id() + "/" + chapter.getId();
        UiStoryChapterData old = chapters.get(key);
        if (old == null) {
            chapters.put(key, chapter);
            return chapter;
        }
        // Updating the held object in place keeps every screen that holds it in step; only these
        // six fields change, so all other fields of the old object stay as they were.
        old.setName(chapter.getName());
        old.setCharges(chapter.getCharges());
        old.setPurchased(chapter.getPurchased());
        old.setNumberOfSB(chapter.getNumberOfSB());
        old.setUpdated(chapter.getUpdated());
        old.setSequence(chapter.getSequence());
        return old;
    }
}
