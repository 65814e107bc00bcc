/*
 * Describes one support item: id, name, type, a resource string, an int price and a list of talk
 * lines. All fields are read-only; talk is returned as the stored list and may be null.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.util.List;
import java.io.Serializable;

public class SupportItem implements Serializable {
    private String id;
    private String name;
    private int price;
    private String resource;
    private List<String> talk;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getResource() {
        return resource;
    }

    public List<String> getTalk() {
        return talk;
    }

    public String getType() {
        return type;
    }
}
