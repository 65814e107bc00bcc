/*
 * Builds styled text from SpanItems, each holding a string, a colour and an absolute text size.
 * build appends the items in the order given and puts a colour span and a size span over the
 * character range each item occupies when it is appended.
 */
package com.beltetec.lib.util;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    public static SpanItem create(@NonNull String text, @NonNull int color, @NonNull int px) {
        return new SpanItem(text, color, px);
    }

    public static SpannableStringBuilder build(SpanItem... items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A null varargs array yields an empty builder rather than an exception.
        if (items == null) {
            return builder;
        }

        // begin and end track the current item's range in the builder; e.g. items "ab" then "cde"
        // get ranges 0–2 and 2–5.
        int begin = 0;
        int end = 0;
        for (SpanItem item : items) {
            int length = item.getLength();

            builder.append(item.getText());
            end = begin + length;

            builder.setSpan(item.getColorSpan(), begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(item.getSizeSpan(), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            begin = end;
        }
        return builder;
    }

    public static class SpanItem {
        private String text = "";
        private int color = Color.WHITE;
        /**
         * AbsoluteSizeSpan reads this value as pixels, not scaled units.
         */
        private int size = 13;

        public SpanItem(@NonNull String text, @NonNull int color, @NonNull int size) {
            this.text = text;
            this.color = color;
            this.size = size;
        }

        public ForegroundColorSpan getColorSpan() {
            return new ForegroundColorSpan(color);
        }

        public int getLength() {
            return text.length();
        }

        public AbsoluteSizeSpan getSizeSpan() {
            return new AbsoluteSizeSpan(size);
        }

        public String getText() {
            return text;
        }
    }
}
