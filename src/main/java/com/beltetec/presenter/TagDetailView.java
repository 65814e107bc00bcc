/*
 * Receives the loaded tag details along with their pinyin keys and tag items; its error callback
 * comes from LoadErrorView.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.LoadErrorView;
import com.beltetec.haoduo.request.data.cbdata.tag.AZTagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;

import java.util.List;

/**
 * 获取标签
 */
public interface TagDetailView extends LoadErrorView<TagReloadView> {

    void resetData(List<AZTagDetailData> items, List<String> pinyinKeys, List<TagDetailData> tagItems);

}
