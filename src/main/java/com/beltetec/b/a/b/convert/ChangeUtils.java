/*
 * Converts Changeable objects into their results: changeOrNull maps one object and lets null
 * through, and changeAll runs it over every element of a list.
 */
package com.beltetec.b.a.b.convert;

import java.util.ArrayList;
import java.util.List;

public class ChangeUtils {

  public static <R> R changeOrNull(Changeable<R> baseChangeAble){
    if(baseChangeAble == null)return null;
    return baseChangeAble.change();
  }

  public static <R,T extends Changeable<R>> List<R> changeAll(List<T> baseChangeAbles){
    if(baseChangeAbles == null)return null;
    List<R> rs=new ArrayList<>( );
    for (Changeable<R> baseChangeAble : baseChangeAbles) {
      R r = changeOrNull( baseChangeAble );
      // Null results are dropped, so the output can be shorter than the input; a null list gives
      // null, an empty list gives an empty one.
      if(r != null){
        rs.add( r );
      }
    }
    return rs;
  }

}
