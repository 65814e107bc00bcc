package com.beltetec.text.link;

/**
 * With data associated span.
 */
public interface DataSpan<T> {

  /**
   * Returns the value attached to a span; LinkTextUtils reads it to find links.
   */
  T getData();
}
