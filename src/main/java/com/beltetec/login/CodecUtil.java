/*
 * Static helpers that hash a string to MD5, decode Base64 text to a string and Base64-encode a
 * "username:password" pair, all without line wrapping. The MD5 digest goes through toHex, so a
 * successful hash is 32 lowercase hex characters.
 */
package com.beltetec.login;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtil {
    /**
     * 转为MD5
     */
    public static String md5(String source) {
        MessageDigest digest = null;
        try {
            // If MD5 is unavailable, the stack trace is printed and an empty string is returned
            // instead of an exception.
            digest = MessageDigest.getInstance("MD5");
            // String.getBytes() uses the platform default charset, so non-ASCII input is hashed in
            // that encoding.
            digest.update(source.getBytes());
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decodeBase64(String str) {
        return new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
    }

    public static String encodeBasicAuth(String username, String password) {
        String idpw = username + ":" + password; // no base 64 encode
        return Base64.encodeToString(idpw.getBytes(), Base64.NO_WRAP);
    }

    public static String toHex(byte b[]) {
        // A null array yields null, not an empty string.
        if (b == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff maps negative bytes to 0..255. For example, byte -1 becomes 255
            // and prints as "ff", while 10 prints as "a" and gets the leading zero below, so every
            // byte takes exactly two characters.
            String s = Integer.toString(b[i] & 0xff, 16);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
