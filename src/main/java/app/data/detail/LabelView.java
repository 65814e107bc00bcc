/*
 * LabelPresenter passes loaded labels to display and failures to the inherited error callback.
 */
package app.data.detail;

import com.beltetec.haoduo.request.db.data.LabelData;

import app.mvp.AllDataErrorView;

import java.util.List;

/**
 * 描述信息：主题
 */

public interface LabelView  extends AllDataErrorView<LabelData> {
    void display(List<LabelData> labels);
}
