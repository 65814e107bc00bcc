/*
 * Gives ad implementations a shared onDestroy that reports through logEvent, a no-op hook
 * subclasses may override.
 */
package com.beltetec.ads.base;

/**
 * 广告基类，封装广告实现的共有资源
 */
public abstract class BaseAd implements AdLifecycle {
    protected void logEvent(String event) {
        // 记录广告事件
        // 实现类可以覆盖此方法以添加特定的日志记录功能
    }

    @Override
    public void onDestroy() {
        logEvent("onDestroy");
    }

}
