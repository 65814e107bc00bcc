/*
 * A serializable type that has no fields or methods of its own.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiActorItemData implements Serializable {

}
