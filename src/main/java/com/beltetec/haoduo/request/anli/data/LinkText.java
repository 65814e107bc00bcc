/*
 * Describes a link span that has a display string. getContent decorates the replace text according
 * to the type, and getContentColor picks a color using the same three type checks. change drops
 * the replace text and returns a plain parent-class object holding only the type and tag.
 */
package com.beltetec.haoduo.request.anli.data;

import android.graphics.Color;

import com.beltetec.b.a.b.convert.Changeable;

public class LinkText extends LinkSimpleText implements Changeable<LinkSimpleText> {

    public static final String ANLI_THEME = "#";
    public static final String ANLI_USER = "@";
    public static final String ANLI_USER_SIMPLE = "@_";
    protected String replace;

    public LinkText(String type, String tag, String replace) {
        super(type, tag);
        this.replace = replace;
    }

    public CharSequence getContent(){
        if(type != null){
           if(type.equals(ANLI_USER)){
                return "@"+replace+" ";
           }else  if(type.equals(ANLI_USER_SIMPLE)){
                return replace;
            }else  if(type.equals(ANLI_THEME)){
               return "#"+replace+"#";
           }
        }
        return replace;
    }

    public int getContentColor(){
        if(type != null){
            if(type.equals(ANLI_USER)){
                return Color.parseColor("#0099df");
            }else  if(type.equals(ANLI_USER_SIMPLE)){
                return Color.parseColor("#ff6f8a");
            }else  if(type.equals(ANLI_THEME)){
                return Color.RED;
            }
        }
        return Color.BLACK;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    @Override
    public LinkSimpleText change() {
        return new LinkSimpleText(type,tag);
    }
}
