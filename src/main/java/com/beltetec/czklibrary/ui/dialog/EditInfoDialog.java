/*
 * Changes the nickname by submitting a full profile: the typed name plus every other field copied
 * from the cached user info that AuthTokenUtil returns. On success the base class hands the dialog
 * to the callback.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.ParamKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class EditInfoDialog extends AccountFormDialog {

    private static final String TAG = "EditInfoDialog";

    public static EditInfoDialog show(FragmentActivity activity, Callback callback) {
        EditInfoDialog dialog = new EditInfoDialog();
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    protected String getTitle() {
        return "修改昵称";
    }

    @Override
    protected String[] getHints() {
        return new String[]{"新昵称"};
    }

    @Override
    protected int getRequestType() {
        return ParamKey.TYPE_EDIT_USER_INFO;
    }

    @Override
    protected Map<Integer, String> buildParams(String[] values) {
        // The value arrives already trimmed by the base class, so a name made only of spaces
        // counts as empty here.
        if (TextUtils.isEmpty(values[0])) {
            showMessage("请输入昵称");
            return null;
        }
        // 资料整份提交: 其余各项沿用当前的
        CbUserInfoData info = AuthTokenUtil.getUserInfo();
        Map<Integer, String> params = new HashMap<>();
        params.put(ParamKey.USER_NAME, values[0]);
        // When there is no cached info, or a field is null, valueOf sends an empty string in its
        // place, so all six keys are always present.
        params.put(ParamKey.USER_AVATAR, valueOf(info == null ? null : info.getAvatar()));
        params.put(ParamKey.USER_GENDER, valueOf(info == null ? null : info.getGender()));
        params.put(ParamKey.USER_INTRO, valueOf(info == null ? null : info.getIntro()));
        params.put(ParamKey.USER_EMAINL, valueOf(info == null ? null : info.getEmail()));
        params.put(ParamKey.USER_PHONE, valueOf(info == null ? null : info.getPhone()));
        return params;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
