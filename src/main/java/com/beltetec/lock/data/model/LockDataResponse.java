/*
 * Holds a parsed reply whose data wraps items, each with a filePath that LockFileManager turns
 * into a download URL through ImageUrls. Any of the fields stays null when it is not set.
 */
package com.beltetec.lock.data.model;

import java.util.List;

/**
 * 负载为锁屏图片列表的 API 返回结构。
 */
public class LockDataResponse {
    private LockData data;

    public LockData getData() {
        return data;
    }

    public static class LockData {
        private List<LockDataResponse.LockData.FileItem> items;

        public List<LockDataResponse.LockData.FileItem> getItems() {
            return items;
        }

        public static class FileItem {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
