package com.beltetec.czklibrary.data.uidata;

public class UiUserPayOrder {
    private String channel;
    private String subject;
    private String body;
    private long value;
    private int rmb_amount;


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public int getRmb_amount() {
        return rmb_amount;
    }

    public void setRmb_amount(int rmb_amount) {
        this.rmb_amount = rmb_amount;
    }
}
