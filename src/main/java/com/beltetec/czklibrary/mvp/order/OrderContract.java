/*
 * View callback for the auto-order story list: the full list on success, or an error text.
 */
package com.beltetec.czklibrary.mvp.order;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.List;

/**
 * 自动订阅的作品
 */
public interface OrderContract {

    interface OrderView {
        void resetOrderData(List<UiStoryData> listData);

        void resetOrderDataError(String error);
    }
}
