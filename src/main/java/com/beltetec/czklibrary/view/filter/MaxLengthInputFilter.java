/*
 * LengthFilter under its own name; max counts characters, not bytes.
 */
package com.beltetec.czklibrary.view.filter;

import android.text.InputFilter;

/**
 * 限制输入的最多字数
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public MaxLengthInputFilter(int max) {
        super(max);
    }
}
