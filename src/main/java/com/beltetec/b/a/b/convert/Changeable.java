/*
 * Single-method contract that turns the implementing object into an R value.
 */
package com.beltetec.b.a.b.convert;

public interface Changeable<R> {
  R change();
}
