/*
 * Edit text that checks its own input. After each change it trims the text, strips punctuation and
 * removes sensitive words through SensitiveWordFilter. If nothing was removed, the trimmed text
 * goes to the listener; otherwise a toast names the reason and the content is replaced with the
 * cleaned text. It acts as its own watcher only while attached to a window.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.beltetec.app.store.SensitiveWordFilter;
import com.beltetec.lib.util.ToastUtils;

/**
 * app禁止输入编辑文本框
 *
 */
public class BanEditText extends EditText implements TextWatcher {

    public interface InputChangeListener {
        void onInputChanged(String str);
    }

    private BanEditText.InputChangeListener inputChangeListener;

    public void setInputChangeListener(
            BanEditText.InputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    public BanEditText(Context context) {
        super(context);
    }

    public BanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifyInputChanged(String data) {
        if (inputChangeListener != null) {
            inputChangeListener.onInputChanged(data);
        }
    }

    private void showTip(String tip) {
        ToastUtils.show(getContext(), tip);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();

        String stripped=SensitiveWordFilter.stripPunctuation(text);
        String cleaned=SensitiveWordFilter.replaceSensitiveWords(stripped, "");

        // Compares against the already trimmed text, so spaces around the input never cause a
        // rewrite.
        if (text.equals(cleaned)) {
            notifyInputChanged(text);
            return;
        }
        // If removing sensitive words changed nothing after stripping, the difference came from
        // punctuation alone, so the tip names special characters; otherwise it names sensitive
        // words.
        if(stripped.equals(cleaned)){
            showTip("包含特殊字符");
        }else{
            showTip("包含敏感词");
        }
        // setText fires afterTextChanged again with the cleaned text, so the listener is notified
        // only from that second pass, once it finds nothing more to remove.
        setText(cleaned);
        setSelection(cleaned.length());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached view stops filtering and a
        // re-attached view is not registered twice.
        addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(this);
    }
}
