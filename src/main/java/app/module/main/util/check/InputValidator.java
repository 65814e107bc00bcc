/*
 * Checks email and phone formats with anchored regexes; null input is never valid.
 */
package app.module.main.util.check;

import java.util.regex.Pattern;

/**
 * 用户资料输入检查：邮箱和手机号的格式
 */
public class InputValidator {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly 11 digits, starting with 1: 13800000000 passes, 2380000000 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
