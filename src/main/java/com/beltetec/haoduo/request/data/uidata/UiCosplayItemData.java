package com.beltetec.haoduo.request.data.uidata;

/**
 * cosplay 图片
 */
public class UiCosplayItemData {
}
