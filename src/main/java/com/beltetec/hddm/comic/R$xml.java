/*
 * Holds two compile-time int constants in a final, non-instantiable class.
 */
package com.beltetec.hddm.comic;

public final class R$xml {
    public static final int file_path = 2131689472;
    public static final int gdt_file_path = 2131689473;

    private R$xml() {
    }
}
