package com.beltetec.ads.base;

/**
 * 广告生命周期接口，定义广告生命周期方法
 */
public interface AdLifecycle {

    /**
     * 销毁广告
     */
    void onDestroy();
}
