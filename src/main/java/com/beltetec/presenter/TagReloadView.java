package com.beltetec.presenter;

import com.beltetec.app.base.LifecycleListener;

/**
 * 用来获取引用的view
 */
public interface TagReloadView extends LifecycleListener {
    // 重新加载数据
    void reload();
}
