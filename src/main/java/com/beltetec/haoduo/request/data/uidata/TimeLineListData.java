/*
 * Represents one timeline entry and maps its type string to a view-holder type number. getUiType
 * checks four type names and returns the matching *_LIST code, 20 to 23. Any other type, including
 * the default "header", yields VH_TYPE_HEADER, which is 0.
 */
package com.beltetec.haoduo.request.data.uidata;

public class TimeLineListData {

    /**
     * 其他类型表示时间分割
     */
    public static final int VH_TYPE_HEADER = 0;

    public static final String TYPE_COMIC = "comic";
    public static final String TYPE_TOPIC = "topic";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_COSPLAY = "cosplay";

    public static final String TAG_PAY = "pay";
    public static final String TAG_COLLECT = "collect";
    public static final String TAG_DOWNLOAD = "download";


    public static final int VH_TYPE_COMIC_LIST = 20;
    /**
     * The single-item codes 10 to 13 are never returned by getUiType, which only yields the list
     * codes 20 to 23 or 0.
     */
    public static final int VH_TYPE_COMIC = 10;

    public static final int VH_TYPE_IMAGE_LIST = 21;
    public static final int VH_TYPE_IMAGE = 11;

    public static final int VH_TYPE_TOPIC_LIST = 22;
    public static final int VH_TYPE_TOPIC = 12;

    public static final int VH_TYPE_COSPLAY_LIST = 23;
    public static final int VH_TYPE_COSPLAY = 13;

    private String id;
    private String desc;
    private String tag;
    /**
     * With this default, a new entry maps to VH_TYPE_HEADER until a known type is stored.
     */
    private String type = "header";
    private int year;
    private int monty;
    private int date;
    private long create;
    private Object obj;
    private boolean synced = false;


    /**
     * equals is called on type, so type must not be null. For example, "image" gives 21, "cosplay"
     * gives 23, and "Image" gives 0 because the match is case-sensitive.
     */
    public int getUiType() {
        if (type.equals(TYPE_COMIC))
            return VH_TYPE_COMIC_LIST;
        if (type.equals(TYPE_IMAGE))
            return VH_TYPE_IMAGE_LIST;
        if (type.equals(TYPE_TOPIC))
            return VH_TYPE_TOPIC_LIST;
        if (type.equals(TYPE_COSPLAY))
            return VH_TYPE_COSPLAY_LIST;
        return VH_TYPE_HEADER;
    }


}
