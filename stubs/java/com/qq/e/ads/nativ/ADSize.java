// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: it loads no ad and reports "no ad".
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
