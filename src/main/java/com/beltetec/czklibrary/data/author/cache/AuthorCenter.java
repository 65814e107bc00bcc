/*
 * Keeps author-editing state for the process: story data keyed by story id and an AuthorModeState
 * per author id, both in ConcurrentHashMaps, plus an edit-rule object built on first use. The
 * shared instance is reached through get(), which takes it from ThemeManager. getOrAddData makes
 * the first object stored for an id the one every later caller receives. getAuthorMode creates a
 * state on first request, and clearAuthorMode removes that state and releases it.
 */
package com.beltetec.czklibrary.data.author.cache;

import android.text.TextUtils;

import com.beltetec.czklibrary.data.author.UiAuthorEditStrict;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.mvp.model.author.AuthorModeState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 作者中心管理**/
@SuppressWarnings("unused,WeakerAccess")
public class AuthorCenter {
    private Map<String, UiAuthorStoryData> mAuthorStoryDataMap;
    private Map<String, AuthorModeState> mAuthorModeMap;

    /*当前使用的作者状态*/
    public AuthorModeState mAuthorMode;

    private UiAuthorEditStrict mEditStrict;

    public AuthorCenter() {
        mAuthorStoryDataMap = new ConcurrentHashMap<>();
        mAuthorModeMap = new ConcurrentHashMap<>();
    }

    /**
     * Returns the stored object when one already exists for data's id and drops the argument;
     * otherwise it stores and returns the argument, so callers must keep using the returned
     * reference.
     */
    public UiAuthorStoryData getOrAddData(UiAuthorStoryData data) {
        if (data == null) {
            return null;
        }
        UiAuthorStoryData uiAuthorStoryData = getData(data.getId());
        if (uiAuthorStoryData == null) {
            mAuthorStoryDataMap.put(data.getId(), data);
        } else {
            data = uiAuthorStoryData;
        }
        return data;
    }

    /**
     * Null or empty ids return null before the map is consulted.
     */
    public UiAuthorStoryData getData(String storyId) {
        if (TextUtils.isEmpty(storyId)) {
            return null;
        }
        return mAuthorStoryDataMap.get(storyId);
    }

    public static AuthorCenter get() {
        return ThemeManager.getInstance().getAuthorCenter();
    }

    /**
     * Creates and stores a fresh state on first request, so the result is never null.
     */
    public AuthorModeState getAuthorMode(String authorId) {
        AuthorModeState authorModeState = mAuthorModeMap.get(authorId);
        if (authorModeState == null) {
            authorModeState = new AuthorModeState();
            mAuthorModeMap.put(authorId, authorModeState);
        }
        return authorModeState;
    }

    /**
     * Release runs only if an entry was present; a later getAuthorMode for the same id builds a
     * new state.
     */
    public void clearAuthorMode(String authorId) {
        AuthorModeState authorModeState = mAuthorModeMap.remove(authorId);
        if (authorModeState != null) {
            authorModeState.release();
        }
    }

    /**
     * The key is the current user id from AuthTokenUtil.
     */
    public AuthorModeState getCur() {
        return getAuthorMode(AuthTokenUtil.getUserId());
    }

    /**
     * Built from UiAuthorEditStrict.getDefault() on the first call and reused on every call after
     * that.
     */
    public UiAuthorEditStrict getEditStrict() {
        if (mEditStrict == null) {
            mEditStrict = UiAuthorEditStrict.getDefault();
        }
        return mEditStrict;
    }
}
