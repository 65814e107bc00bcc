/*
 * Callback the label presenter uses to replace the shown label list.
 */
package com.beltetec.base.core.presenter.label;

import com.beltetec.haoduo.request.db.data.LabelData;

import java.util.List;

public interface LabelListView {
    void resetList(List<LabelData> label);
}
