package com.beltetec.haoduo.request.data.uidata;

/**
 * The sort groups of the topic lists: newest, hottest and subscribed.
 */
public enum SortGroup {
    GROUP_NEW,
    GROUP_HOT,
    GROUP_SUB
}
