/*
 * Callbacks that report the outcome of adding a story to, or removing it from, the collection.
 */
package com.beltetec.czklibrary.mvp.collect;

/**
 * 收藏与取消收藏的结果
 */
public interface CollectContract2 {

    interface CollectView {
        void collectOk(String storyId);

        void collectError(String msg);

        void cancelCollectOk(String storyId);

        void cancelCollectError(String msg);
    }
}
