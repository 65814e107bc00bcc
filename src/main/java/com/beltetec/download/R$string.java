/*
 * Holds one static int constant; the private constructor keeps the class from being instantiated.
 */
package com.beltetec.download;

public final class R$string {
    public static final int app_name=0x7f0c004d;
    private R$string() {}
}
