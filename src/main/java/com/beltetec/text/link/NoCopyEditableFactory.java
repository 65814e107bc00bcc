/*
 * Editable factory that attaches the given NoCopySpan objects across the whole text of every
 * Editable it builds; setupEditor uses it to keep its selection watcher on the buffer.
 */
package com.beltetec.text.link;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class NoCopyEditableFactory extends Editable.Factory {

  private NoCopySpan[] spans;

  public NoCopyEditableFactory(NoCopySpan... spans) {
    this.spans = spans;
  }

  @Override
  public Editable newEditable(CharSequence source) {
    // valueOf returns source itself when it is already a SpannableStringBuilder, so that buffer is
    // modified in place.
    SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(source);

    for (NoCopySpan span : spans) {
      // INCLUSIVE_INCLUSIVE lets each span grow with inserted text, so it keeps covering the whole
      // buffer.
      ssb.setSpan(span, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    return ssb;
  }
}
