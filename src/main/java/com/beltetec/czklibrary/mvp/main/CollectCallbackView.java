/*
 * Callback for a collection list: resetData delivers the loaded stories, loadError a failure
 * message.
 */
package com.beltetec.czklibrary.mvp.main;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.List;

/**
 * 收藏列表的结果
 */
public interface CollectCallbackView {

    interface Callback {
        void resetData(List<UiStoryData> list);

        void loadError(String msg);
    }
}
