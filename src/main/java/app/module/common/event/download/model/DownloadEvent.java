/*
 * An event whose type string says what changed in the download manager. It carries only the ids
 * needed for that type: none for the two list-wide types, a comic id for a comic's state, and
 * comic id, chapter id and order for a chapter's progress. The constructor is private, so the four
 * factories are the only way to build an event, and each one fixes which fields are set.
 */
package app.module.common.event.download.model;

import com.beltetec.event.Event;

/**
 * An event of the comic download manager: the whole list's state, a deletion, one comic's state
 * or one chapter's progress. Listeners register for the type.
 */
public class DownloadEvent extends Event {

    /**
     * These four strings are the types that listeners register for, so changing a value stops
     * events from reaching listeners registered under the old one.
     */
    public static final String MANAGE_STATE = "REFRESH_MANAGE_STATE";
    public static final String MANAGE_DELETE_STATE = "REFRESH_MANAGE_DELETE_STATE";
    public static final String COMIC_STATE = "REFRESH_COMIC_STATE";
    public static final String COMIC_CHAPTER_STATE = "REFRESH_COMIC_CHAPTER_STATE";

    private final String comicId;
    private final String chapterId;
    /**
     * Boxed so it can be null for types that carry no chapter; unboxing it for those types throws
     * NullPointerException.
     */
    private final Integer chapterOrder;

    /**
     * Fields a factory does not supply stay null, so getters for the other types return null.
     */
    private DownloadEvent(String type, String comicId, String chapterId, Integer chapterOrder) {
        super(type);
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.chapterOrder = chapterOrder;
    }

    public static DownloadEvent stateChanged() {
        return new DownloadEvent(MANAGE_STATE, null, null, null);
    }

    public static DownloadEvent listChanged() {
        return new DownloadEvent(MANAGE_DELETE_STATE, null, null, null);
    }

    public static DownloadEvent createComicStatusEvent(String comicId) {
        return new DownloadEvent(COMIC_STATE, comicId, null, null);
    }

    public static DownloadEvent createChapterProgressEvent(String comicId, String chapterId, Integer order) {
        return new DownloadEvent(COMIC_CHAPTER_STATE, comicId, chapterId, order);
    }

    public String getComicId() {
        return comicId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public Integer getChapterOrder() {
        return chapterOrder;
    }
}
