/*
 * Turns a category list into their names in the same order; a null list gives an empty list, never
 * null.
 */
package com.beltetec.czklibrary.adapter;

import com.beltetec.czklibrary.data.cbentity.CbCateChildren;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品分类转成标签文字
 */
public final class CategoryUtils {

    private CategoryUtils() {
    }

    public static List<String> toLabels(List<CbCateChildren> categories) {
        List<String> labels = new ArrayList<>();
        if (categories != null) {
            for (CbCateChildren category : categories) {
                labels.add(category.getName());
            }
        }
        return labels;
    }
}
