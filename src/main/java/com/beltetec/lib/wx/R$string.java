/*
 * Holds one int constant, app_name. The private constructor prevents instances.
 */
package com.beltetec.lib.wx;

public final class R$string {
  public static final int app_name = 2131492941;

  private R$string() {
  }
}
