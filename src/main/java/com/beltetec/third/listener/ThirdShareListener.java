package com.beltetec.third.listener;

/**
 * Told how a share to another platform ended.
 */
public interface ThirdShareListener {
    void onSuccess();

    void onCancel();

    void onFailure(int code, String msg);
}
