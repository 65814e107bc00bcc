package com.beltetec.haoduo.request.data.uidata;

/**
 * Holds a tag's name and id, both null until set.
 */
public class TagItem {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {

    }

    public void setCount(int count) {

    }
}
