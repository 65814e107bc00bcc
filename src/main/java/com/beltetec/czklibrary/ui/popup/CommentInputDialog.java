/*
 * Bottom input popup inflated from a layout, with a send view that reports the trimmed text to the
 * submit listener.
 */
package com.beltetec.czklibrary.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.beltetec.czklibrary.R;

/**
 * 评论/弹幕输入框: 底部弹出, 输入一段文字后发送; 空内容不发送, 发送后由调用方关闭
 */
public class CommentInputDialog extends PopupWindow {

    public interface CommentSubmitListener {
        void onSubmit(PopupWindow popupWindow, String content);
    }

    private final EditText input;
    private CommentSubmitListener submitListener;

    public CommentInputDialog(Context context) {
        // Full width, content height, and focusable set to true so the EditText can take focus and
        // the keyboard.
        super(LayoutInflater.from(context).inflate(R.layout.czk_popup_comment_input, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // ADJUST_RESIZE lets the window resize when the keyboard opens, so the input is not
        // covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        input = (EditText) getContentView().findViewById(R.id.et_comment);
        getContentView().findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // Text of only whitespace trims to empty and is dropped; after sending, the popup
                // stays open and the text is kept, leaving both to the listener.
                if (!TextUtils.isEmpty(content) && submitListener != null) {
                    submitListener.onSubmit(CommentInputDialog.this, content);
                }
            }
        });
    }

    public void setSubmitListener(CommentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
