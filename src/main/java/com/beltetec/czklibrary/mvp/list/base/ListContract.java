/*
 * Callbacks that a paged list screen implements for the first page and the pages that follow.
 */
package com.beltetec.czklibrary.mvp.list.base;

import java.util.List;

/**
 * 分页列表: 刷新得到第一页, 加载更多追加下一页
 */
public interface ListContract {

    interface ListView<T> {
        void resetData(List<T> data);

        /**
         * Also called with null when no further page is requested, so implementations must handle
         * null.
         */
        void addData(List<T> data);

        void resetDataError(String msg);

        void loadMoreDataError(String msg);

        /**
         * 加载失败; 没有单独处理的界面忽略它
         */
        default void loadError(String msg) {
        }
    }
}
