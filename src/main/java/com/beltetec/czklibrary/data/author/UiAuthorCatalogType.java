/*
 * Holds a slug and a display name as two plain string fields, set and read only through the
 * accessors below, with no checks of any kind.
 */
package com.beltetec.czklibrary.data.author;

public class UiAuthorCatalogType {
    private String slug;
    private String name;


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
}
