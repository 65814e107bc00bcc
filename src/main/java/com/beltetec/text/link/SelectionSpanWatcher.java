/*
 * Keeps the last seen position of each selection bound separately. When Selection.SELECTION_END or
 * SELECTION_START moves to a new offset, it looks for spans of spanClass at that offset and snaps
 * only that bound to the nearer edge of the first such span. Moving the bound with
 * Selection.setSelection fires onSpanChanged again for the moved bound.
 */
package com.beltetec.text.link;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;

/**
 * Watches selection changes; when the selection falls inside a span of the given class,
 * the selection bound is moved to the nearer edge of that span.
 */
public class SelectionSpanWatcher implements SpanWatcher {

  private int lastStart = 0;
  private int lastEnd = 0;
  private Class<?> spanClass;

  public SelectionSpanWatcher(Class<?> spanClass) {
    this.spanClass = spanClass;
  }

  @Override
  public void onSpanAdded(Spannable text, Object what, int start, int end) {

  }

  @Override
  public void onSpanRemoved(Spannable text, Object what, int start, int end) {

  }

  @Override
  public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart,
      int nend) {
    // lastEnd is updated before the deltas, so they measure the new position against each span
    // edge. With a span over 4..10, a move to 6 gives 2 vs 4 and snaps to 4; a move to 7 ties at 3
    // and stays on 10.
    if (what == Selection.SELECTION_END && lastEnd != nstart) {
      lastEnd = nstart;

      int start = nstart, end = nend;
      Object[] spans = text.getSpans(start, end, spanClass);
      if (spans != null && spans.length > 0) {
        // Only the first span returned is considered, even if several overlap the point.
        Object span = spans[0];
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);

        int nextChoice = spanEnd;
        int deltaStart = Math.abs(lastEnd - spanStart);
        int deltaEnd = Math.abs(lastEnd - spanEnd);
        if (deltaEnd > deltaStart) {
          nextChoice = spanStart;
        }

        // Only the end bound moves; the current start is kept.
        Selection.setSelection(text, Selection.getSelectionStart(text), nextChoice);
      }
    }

    // Same snapping for the start bound, tracked with its own lastStart.
    if (what == Selection.SELECTION_START && lastStart != nstart) {
      lastStart = nstart;

      int start = nstart, end = nend;
      Object[] spans = text.getSpans(start, end, spanClass);
      if (spans != null && spans.length > 0) {
        Object span = spans[0];
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);

        int nextChoice = spanEnd;
        int deltaStart = Math.abs(lastStart - spanStart);
        int deltaEnd = Math.abs(lastStart - spanEnd);
        if (deltaEnd > deltaStart) {
          nextChoice = spanStart;
        }

        // Only the start bound moves; the current end is kept.
        Selection.setSelection(text, nextChoice, Selection.getSelectionEnd(text));
      }
    }
  }
}
