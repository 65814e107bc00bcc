/*
 * Holds an author's id, name and avatar string as plain fields with accessors, with no conversion
 * or checks of any kind.
 */
package com.beltetec.czklibrary.data.cbdata;

public class CbAuthorInfo {
    private String id;
    private String name;
    private String avatar;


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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
