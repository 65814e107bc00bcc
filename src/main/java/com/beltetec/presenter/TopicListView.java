package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

/**
 * Callbacks for loading topic lists: add appends a page and reset replaces the list.
 */
public interface TopicListView {

    /**
     * 获取 失败
     *
     * @param throwable 错误信息
     */
    void getTopicDatasError(Throwable throwable);

    /**
     * 获取 成功
     *
     * @param topicDatas 图集数据列表
     */
    void addTopicDatas(List<UiTopicItemData> topicDatas);

    void resetTopicDatas(List<UiTopicItemData> topicDatas);
}
