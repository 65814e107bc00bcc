package com.beltetec.third.listener;

/**
 * Told how a sign-in through another platform ended: its authorization data and platform name,
 * an error, or a cancel.
 */
public interface ThirdLoginListener {
    void onSuccess(Object data, String thirdParty);

    void onError(int code, Object msg);

    void onCancel();
}
