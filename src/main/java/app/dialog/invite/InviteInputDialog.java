/*
 * Collects an invite code from the user and submits it. newInstance stores the prefilled code and
 * the listener, then shows the dialog. Once the view exists, doBusiness writes the code into the
 * input and puts the cursor at its end. Pressing confirm trims the text and hands it to
 * submitInvite, which needs a login and a non-empty code, then sends the code with the device's
 * Android ID through the topic repository. A true reply on the main thread notifies the listener,
 * opens VipPromoteDialog and closes this dialog, errors only show their message, and uiDestroy
 * disposes any pending request.
 */
package app.dialog.invite;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import com.beltetec.base.utils.base.AndroidIdUtils;
import com.beltetec.app.cache.topic.TopicCache;


/**
 * 输入邀请码
 */

public class InviteInputDialog extends BaseDialogFragment {
    private String inviteCode = "";
    EditText inviteInput;
    private InviteListener listener;

    /**
     * Holds the request from the last confirm tap so uiDestroy can cancel it; each tap starts a
     * new request and replaces this handle.
     */
    Disposable requestDisposable;

    private void onInviteError(Throwable throwable) throws Exception {
        // The reply can arrive after the view is gone, so the message is shown only while the view
        // exists.
        if (isViewCreated()) {
            showMessage(throwable.getMessage());
        }
    }

    private void onInviteSuccess(Boolean invited) throws Exception {
        // A false reply does nothing, so the dialog stays open and the user can try another code.
        if (isViewCreated() && invited) {
            if (listener != null) {
                listener.onInvited();
            }
            // The promotion opens in count mode with a count of 3 and stays cancelable, before
            // this dialog is dismissed.
            VipPromoteDialog.newInstance(getActivity().getSupportFragmentManager(), true, 3, true);
            dismiss();
        }
    }

    public static InviteInputDialog newInstance(FragmentManager fragmentManager, String inviteCode, InviteListener listener) {
        InviteInputDialog dialog = new InviteInputDialog();
        dialog.inviteCode = inviteCode;
        dialog.setListener(listener);
        dialog.show(fragmentManager, "InviteInputDialogFragment");
        return dialog;
    }

    private void submitInvite(String code) {
        if (!AppNavigator.checkLogin(getContext())) {
            return;
        }
        // An empty code shows a hint and moves focus back to the input instead of sending a
        // request.
        if (TextUtils.isEmpty(code)) {
            showMessageRes(R.string.me_invite_enter_invite_code);
            inviteInput.requestFocus();
            return;
        }
        String androidId = AndroidIdUtils.getAndroidId(getContext());
        requestDisposable = TopicCache.getInstance().getTopicRepository().queryTopic(code, androidId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(invited -> onInviteSuccess(invited), throwable -> onInviteError(throwable));
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_input;
    }

    @Override
    public void doBusiness() {
        // A null code from newInstance becomes empty so setText and setSelection both work; for
        // example, "AB12" puts the cursor at position 4.
        if (inviteCode == null) {
            inviteCode = "";
        }
        inviteInput.setText(inviteCode);
        inviteInput.setSelection(inviteCode.length());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        inviteInput = (EditText) view.findViewById(R.id.input_invite_code);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.btn_invite_confirm).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.btn_invite_confirm) {
            submitInvite(inviteInput.getText().toString().trim());
        }
    }

    @Override
    public void uiDestroy() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.uiDestroy();
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    public interface InviteListener {
        void onInvited();
    }
}
