/*
 * Holds the sort options for story lists; each enum constant carries the key string sent for it.
 */
package com.beltetec.czklibrary.mvp.story.list;

/**
 * 作品列表的读取方式
 */
public class StoryListModel {

    /**
     * 排序: 最新或最热; key 是发给服务器的排序值
     */
    public enum SortType {
        NEW("new"), HOT("hot");

        private final String key;

        SortType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
