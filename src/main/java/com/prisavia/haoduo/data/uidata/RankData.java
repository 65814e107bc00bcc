/*
 * Enumerates sort options, each pairing a tag string with a display label; tags repeat across the
 * NEW_ and IP_ groups, so a tag alone does not identify a constant.
 */
package com.prisavia.haoduo.data.uidata;

import java.io.Serializable;

/**
 * UI界面数据
 */
public enum RankData implements Serializable
{
    // 排序对应的tag值
    NEW_HOT("1", "热度排序"),
    NEW_TIME("2", "时间排序"),
    IP_HOT("1", "热度排序"),
    IP_TIME("2", "时间排序"),
    IP_SUBCRIBE("3", "订阅排序");

    private String tag = "1";
    private String text = "";

    RankData(String tag, String text)
    {
        this.tag = tag;
        this.text = text;
    }

    public String getTag()
    {
        return tag;
    }

    public String getText()
    {
        return text;
    }
}
