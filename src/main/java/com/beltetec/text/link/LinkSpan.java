/*
 * Clickable span that carries a LinkText, draws it in one color with optional underline, and
 * forwards clicks to a listener. The constructors chain to the four-argument one; by default the
 * color is link.getContentColor() and there is no underline. buildSpannableText wraps the link's
 * content in this span, and LinkTextUtils finds such spans again through DataSpan.
 */
package com.beltetec.text.link;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.beltetec.haoduo.request.anli.data.LinkText;

/**
 * Span for {@link LinkText}
 */
public class LinkSpan extends ClickableSpan implements DataSpan<LinkText> {

  private LinkText link;
  private boolean underlined = false;
  private int color;
  private LinkClickListener<LinkText> listener;

  public LinkSpan(LinkText link) {
    // Without a listener, clicks do nothing.
    this(link, null);
  }

  public LinkSpan(LinkText link, @ColorInt int color, boolean underlined,
      LinkClickListener<LinkText> listener) {
    this.link = link;
    this.color = color;
    this.underlined = underlined;
    this.listener = listener;
  }

  public LinkSpan(LinkText link, LinkClickListener<LinkText> listener) {
    // Reads the color from link, so link must not be null here.
    this(link, link.getContentColor(), listener);
  }

  public LinkSpan(LinkText link, @ColorInt int color, LinkClickListener<LinkText> listener) {
    this(link, color, false, listener);
  }

  @Override
  public LinkText getData() {
    return link;
  }

  public CharSequence buildSpannableText() {
    SpannableString ss = new SpannableString(link.getContent());
    // Exclusive on both ends, so text typed right at either edge stays outside the span.
    ss.setSpan(this, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  @Override
  public void onClick(@NonNull View widget) {
    // A null listener makes the click a no-op.
    if (listener != null) {
      listener.onLinkClick(widget, link);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // super applies the theme link color and underline; both are then overwritten with this span's
    // own settings.
    super.updateDrawState(ds);

    ds.setColor(color);
    ds.setUnderlineText(underlined);
  }

  /**
   * Callback for clicks on a link span.
   */
  public static interface LinkClickListener<T> {

    void onLinkClick(View view, T object);
  }
}
