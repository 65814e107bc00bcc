/*
 * Holds one picture entry for the UI: original and small image links, width and height, uploader
 * id, nickname and picture, hot values, pic_size, tags, owning topic and a liked flag. The
 * no-argument constructor fills every field, so a fresh entry has no null strings, while the
 * Parcel constructor rebuilds an entry from what writeToParcel wrote. Android reaches that
 * constructor through CREATOR when the entry crosses a Parcel, so the write and read sequences
 * must stay identical field for field.
 */
package com.prisavia.haoduo.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

public class UiPicItemData implements Parcelable
{
    private String id;
    private String origin_pic;
    private String small_pic;
    private int pic_width;
    private int pic_height;

    private String user_id;
    private String user_nickname;
    private String user_pic;

    private long hot;
    private long pic_size;
    private String pic_tags;
    private int is_hot;

    private String topic_id;

    /**
     * Set to false both here and in the constructor; after construction only setIs_praise or a
     * Parcel read changes it.
     */
    private boolean is_praise = false;//是否已点赞

    public boolean is_praise()
    {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise)
    {
        this.is_praise = is_praise;
    }

    public String getTopic_id()
    {
        return topic_id;
    }

    public void setTopic_id(String topic_id)
    {
        this.topic_id = topic_id;
    }

    public UiPicItemData()
    {
        // Ids start as the string "0" and text fields as empty strings rather than null, so
        // callers can read them without null checks until a setter or Parcel read stores null.
        id = "0";
        origin_pic = "";
        small_pic = "";
        pic_width = 0;
        pic_height = 0;

        user_id = "0";
        user_nickname = "";
        user_pic = "";

        hot = 0;
        pic_size = 0;
        pic_tags = "";
        is_hot = 0;
        topic_id = "";

        is_praise = false;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getOrigin_pic()
    {
        return origin_pic;
    }

    public void setOrigin_pic(String origin_pic)
    {
        this.origin_pic = origin_pic;
    }

    public String getSmall_pic()
    {
        return small_pic;
    }

    public void setSmall_pic(String small_pic)
    {
        this.small_pic = small_pic;
    }

    public int getPic_width()
    {
        return pic_width;
    }

    public void setPic_width(int pic_width)
    {
        this.pic_width = pic_width;
    }

    public int getPic_height()
    {
        return pic_height;
    }

    public void setPic_height(int pic_height)
    {
        this.pic_height = pic_height;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getUser_nickname()
    {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname)
    {
        this.user_nickname = user_nickname;
    }

    public String getUser_pic()
    {
        return user_pic;
    }

    public void setUser_pic(String user_pic)
    {
        this.user_pic = user_pic;
    }

    public long getHot()
    {
        return hot;
    }

    public void setHot(long hot)
    {
        this.hot = hot;
    }

    public long getPic_size()
    {
        return pic_size;
    }

    public void setPic_size(long pic_size)
    {
        this.pic_size = pic_size;
    }

    public String getPic_tags()
    {
        return pic_tags;
    }

    public void setPic_tags(String pic_tags)
    {
        this.pic_tags = pic_tags;
    }

    public int getIs_hot()
    {
        return is_hot;
    }

    public void setIs_hot(int is_hot)
    {
        this.is_hot = is_hot;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written in a fixed order with no names or tags, so the Parcel constructor
        // must read the same types in the same sequence; inserting a field here without the
        // matching read shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.origin_pic);
        dest.writeString(this.small_pic);
        dest.writeInt(this.pic_width);
        dest.writeInt(this.pic_height);
        dest.writeString(this.user_id);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_pic);
        dest.writeLong(this.hot);
        dest.writeLong(this.pic_size);
        dest.writeString(this.pic_tags);
        dest.writeInt(this.is_hot);
        dest.writeString(this.topic_id);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.is_praise ? (byte) 1 : (byte) 0);
    }

    protected UiPicItemData(Parcel in)
    {
        // Reads mirror writeToParcel exactly; a string written as null comes back as null, so the
        // empty-string defaults of the other constructor do not apply to a rebuilt entry.
        this.id = in.readString();
        this.origin_pic = in.readString();
        this.small_pic = in.readString();
        this.pic_width = in.readInt();
        this.pic_height = in.readInt();
        this.user_id = in.readString();
        this.user_nickname = in.readString();
        this.user_pic = in.readString();
        this.hot = in.readLong();
        this.pic_size = in.readLong();
        this.pic_tags = in.readString();
        this.is_hot = in.readInt();
        this.topic_id = in.readString();
        this.is_praise = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild one entry and newArray to allocate a typed array
     * of the given length whose slots start as null.
     */
    public static final Parcelable.Creator<UiPicItemData> CREATOR = new Parcelable.Creator<UiPicItemData>()
    {
        @Override
        public UiPicItemData createFromParcel(Parcel source)
        {
            return new UiPicItemData(source);
        }

        @Override
        public UiPicItemData[] newArray(int size)
        {
            return new UiPicItemData[size];
        }
    };
}
