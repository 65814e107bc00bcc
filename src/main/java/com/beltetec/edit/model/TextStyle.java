/*
 * Plain holder for a text style: display label, typeface, bold flag, text, font file path and font
 * family name, each read and written through its accessors or set by the constructors.
 */
package com.beltetec.edit.model;

import android.graphics.Typeface;

public class TextStyle {

  private String label;
  private Typeface typeface;
  /**
   * Stays false when the no-argument constructor is used.
   */
  private boolean bold = false;
  private String text;
  private String fontPath;



  private String fontFamily;


  public String getFontFamily() {
    return this.fontFamily;
  }

  public String getFontPath() {
    return this.fontPath;
  }

  public String getText() {
    return this.text;
  }

  public Typeface getTypeface() {
    return this.typeface;
  }

  public boolean isBold() {
    return this.bold;
  }

  public void setFontFamily(String fontFamily) {
    this.fontFamily = fontFamily;
  }

  public void setFontPath(String fontPath) {
    this.fontPath = fontPath;
  }

  public TextStyle() {

  }

  public String getLabel() {
    return this.label;
  }

  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
  }

  public void setItalic(boolean italic) {
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public TextStyle(String label, Typeface typeface, boolean bold) {
    this.text = label;
    this.typeface = typeface;
    this.bold = bold;
  }


}
