package com.beltetec.czklibrary.data.author;

import java.util.List;

public class UiAuthorResTypeData {
    private String slug;
    private String name;
    private List<String> tags;


    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
