/*
 * Holds the id and name of one item that can be brought back after deletion, with plain accessors
 * and no other logic.
 */
package com.beltetec.czklibrary.data.author;

/**
 * 作者删除后可恢复的章节
 */
public class UiAuthorRecoveryData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
