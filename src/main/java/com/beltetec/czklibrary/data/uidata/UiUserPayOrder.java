/*
 * Describes a pay order (channel, subject, body, value and rmb_amount) and carries it between
 * Android components as a Parcelable. Callers fill one in through the no-argument constructor and
 * the setters. writeToParcel writes the five fields, and the Parcel constructor reads them back in
 * the same order, so the two must change together. CREATOR is the hook the platform uses to
 * rebuild instances from a parcel.
 */
package com.beltetec.czklibrary.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

public class UiUserPayOrder implements Parcelable {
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

    public UiUserPayOrder() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: three strings, then a long,
     * then an int. A change in either order would shift every later value.
     */
    protected UiUserPayOrder(Parcel in) {
        this.channel = in.readString();
        this.subject = in.readString();
        this.body = in.readString();
        this.value = in.readLong();
        this.rmb_amount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.subject);
        dest.writeString(this.body);
        dest.writeLong(this.value);
        dest.writeInt(this.rmb_amount);
    }

    /**
     * The platform finds this by reflection when it unparcels, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<UiUserPayOrder> CREATOR = new Creator<UiUserPayOrder>() {
        @Override
        public UiUserPayOrder createFromParcel(Parcel source) {
            return new UiUserPayOrder(source);
        }

        @Override
        public UiUserPayOrder[] newArray(int size) {
            return new UiUserPayOrder[size];
        }
    };
}
