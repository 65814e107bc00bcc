/*
 * Reports whether text holds any Unicode symbol or other-category character, such as emoji or
 * control codes; null text never counts.
 */
package app.client.core.util.text;

import java.util.regex.Pattern;

/**
 * 上传标题的字符检查：符号（含表情、尖括号）和控制字符算非法字符
 */
public class TextValidator {
    private static final Pattern ILLEGAL = Pattern.compile("[\\p{S}\\p{C}]");

    public static boolean isIllegal(String text) {
        return text != null && ILLEGAL.matcher(text).find();
    }
}
