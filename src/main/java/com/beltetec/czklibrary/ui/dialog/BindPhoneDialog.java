/*
 * Binds a phone number in two rounds of the same form. While no code has been sent for the typed
 * number, or the code field is empty, OK asks for a verification code instead. Once a code was
 * sent to that number and is entered, OK sends the bind request with account, channel and code.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;

import com.beltetec.oacguaa.sdk.ParamKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号: 先取验证码 (第一次确定时发送), 再以手机号与验证码绑定
 */
public class BindPhoneDialog extends AccountFormDialog {

    private static final String TAG = "BindPhoneDialog";

    /**
     * Number for which the last code request succeeded; it is set only in the success callback, so
     * a failed send keeps asking.
     */
    private String codeSentTo;

    public static BindPhoneDialog show(FragmentActivity activity, Callback callback) {
        BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    protected String getTitle() {
        return "绑定手机号";
    }

    @Override
    protected String[] getHints() {
        return new String[]{"手机号", "验证码 (确定后发送到手机)"};
    }

    @Override
    protected int getInputType(int index) {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected int getRequestType() {
        return ParamKey.TYPE_BOUND_PHONE;
    }

    @Override
    protected Map<Integer, String> buildParams(String[] values) {
        String phone = values[0];
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号");
            return null;
        }
        Map<Integer, String> params = new HashMap<>();
        params.put(ParamKey.ACCOUNT, phone);
        params.put(ParamKey.ACCOUNT_CHANNEL, ParamKey.CHANNEL_PHONE);
        // Example: OK with number A and no code sends a code to A, and OK again with A and the
        // code binds. Changing to number B first sends a fresh code to B.
        if (!phone.equals(codeSentTo) || TextUtils.isEmpty(values[1])) {
            request(ParamKey.TYPE_VERIFY_CODE, params, new Runnable() {
                @Override
                public void run() {
                    codeSentTo = params.get(ParamKey.ACCOUNT);
                    showMessage("验证码已发送");
                }
            });
            return null;
        }
        params.put(ParamKey.VERIFY_CODE, values[1]);
        return params;
    }
}
