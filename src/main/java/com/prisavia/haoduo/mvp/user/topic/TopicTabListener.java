package com.prisavia.haoduo.mvp.user.topic;

/**
 * Tab改变监听
 */
public interface TopicTabListener {
    /**
     * 改变tab--
     */
    void setTab(int index,int value);
}
