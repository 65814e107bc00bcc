/*
 * Names three topic list groups, each declared with a value and a label.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

/**
 * 主题列表分类
 */
public enum TopicGroupType implements Serializable {
    NEW_IMG("", "最新"),
    IP_GROUP("2", "番库"),
    NICE_GROUP("3", "精品");

    TopicGroupType(String value, String label) {

    }
}
