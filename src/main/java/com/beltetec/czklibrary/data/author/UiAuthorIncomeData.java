/*
 * Holds one income entry as plain fields: an id, a title, a long amount, an earning flag and a
 * long created value, each read and written through accessors with no validation.
 */
package com.beltetec.czklibrary.data.author;

public class UiAuthorIncomeData {
    private String id;
    private String title;
    private long amount;
    /**
     * Defaults to false when never set, so an entry built without it reads as not earning.
     */
    private boolean earning;
    /**
     * No unit is fixed here for created; it stays 0 until setCreated is called.
     */
    private long created;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isEarning() {
        return earning;
    }

    public void setEarning(boolean earning) {
        this.earning = earning;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
