package com.beltetec.haoduo.request.data.cbdata.mall;

/** A recommended mall item: the same fields and conversion as {@link CbMallItem}. */
public class CbMallRecommendItem extends CbMallItem {
}
