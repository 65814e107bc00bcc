/*
 * Puts plain text on the system clipboard with a null label, replacing whatever was there before.
 */
package com.beltetec.czklibrary.utils.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 文字工具: 复制到剪贴板
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
