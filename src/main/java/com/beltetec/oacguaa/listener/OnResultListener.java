package com.beltetec.oacguaa.listener;

/**
 * 结果回调事件
 */

public interface OnResultListener {

    /**
     * 当执行请求成功
     */
    void onSucceed(Object dataObj);

    /**
     * 当请求发生异常时
     *
     * @param error_id 错误码
     */
    void onError(int error_id);

}
