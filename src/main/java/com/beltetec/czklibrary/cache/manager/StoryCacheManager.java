/*
 * Keeps local JSON copies of stories with their reading records, each user's auto-order flags,
 * search history and collected story ids, all in one directory on external storage. Each of the
 * four nested caches reads its file only on first access and then keeps the data in memory. After
 * every change it rewrites the whole file through the shared read and write helpers, with
 * synchronized methods locking each cache separately. Reading history is not stored on its own:
 * getHistory derives it from cached stories whose last read time is set.
 */
package com.beltetec.czklibrary.cache.manager;

import android.os.Environment;
import android.text.TextUtils;

import com.beltetec.czklibrary.data.uidata.SearchHistoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存: 作品数据与阅读记录, 以及各用户的自动订阅设置; 存为 JSON 文件
 */
public class StoryCacheManager {

    /**
     * Created on the first getInstance call, which also fixes the directory.
     */
    private static StoryCacheManager instance;

    private final StoryCache storyCache;
    private final UserCache userCache;
    private final SearchCache searchCache;
    private final CollectCache collectCache;

    /**
     * Only file paths are set here; no file is read until a cache is first used.
     */
    private StoryCacheManager(File dir) {
        collectCache = new CollectCache(new File(dir, "collect.json"));
        storyCache = new StoryCache(new File(dir, "stories.json"));
        userCache = new UserCache(new File(dir, "user.json"));
        searchCache = new SearchCache(new File(dir, "search.json"));
    }

    public static synchronized StoryCacheManager getInstance() {
        if (instance == null) {
            // The czk/data folder under the external storage root; write creates it when the first
            // file is saved.
            instance = new StoryCacheManager(new File(Environment.getExternalStorageDirectory(), "czk/data"));
        }
        return instance;
    }

    public StoryCache getStoryCache() {
        return storyCache;
    }

    public UserCache getUserCache() {
        return userCache;
    }

    public SearchCache getSearchCache() {
        return searchCache;
    }

    public CollectCache getCollectCache() {
        return collectCache;
    }

    public void save(UiStoryData story) {
        storyCache.save(story);
    }

    /**
     * 记下阅读到的章节序号与时间
     */
    public void saveReadRecord(UiStoryData story, int sequence) {
        if (story == null) {
            return;
        }
        // The passed story is changed in place before it is stored, so the caller's object sees
        // the new sequence and time too.
        story.setLast_read_seq(sequence);
        story.setLast_read_time(System.currentTimeMillis());
        storyCache.save(story);
    }

    /**
     * 最近读过的作品, 没有阅读记录时为 null
     */
    public UiStoryData getLastReadStory() {
        // Sorting puts the story with the greatest read time at index 0.
        List<UiStoryData> history = getHistory();
        return history.isEmpty() ? null : history.get(0);
    }

    /**
     * 读过的作品, 最近读的在前
     */
    public List<UiStoryData> getHistory() {
        List<UiStoryData> list = new ArrayList<>();
        for (UiStoryData story : storyCache.all()) {
            // A read time of 0 or less marks a story that was cached but never read, so it is left
            // out.
            if (story.getLast_read_time() > 0) {
                list.add(story);
            }
        }
        Collections.sort(list, new Comparator<UiStoryData>() {
            @Override
            public int compare(UiStoryData a, UiStoryData b) {
                // The arguments are reversed so the newest comes first: read times 100, 300 and
                // 200 come out as 300, 200, 100.
                return Long.compare(b.getLast_read_time(), a.getLast_read_time());
            }
        });
        return list;
    }

