/*
 * A DataChangeRecycleView that adds only the three standard view constructors, so it can be
 * created from code or inflated from a layout, with or without a default style attribute.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.beltetec.lib.recycleview.DataChangeRecycleView;

/**
 * 列表：数据变化时通知观察者（空列表提示等）
 */
public class HdRecycleView extends DataChangeRecycleView {

    public HdRecycleView(Context context) {
        super(context);
    }

    public HdRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HdRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
