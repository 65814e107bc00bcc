/*
 * Common contract for items that expose one text value through getContent.
 */
package com.beltetec.czklibrary.data.uidata;

public interface IContent {

    String getContent();
}
