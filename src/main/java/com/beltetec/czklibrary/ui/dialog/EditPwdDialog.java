/*
 * Changes the password from two masked fields, the current one and the new one, sent as PASSWORD
 * and NEW_PASSWORD in a request of type TYPE_CHANGE_PASSWORD.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;

import com.beltetec.oacguaa.sdk.ParamKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: 原密码与新密码
 */
public class EditPwdDialog extends AccountFormDialog {

    private static final String TAG = "EditPwdDialog";

    public static EditPwdDialog show(FragmentActivity activity, Callback callback) {
        EditPwdDialog dialog = new EditPwdDialog();
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    protected String getTitle() {
        return "修改密码";
    }

    @Override
    protected String[] getHints() {
        return new String[]{"原密码", "新密码"};
    }

    @Override
    protected int getInputType(int index) {
        // Both indexes get the same masked type; the index is ignored.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    protected int getRequestType() {
        return ParamKey.TYPE_CHANGE_PASSWORD;
    }

    @Override
    protected Map<Integer, String> buildParams(String[] values) {
        // Both values arrive trimmed by the base class, so leading or trailing spaces are never
        // part of a sent password, and an entry of only spaces counts as empty.
        if (TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])) {
            showMessage("请输入原密码和新密码");
            return null;
        }
        Map<Integer, String> params = new HashMap<>();
        params.put(ParamKey.PASSWORD, values[0]);
        params.put(ParamKey.NEW_PASSWORD, values[1]);
        return params;
    }
}
