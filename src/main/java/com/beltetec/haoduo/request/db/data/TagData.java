/*
 * Holds a Long db_id and String id, name and type.
 */
package com.beltetec.haoduo.request.db.data;

public class TagData {
    private Long db_id;
    private String id;
    private String name;
    private String type;
}
