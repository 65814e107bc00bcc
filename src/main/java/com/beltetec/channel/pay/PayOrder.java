package com.beltetec.channel.pay;

import java.io.Serializable;

/**
 * An order to pay: the amount in fen, what is bought, and the pay channel asked for.
 */
public class PayOrder implements Serializable {

    private long value;
    private String subject;
    private String body;
    private String channel;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
