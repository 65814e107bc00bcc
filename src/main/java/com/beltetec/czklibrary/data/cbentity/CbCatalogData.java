/*
 * Holds a slug, a name and a resource string for one catalog entry, with plain accessors and no
 * logic beyond storing the values.
 */
package com.beltetec.czklibrary.data.cbentity;

public class CbCatalogData {
    private String slug;
    private String name;
    private String resource;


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

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
