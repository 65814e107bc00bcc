/*
 * Callbacks for the resource library screen: page 0 arrives through resetData, later pages through
 * addData, category lists through resetTypeData, and each kind of failure comes with its message.
 */
package com.beltetec.czklibrary.mvp.res;

import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeData;

import java.util.List;

/**
 * 资源库界面
 */
public interface ResView {

    interface DataListener {
        void loadError(String msg);

        void resetData(List<UiAuthorResData> datas);

        void addData(List<UiAuthorResData> datas);

        void resetTypeData(List<UiAuthorResTypeData> datas);

        void getTypeDataError(String msg);
    }
}
