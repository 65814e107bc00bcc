/*
 * A full-width bottom popup for typing and sending a barrage. bindViews finds the input and the
 * send button and routes the button's clicks to onClick, which calls sendComment. Both show
 * overrides schedule showKeyboard 200 ms later on the main looper, so the input gets focus and the
 * soft keyboard opens after the show call has finished. sendComment trims the text and either
 * shows a toast for empty input or hands the popup and the text to the OnSendListener set with
 * setOnSendListener.
 */
package com.beltetec.hddm.comic.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;

public class BarragePopup extends BasePopup {

    private TextView sendButton;
    private EditText input;
    private OnSendListener listener;

    public BarragePopup(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.b_layout_input;
    }

    /**
     * EditText -> et_label
     * TextView -> btn_add
     */
    @Override
    protected void bindViews(View contentView) {
        // The casts assume the layout's et_label is an EditText and btn_add is a TextView; any
        // other view type throws ClassCastException here.
        input = (EditText) contentView.findViewById(R.id.et_label);
        input.setHint(R.string.send_a_barrage);
        sendButton = (TextView) contentView.findViewById(R.id.btn_add);
        sendButton.setText(R.string.send);
        input.setText("");
        // Clicks come back through this popup's onClick, which only reacts to the btn_add id.
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners(View contentView) {

    }

    @Override
    protected void setupPopup() {
        super.setupPopup();
        // Runs after the base setup, so the full-width value replaces whatever width the base set.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度，覆盖默认设置
    }

    public EditText getInput() {
        return input;
    }

    protected void showKeyboardDelayed() {
        // Posting to the main looper keeps the keyboard call on the UI thread even if show was
        // called elsewhere, and the delay lets the show call return first.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showKeyboard(),
                200);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    /**
     * 展示输入框
     *
     * @param parent
     */
    public void showAtBottom(View parent) {
        // Clearing the text first means each opening starts empty. The showAtLocation call below
        // goes through this class's override, so the keyboard is also scheduled.
        getInput().setText("");
        getInput().requestFocus();
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            sendComment();
        }
    }

    /**
     * 评论
     */
    private void sendComment() {
        // Leading and trailing whitespace is dropped, so "  hi " is sent as "hi" and an input of
        // only spaces counts as empty.
        String content = getInput().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.comment_empty);
            return;
        }

        // With no listener set, a valid send does nothing. This method never clears the text or
        // dismisses the popup itself.
        if (listener != null) {
            listener.onSend(this, content);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showKeyboardDelayed();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showKeyboardDelayed();
    }

    // 显示键盘
    private void showKeyboard() {
        getInput().requestFocus();
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 发送监听
     */
    public interface OnSendListener {
        void onSend(PopupWindow popup, String content);
    }


}
