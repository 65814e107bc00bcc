/*
 * Replaces a TextView's text and, only when the text really changes, briefly enlarges the view and
 * shrinks it back.
 */
package com.prisavia.haoduo.view.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

/**
 * 文字内容变动动画效果
 *
 */

public class TextChangeAnimator {

    private TextView textView;

    public TextChangeAnimator(TextView textView) {
        this.textView = textView;
    }

    /**
     * Returns true when the text was set and animated, and false when it equals the current text.
     * A null argument throws NullPointerException at equals.
     */
    public boolean updateText(String text) {
        String oldText = String.valueOf(textView.getText());
        if (text.equals(oldText)) {
            return false;
        }
        textView.setText(text);

        // Both axes go from 1 to 1.5 and back together, over the 300 ms set below.
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(textView, "scaleY", new float[]{1f, 1.5f, 1f});
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(textView, "scaleX", new float[]{1f, 1.5f, 1f});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleYAnim).with(scaleXAnim);
        animatorSet.setDuration(300);
        animatorSet.start();

        return true;
    }
}
