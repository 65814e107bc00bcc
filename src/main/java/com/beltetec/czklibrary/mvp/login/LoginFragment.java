/*
 * Login screen that only collects input and forwards each button press to a LoginListener; it
 * makes no network call itself. The phone number is trimmed but the password is passed as typed.
 * Login is forwarded only when both are non-empty; otherwise a toast asks for them.
 */
package com.beltetec.czklibrary.mvp.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.fragment.base.BaseFragment;

/**
 * 登录页: 手机号与密码登录, QQ 登录, 去注册; 操作交给 LoginListener
 */
public class LoginFragment extends BaseFragment {

    public interface LoginListener {
        void onBack();

        void onLogin(String userName, String psw);

        void onRegisterClick();

        void onQqLogin();
    }

    private LoginListener listener;
    private EditText phoneEdit;
    private EditText passwordEdit;

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_login;
    }

    @Override
    public void initView(View v) {
        phoneEdit = (EditText) v.findViewById(R.id.et_phone);
        passwordEdit = (EditText) v.findViewById(R.id.et_password);
    }

    @Override
    public void initListeners(View v) {
        v.findViewById(R.id.iv_back).setOnClickListener(this);
        v.findViewById(R.id.tv_login).setOnClickListener(this);
        v.findViewById(R.id.tv_register).setOnClickListener(this);
        v.findViewById(R.id.iv_qq_login).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // Without a listener every click is ignored, including back, so setListener must be called
        // before the user can act.
        if (listener == null) {
            return;
        }
        if (viewId == R.id.iv_back) {
            listener.onBack();
        } else if (viewId == R.id.tv_login) {
            String phone = phoneEdit.getText().toString().trim();
            // Not trimmed, so spaces typed in the password are kept.
            String password = passwordEdit.getText().toString();
            // TextUtils.isEmpty treats null and "" alike, and a phone of only spaces is empty
            // after trim.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                showToast("请输入手机号和密码");
                return;
            }
            listener.onLogin(phone, password);
        } else if (viewId == R.id.tv_register) {
            listener.onRegisterClick();
        } else if (viewId == R.id.iv_qq_login) {
            listener.onQqLogin();
        }
    }
}
