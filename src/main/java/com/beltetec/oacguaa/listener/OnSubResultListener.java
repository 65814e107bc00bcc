package com.beltetec.oacguaa.listener;

import java.util.Map;

/**
 * 请求结果监听器
 */
public interface OnSubResultListener {

    /**
     * 请求成功
     *
     * @param params 请求参数
     * @param t      请求结果数据
     */
    void onSucceed(Map<Integer,String> params, Object t);


    /**
     * 请求失败
     *
     * @param throwable 请求错误
     */
    void onError(Throwable throwable);
}
