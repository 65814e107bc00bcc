/*
 * Holds app-wide, in-memory tables keyed by id: comic data, one chapter model per comic, and
 * comment loaders keyed by comment, chapter or comic id. Each getter checks its map first. Only on
 * a miss does it read the database repository or build a new object, which it then stores so later
 * calls get the same instance. The single instance comes from AppManager, so all callers share
 * these maps for as long as that manager keeps it.
 */
package app.cache;

import android.text.TextUtils;

import comic.hddm.request.data.uidata.ComicObjData;

import app.core.AppManager;
import app.data.list.ComicChapterModel;
import app.data.list.CommentListLoader;
import app.db.repo.RepoBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一缓存管理器
 */
public class CacheManager {
    /**
     * ConcurrentHashMap lets IO threads and the main thread read and put at the same time; no
     * method of this class removes entries.
     */
    private Map<String, ComicObjData> comicCache = new ConcurrentHashMap<>();
    private Map<String, ComicChapterModel> chapterCache = new ConcurrentHashMap<>();

    private Map<String, CommentListLoader> commentCache = new ConcurrentHashMap<>();

    private Map<String, CommentListLoader> commentByPageCache = new ConcurrentHashMap<>();

    private Map<String, CommentListLoader> commentByIdCache = new ConcurrentHashMap<>();

    /**
     * 获取缓存管理器实例
     */
    public static CacheManager getInstance() {
        return AppManager.getInstance().getCacheManager();
    }


    /**
     * 加载漫画
     */
    public ComicObjData loadComic(String comicId) {
        // Memory is checked first and the repository only on a miss; only a non-null result is
        // stored, so a comic absent from the database is looked up again on every call.
        ComicObjData c = getCachedComic(comicId);
        if (c == null) {
            c = RepoBase.comicRepo().findById(comicId);
            if (c != null) {
                comicCache.put(comicId, c);
            }
        }
        return c;
    }

    public CommentListLoader getComment(String comicId, String chapterId, String commentId) {
        // The most specific non-empty key wins: a comment id selects a per-comment loader, else a
        // chapter id a per-chapter loader, else the comic id a per-comic loader; e.g. (c1, ch2,
        // empty) returns the loader stored under ch2.
        if (!TextUtils.isEmpty(commentId)) {
            CommentListLoader commentListLoader = commentByIdCache.get(commentId);
            if (commentListLoader == null) {
                commentListLoader = new CommentListLoader(comicId, chapterId, commentId);
                commentByIdCache.put(commentId, commentListLoader);
            }
            return commentListLoader;
        }

        if (!TextUtils.isEmpty(chapterId)) {
            CommentListLoader commentListLoader = commentByPageCache.get(chapterId);
            if (commentListLoader == null) {
                commentListLoader = new CommentListLoader(comicId, chapterId);
                commentByPageCache.put(chapterId, commentListLoader);
            }
            return commentListLoader;
        }

        CommentListLoader commentListLoader = commentCache.get(comicId);
        if (commentListLoader == null) {
            commentListLoader = new CommentListLoader(comicId);
            commentCache.put(comicId, commentListLoader);
        }
        return commentListLoader;
    }

    /**
     * 获取缓存中的漫画
     */
    public ComicObjData getCachedComic(String comicId) {
        return comicCache.get(comicId);
    }

    /**
     * 获取或创建漫画对象
     */
    public ComicObjData getOrCreateComic(String comicId) {
        // Unlike loadComic, this does not return null: when both memory and repository miss, it
        // caches a new ComicObjData that carries only the id.
        ComicObjData comic = loadComic(comicId);
        if (comic == null) {
            comic = new ComicObjData();
            comic.setId(comicId);
            comicCache.put(comicId, comic);
        }
        return comic;
    }

    /**
     * 获取章节管理器
     */
    public ComicChapterModel getChapterModel(String comicId) {

        ComicChapterModel model = getCachedChapterModel(comicId);
        if (model == null) {
            model = new ComicChapterModel(comicId);
            chapterCache.put(comicId, model);

        }
        return model;
    }

    public ComicChapterModel getCachedChapterModel(String comicId) {
        return chapterCache.get(comicId);
    }

}
