package com.beltetec.czklibrary.mvp.main;

/**
 * 承载主碎片的界面
 */
public interface MainHost {

    /**
     * 返回键先交给碎片处理; 返回 true 表示已处理
     */
    interface BackPressHandler {
        boolean handleBackPress();
    }
}
