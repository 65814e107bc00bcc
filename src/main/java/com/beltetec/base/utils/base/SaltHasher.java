/*
 * Hashes text as the MD5 of the input's MD5 with the salt appended.
 */
package com.beltetec.base.utils.base;

import com.beltetec.download2.Md5Utils;

public class SaltHasher {
    public static String salt = "YOUR_SALT";

    public static String hash(String str) {
        return Md5Utils.md5(Md5Utils.md5(str) + salt);
    }
}
