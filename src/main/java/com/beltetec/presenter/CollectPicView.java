package com.beltetec.presenter;

/**
 * Callbacks for the result of collecting a picture into a topic.
 */
public interface CollectPicView {

    /**
     * 收集 失败
     * @param throwable 错误信息
     */
    void collectPicError(Throwable throwable);
    /**
     * 收集 成功
     * @param topicId 图集id
     */
    void collectPicOk(String topicId);
}
