/*
 * History callbacks: resetData replaces the whole shown list, and loadError reports a failed read.
 */
package com.beltetec.czklibrary.mvp.history;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.List;

/**
 * 阅读记录
 */
public interface HistoryContract {

    interface HistoryView {
        void resetData(List<UiStoryData> data);

        void loadError(String msg);
    }
}
