/*
 * Converts between an editor holding link spans and a flat string in which each link appears as
 * its JSON label. extractData walks the spans in text order, writes each LinkText as its label and
 * collects unique links by key. appendRecursive goes the other way: it splits the content at each
 * link's label and inserts a new LinkSpan for each match. setupEditor makes links act as single
 * units: a selection watcher snaps the cursor to span edges, and backspace selects a whole link
 * before it is deleted.
 */
package com.beltetec.text.link;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.LinkText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkTextUtils {

  public static AnliData extractData(EditText editText) {
    final Editable editable = editText.getText();
    // Spans are sorted into text order and assumed not to overlap; the boundary logic relies on
    // that.
    DataSpan[] spans = editable.getSpans(0, editable.length(), DataSpan.class);
    // Offsets are non-negative text positions, so subtracting them cannot overflow.
    Arrays.sort(spans, new Comparator<DataSpan>() {
      @Override
      public int compare(DataSpan a, DataSpan b) {
        return editable.getSpanStart(a) - editable.getSpanStart(b);
      }
    });

    // Keyed by getKey, with the first occurrence winning, so the list built later holds one link
    // per key in HashMap order, not text order.
    Map<String, LinkText> sKeys = new HashMap<>();

    StringBuilder builder = new StringBuilder();
    int boundaryStart = 0;
    for (int i = 0; i < spans.length; i++) {
      DataSpan span = spans[i];
      int start = editable.getSpanStart(span), end = editable.getSpanEnd(span);
      // Copies the plain text between the previous span and this one; adjacent spans leave nothing
      // to copy. Example: "hi @Bob!" with a link span over 3..7 becomes "hi " + label + "!".
      if (start > boundaryStart) {
        builder.append(editable.subSequence(boundaryStart, start)
            .toString());
      }

      Object obj = span.getData();
      // A DataSpan whose data is not a LinkText adds nothing, and its covered text is still
      // skipped because boundaryStart jumps to its end.
      if (obj instanceof LinkText) {
        LinkText linkText = (LinkText) obj;
        builder.append(linkText.getJsonLabel());
        if (!sKeys.containsKey(linkText.getKey())) {
          sKeys.put(linkText.getKey(), linkText);
        }
      }
      boundaryStart = end;
    }

    if (boundaryStart < editable.length()) {
      builder.append(editable.subSequence(boundaryStart, editable.length())
          .toString());
    }

    List<LinkText> textList = new ArrayList<>(sKeys.values());
    // The serialized text is trimmed, while the raw editor string goes along unchanged.
    return new AnliData(builder.toString()
        .trim(), textList, editable.toString());
  }

  /**
   * Get all links from EditText.
   */
  public static List<LinkText> getLinks(EditText editText) {
    List<LinkText> links = new ArrayList<>();
    Editable editable = editText.getText();
    DataSpan[] spans = editable.getSpans(0, editable.length(), DataSpan.class);

    // Unlike extractData, this keeps getSpans order and keeps duplicate keys.
    for (int i = 0; i < spans.length; i++) {
      Object obj = spans[i].getData();
      if (obj instanceof LinkText) {
        links.add((LinkText) obj);
      }
    }
    return links;
  }

  public static void setupEditor(EditText editText) {
    editText.setHorizontallyScrolling(false);
    editText.setMaxLines(7);
    // The factory attaches the selection watcher to every Editable this EditText creates, so
    // selection moves are seen across text replacement.
    editText.setEditableFactory(new NoCopyEditableFactory(
        new SelectionSpanWatcher(DataSpan.class)));

    editText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is inspected; returning false lets the normal delete go ahead.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
          return handleBackspace(((EditText) v).getText());
        }
        return false;
      }
    });
  }

  /**
   * Build clickable text as a link.
   */
  public static SpannableStringBuilder buildLinkedText(String firstLetter, LinkText... links) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (firstLetter != null) {
      builder.append(firstLetter);
    }
    if (links != null) {
      for (LinkText link : links) {
        // A null listener gives a link that draws as a link but ignores clicks.
        LinkSpan linkSpan = new LinkSpan(link, null);
        builder.append(linkSpan.buildSpannableText());
      }
    }

    return builder;
  }

  /**
   * Process the backspace key event, return true if key event is handled.
   */
  private static boolean handleBackspace(Spannable text) {
    int start = Selection.getSelectionStart(text);
    int end = Selection.getSelectionEnd(text);

    DataSpan[] dataSpans = text.getSpans(start, end, DataSpan.class);
    if (dataSpans != null && dataSpans.length > 0) {
      for (int i = 0; i < dataSpans.length; i++) {
        DataSpan span = dataSpans[i];
        // Only a collapsed cursor sitting exactly at a link's end counts. The first backspace
        // selects the whole link and consumes the key, and the next backspace deletes that
        // selection through default handling.
        if (text.getSpanEnd(span) == start && start == end) {
          Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
          return true;
        }
      }
    }

    return false;
  }

  public static SpannableStringBuilder appendHighlighted(SpannableStringBuilder builder,
      String content,
      List<LinkText> links, LinkSpan.LinkClickListener<LinkText> listener) {

    appendRecursive(content, 0, links, builder, listener);
    return builder;
  }

  public static SpannableStringBuilder buildHighlighted(String content, List<LinkText> links,
      LinkSpan.LinkClickListener<LinkText> listener) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    appendRecursive(content, 0, links, builder, listener);
    return builder;
  }

  private static void appendRecursive(String content, int depth, List<LinkText> links,
      SpannableStringBuilder builder, LinkSpan.LinkClickListener<LinkText> listener) {
    // Terminate
    if (links == null || links.isEmpty() || depth >= links.size()) {
      builder.append(content);
      return;
    }

    LinkText link = links.get(depth);
    // A link with no replace text ends processing here, so links at later indexes are not applied
    // to this content either.
    if (TextUtils.isEmpty(link.getReplace())) {
      builder.append(content);
      return;
    }

    // Content that is exactly the label becomes a single span with no splitting.
    if (content.equals(link.getJsonLabel())) {
      // Each occurrence gets its own new LinkText built from type, tag and replace, so no two
      // spans share a data object.
      LinkText copy = new LinkText(link.getType(), link.getTag(), link.getReplace());
      builder.append(new LinkSpan(copy, listener).buildSpannableText());
      return;
    }

    String label = link.getJsonLabel();
    List<String> sections = new ArrayList<>();
    // Example: "a[L]b[L]" with label "[L]" gives sections "a", "b" and "". The loop emits "a", a
    // span, "b", a span and an empty tail.
    splitByLabel(content, label, sections);

    int size = sections.size();
    for (int i = 0; i < size; i++) {
      String section = sections.get(i);
      appendRecursive(section, depth + 1, links, builder, listener);
      if (i < size - 1) {
        // 每个匹配的link，独有一个span。
        LinkText copy = new LinkText(link.getType(), link.getTag(), link.getReplace());
        builder.append(new LinkSpan(copy, listener).buildSpannableText());
      }
    }
  }

  /**
   * n occurrences of label produce n+1 sections, with an empty section wherever labels touch each
   * other or an edge.
   */
  public static List<String> splitByLabel(String text, String label, List<String> outcome) {
    int start = text.indexOf(label);
    if (start < 0) {
      /*
       * 说明text的子串中不再包含label了，无需再划分了。
       */
      outcome.add(text);
    } else {
      outcome.add(text.substring(0, start));

      String newText = text.substring(start + label.length());
      splitByLabel(newText, label, outcome);
    }
    return outcome;
  }
}
