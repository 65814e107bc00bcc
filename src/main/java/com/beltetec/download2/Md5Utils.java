/*
 * Hashes a string with MD5 and renders the digest as lowercase hex; toHex also works on its own.
 */
package com.beltetec.download2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String input) {
        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so hashes of non-ASCII input depend on
            // it.
            md.update(input.getBytes());
            result = md.digest();
            return toHex(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int l = bytes.length;

        // Each byte becomes two characters, so 16 MD5 bytes give 32 characters.
        StringBuilder out = new StringBuilder(l << 1);

        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF maps negative bytes into 0–255: -1 becomes "ff", and 10 becomes "a", which is
            // padded to "0a".
            String hex = Integer.toString(bytes[i] & 0xFF, 16);
            if (hex.length() == 1)
                hex = "0" + hex;
            out.append(hex);
        }
        return out.toString();
    }
}
