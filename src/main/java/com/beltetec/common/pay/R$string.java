/*
 * Non-instantiable holder of one int string resource identifier.
 */
package com.beltetec.common.pay;

/**
 * 定义字符串
 */
public final class R$string {
    private R$string(){
    }

    public final static int app_name=2131492941;
}
