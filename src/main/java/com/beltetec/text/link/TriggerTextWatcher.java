/*
 * Calls a callback when an edit leaves the text equal to the old text plus the trigger string.
 * beforeTextChanged saves the old text, and onTextChanged compares the new text against it.
 */
package com.beltetec.text.link;

import android.text.Editable;
import android.text.TextWatcher;

public class TriggerTextWatcher implements TextWatcher {

  private TriggerCallback callback;
  private String previousText = "";
  private String trigger;

  public TriggerTextWatcher(String trigger, TriggerCallback callback) {
    // A null trigger defaults to "@".
    this.trigger = trigger == null ? "@" : trigger;
    this.callback = callback;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    previousText = s.toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (callback == null) return;

    String currentText = s.toString();
    // "hi" becoming "hi@" fires, but typing "@" in the middle ("h@i") or pasting "x@" at the end
    // does not.
    if (currentText.equals(previousText + this.trigger)) {
      callback.onTriggered(this.trigger);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  public interface TriggerCallback {

    public void onTriggered(String trigger);
  }
}
