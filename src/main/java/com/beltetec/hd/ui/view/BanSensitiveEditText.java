/*
 * Edit text that filters its own input for sensitive words only, leaving punctuation alone. Each
 * change is trimmed and passed to SensitiveWordFilter.replaceSensitiveWords with an empty
 * replacement. Unchanged text goes to the listener. Changed text brings up a toast and is replaced
 * by the cleaned version, with the cursor at the end. The watcher is registered only while the
 * view is attached.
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
public class BanSensitiveEditText extends EditText implements TextWatcher {

    public interface SensitiveInputChangeListener {
        void onInputChanged(String str);
    }

    private BanSensitiveEditText.SensitiveInputChangeListener inputChangeListener;

    public void setInputChangeListener(
            BanSensitiveEditText.SensitiveInputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    public BanSensitiveEditText(Context context) {
        super(context);
    }

    public BanSensitiveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanSensitiveEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // Matches are removed by replacing them with an empty string; the comparison below uses
        // trimmed text, so surrounding spaces never count as a change.
        String cleaned=SensitiveWordFilter.replaceSensitiveWords(text, "");

        if (text.equals(cleaned)) {
            notifyInputChanged(text);
            return;
        }
        showTip("包含敏感词");
        // Replacing the text re-enters afterTextChanged with the cleaned string, and the listener
        // is notified from that pass if nothing more is removed.
        setText(cleaned);
        setSelection(cleaned.length());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so the view filters only while attached and never
        // holds itself as a watcher twice.
        addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(this);
    }
}
