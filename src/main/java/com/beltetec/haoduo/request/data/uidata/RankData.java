/*
 * Enum of ranking-tab choices, each pairing a tag string with a display label. Tags repeat across
 * groups as "1", "2" and "3", so a tag alone does not identify a constant; compare the constants
 * themselves.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public enum RankData implements Serializable{

    /**
     * 总榜
     */
    NEW_HOT("1", "人气"),
    NEW_TIME("2", "最新"),
    NEW_HD("3", "高清"),

    /**
     * ip周榜
     */
    IP_HOT("1", "人气"),
    IP_TIME("2", "最新"),
    IP_SUBCRIBE("3", "订阅"),

    /**
     * 同人组周榜
     */
    GROUP_NEW("1", "最新"),
    /**
     * In this group tag "2" is 人气 and "1" is 最新, the reverse of the NEW_ and IP_ groups.
     */
    GROUP_HOT("2", "人气"),
    GROUP_SUB("3", "订阅"),

    /**
     * 推荐
     */
    FEEDER_HOT("1", "热推"),
    FEEDER_TIME("2", "新推"),
    /**
     * 推荐-周榜
     */
    FEEDER_WEEK("1", "周榜"),
    FEEDER_PROFESSIONAL("2", "鉴赏家"),
    FEEDER_TEXT("3", "次元の语"),
    ;


    /**
     * These defaults are always overwritten, because the only constructor assigns both fields.
     */
    private String tag = "1";
    private String text = "";

    RankData(String tag, String text) {
        this.tag = tag;
        this.text = text;
    }


    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }


}
