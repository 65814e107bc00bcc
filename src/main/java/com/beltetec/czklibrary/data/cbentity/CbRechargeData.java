/*
 * Holds one recharge record: an id, an int rmb_amount, a long value, channel and status strings
 * and a long created, each with plain accessors.
 */
package com.beltetec.czklibrary.data.cbentity;

public class CbRechargeData {
    private String id;
    /**
     * With a field-based parser such as Gson this underscored name is also the key that is
     * matched, so renaming the field changes what is read.
     */
    private int rmb_amount;
    private long value;
    private String channel;
    /**
     * status is a free string; nothing here limits it to known values.
     */
    private String status;
    private long created;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRmb_amount() {
        return rmb_amount;
    }

    public void setRmb_amount(int rmb_amount) {
        this.rmb_amount = rmb_amount;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
