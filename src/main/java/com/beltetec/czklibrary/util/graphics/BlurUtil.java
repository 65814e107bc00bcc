/*
 * Blurs a copy of a bitmap with RenderScript's intrinsic Gaussian blur, leaving the source bitmap
 * untouched.
 */
package com.beltetec.czklibrary.util.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 位图模糊
 */
public final class BlurUtil {

    private BlurUtil() {
    }

    /**
     * 返回 bitmap 模糊后的新位图; radius 取 1..25
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        // A mutable ARGB_8888 copy matches the U8_4 element (four bytes per pixel) and receives
        // the result.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, out);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic accepts only 1 to 25, so 40 becomes 25 and 0 becomes 1.
            script.setRadius(Math.max(1, Math.min(25, radius)));
            script.setInput(input);
            script.forEach(output);
            output.copyTo(out);
            return out;
        } finally {
            // Releases the RenderScript context whether blurring succeeded or threw.
            rs.destroy();
        }
    }
}
