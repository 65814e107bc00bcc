package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

/**
 * Adds create, delete and edit callbacks to the topic list view.
 */
public interface TopicEditView extends TopicListView {

    /**
     * 创建 失败
     *
     * @param throwable 错误信息
     */
    void createTopicError(Throwable throwable);

    /**
     * 创建 成功
     *
     * @param topicData 图集数据
     */
    void createTopicOk(UiTopicItemData topicData);

    /**
     * 删除 失败
     *
     * @param throwable 错误信息
     */
    void deleteTopicError(Throwable throwable);

    /**
     * 删除 成功
     *
     * @param topicIds 图集ID
     */
    void deleteTopicOk(List<String> topicIds);

    /**
     * 修改 失败
     *
     * @param throwable 错误信息
     */
    void editTopicError(Throwable throwable);

    /**
     * 修改 成功
     *
     * @param topicData 修改后图集
     */
    void editTopicOk(UiTopicItemData topicData);
    
}
