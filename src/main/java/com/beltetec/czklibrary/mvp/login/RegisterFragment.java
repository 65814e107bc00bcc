/*
 * Registration screen that collects the phone number, verification code and password and forwards
 * actions to a RegisterListener. Requesting a code needs only a non-empty phone. Registering needs
 * all three fields, with phone and code trimmed and the password taken as typed. Invalid input is
 * reported with a toast and never reaches the listener.
 */
package com.beltetec.czklibrary.mvp.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.fragment.base.BaseFragment;

/**
 * 注册页: 手机号、验证码、密码; 取验证码、注册、看用户协议交给 RegisterListener
 */
public class RegisterFragment extends BaseFragment {

    public interface RegisterListener {
        void onBack();

        void onRequestCode(String telephone);

        void onRegister(String telephone, String code, String password);

        void onAgreementClick();
    }

    private RegisterListener listener;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    /**
     * 注册成功后清空表单
     */
    public void reset() {
        // All three fields are assigned together in initView, so checking one is enough to know
        // that the views exist.
        if (phoneEdit != null) {
            phoneEdit.setText("");
            codeEdit.setText("");
            passwordEdit.setText("");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_register;
    }

    @Override
    public void initView(View v) {
        phoneEdit = (EditText) v.findViewById(R.id.et_phone);
        codeEdit = (EditText) v.findViewById(R.id.et_code);
        passwordEdit = (EditText) v.findViewById(R.id.et_password);
    }

    @Override
    public void initListeners(View v) {
        v.findViewById(R.id.iv_back).setOnClickListener(this);
        v.findViewById(R.id.tv_get_code).setOnClickListener(this);
        v.findViewById(R.id.tv_register).setOnClickListener(this);
        v.findViewById(R.id.tv_agreement).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // With no listener there is no action and no validation toast.
        if (listener == null) {
            return;
        }
        // Read before the branch on every click, so phoneEdit must be set even for back and
        // agreement clicks.
        String phone = phoneEdit.getText().toString().trim();
        if (viewId == R.id.iv_back) {
            listener.onBack();
        } else if (viewId == R.id.tv_get_code) {
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            listener.onRequestCode(phone);
        } else if (viewId == R.id.tv_register) {
            String code = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            // phone was trimmed above, so a phone of only spaces is rejected here too.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                showToast("请输入手机号、验证码和密码");
                return;
            }
            listener.onRegister(phone, code, password);
        } else if (viewId == R.id.tv_agreement) {
            listener.onAgreementClick();
        }
    }
}