    /**
     * Returns null both when the file is missing and when it cannot be read or parsed; each cache
     * then starts empty.
     */
    static <T> T read(File file, Type type) {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates missing parent directories and overwrites the whole file; an error is only printed,
     * so memory keeps the change while the file may stay unchanged or be incomplete.
     */
    static void write(File file, Object data) {
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(data, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品缓存, 以 id 为键
     */
    public static class StoryCache {
        private final File file;
        private Map<String, UiStoryData> stories;

        StoryCache(File file) {
            this.file = file;
        }

        private synchronized Map<String, UiStoryData> map() {
            if (stories == null) {
                // A LinkedHashMap keeps insertion order, so all() lists stories in the order they
                // were first saved; saving an existing id replaces the story without moving it.
                Map<String, UiStoryData> saved = read(file, new TypeToken<LinkedHashMap<String, UiStoryData>>() {
                }.getType());
                stories = saved == null ? new LinkedHashMap<String, UiStoryData>() : saved;
            }
            return stories;
        }

        public synchronized void save(UiStoryData story) {
            // Stories without an id are ignored, because the id is the map key.
            if (story == null || TextUtils.isEmpty(story.getId())) {
                return;
            }
            map().put(story.getId(), story);
            // stories is non-null here because map() on the line above loaded it.
            write(file, stories);
        }

        public synchronized UiStoryData get(String storyId) {
            return map().get(storyId);
        }

        public synchronized List<UiStoryData> all() {
            // A copy, so callers can sort or change the list without touching the cache.
            return new ArrayList<>(map().values());
        }
    }

    /**
     * 各用户的设置: 作品是否自动订阅
     */
    public static class UserCache {
        private final File file;
        /**
         * Keys take the form userId/storyId, such as u1/s9, so one map holds the flags of every
         * user.
         */
        private Map<String, Boolean> autoOrders;

        UserCache(File file) {
            this.file = file;
        }

        private synchronized Map<String, Boolean> map() {
            if (autoOrders == null) {
                Map<String, Boolean> saved = read(file, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
                autoOrders = saved == null ? new HashMap<String, Boolean>() : saved;
            }
            return autoOrders;
        }

        public synchronized boolean isAutoOrder(String userId, String storyId) {
            Boolean auto = map().get(userId + "/" + storyId);
            // A missing key counts as off.
            return auto != null && auto;
        }

        public synchronized void setAutoOrder(String userId, String storyId, boolean auto) {
            map().put(userId + "/" + storyId, auto);
            write(file, autoOrders);
        }

        /**
         * 该用户设为自动订阅的作品 id
         */
        public synchronized List<String> autoOrderStories(String userId) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : map().entrySet()) {
                if (entry.getValue() && entry.getKey().startsWith(userId + "/")) {
                    // The trailing slash keeps user u1 from matching u10/s2; for the key u1/s9,
                    // the id after the prefix is s9.
                    ids.add(entry.getKey().substring(userId.length() + 1));
                }
            }
            return ids;
        }
    }

    /**
     * 搜索记录: 同一关键词只记一次, 再搜时更新时间并加次数
     */
    public static class SearchCache {
        private final File file;
        private List<SearchHistoryData> history;

        SearchCache(File file) {
            this.file = file;
        }

        private synchronized List<SearchHistoryData> list() {
            if (history == null) {
                List<SearchHistoryData> saved = read(file, new TypeToken<ArrayList<SearchHistoryData>>() {
                }.getType());
                history = saved == null ? new ArrayList<SearchHistoryData>() : saved;
            }
            return history;
        }

        public synchronized void add(String keyword) {
            SearchHistoryData found = null;
            for (SearchHistoryData data : list()) {
                // TextUtils.equals also matches null to null, so a null keyword is tracked like
                // any other.
                if (TextUtils.equals(data.getContent(), keyword)) {
                    found = data;
                }
            }
            if (found == null) {
                found = new SearchHistoryData();
                found.setContent(keyword);
                found.setSearch_times(0);
                // history is loaded at this point because list() ran in the loop header above.
                history.add(found);
            }
            // New entries start at 0, so this step makes them 1; a repeat search goes from 1 to 2
            // and gets a new time.
            found.setSearch_times(found.getSearch_times() + 1);
            found.setCreate_time(System.currentTimeMillis());
            write(file, history);
        }

        /**
         * 最近的 size 条, 新的在前
         */
        public synchronized List<SearchHistoryData> latest(int size) {
            List<SearchHistoryData> sorted = new ArrayList<>(list());
            Collections.sort(sorted, new Comparator<SearchHistoryData>() {
                @Override
                public int compare(SearchHistoryData a, SearchHistoryData b) {
                    return Long.compare(b.getCreate_time(), a.getCreate_time());
                }
            });
            // The size is capped at the entry count: with 5 entries, latest(3) gives the 3 newest
            // and latest(10) gives all 5; the result is a new list, not a view.
            return new ArrayList<>(sorted.subList(0, Math.min(size, sorted.size())));
        }

        public synchronized void clear() {
            // Clears memory and writes an empty list, so the file stays valid JSON.
            list().clear();
            write(file, history);
        }
    }

    /**
     * 收藏的作品 id, 最近收藏的在前
     */
    public static class CollectCache {
        private final File file;
        private List<String> ids;

        CollectCache(File file) {
            this.file = file;
        }

        private synchronized List<String> list() {
            if (ids == null) {
                List<String> saved = read(file, new TypeToken<ArrayList<String>>() {
                }.getType());
                ids = saved == null ? new ArrayList<String>() : saved;
            }
            return ids;
        }

        public synchronized boolean isCollected(String storyId) {
            return list().contains(storyId);
        }

        public synchronized void add(String storyId) {
            list().remove(storyId);
            // Removing first keeps ids unique and moves a repeat to the front: adding c to [a, b,
            // c] gives [c, a, b].
            ids.add(0, storyId);
            write(file, ids);
        }

        public synchronized void remove(String storyId) {
            list().remove(storyId);
            // Removing an id that is not in the list still rewrites the file unchanged.
            write(file, ids);
        }

        public synchronized List<String> all() {
            return new ArrayList<>(list());
        }
    }
}
