/*
 * Callback contract for a storyboard's danmaku: the view receives a loaded list with a reachMax
 * flag, or the outcome of sending one.
 */
package com.beltetec.czklibrary.mvp.reader.story;

import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.data.uidata.DanmakuContentData;

import java.util.List;

/**
 * 分镜的弹幕: 读取与发送
 */
public interface DanmakuContract {

    interface DanmakuView {
        void addDanmakus(List<CbDanmakuData> list, boolean reachMax);

        void sendDanmakuResultOk(DanmakuContentData data);

        void sendDanmakuResultError(String msg);
    }
}
