/*
 * Holds one topic entry for the UI: name and name_a_z, description, picture and header links, hot
 * value, sort and type ids, picture counts, sale picture and link, admin details, show and collect
 * state, and from_type. The no-argument constructor fills every field with "0", an empty string,
 * zero, false or -1, and the Parcel constructor, reached through CREATOR, rebuilds an entry from
 * what writeToParcel wrote. Several fields are declared after their accessors, so the field list
 * near the top is not complete.
 */
package com.prisavia.haoduo.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * UI界面数据
 */
public class UiTopicItemData implements Parcelable
{
    private String id;
    private String str_name;
    private String str_name_a_z;
    private String topic_desc;
    private String pic_url;
    private long hot;
    private String head_url;
    private String topic_sort_id;
    private String topic_type_id;
    private int pic_num;
    private String sale_pic;
    private String sale_url;
    private String topic_admin_user_id;
    private String is_system;
    private String admin_name;
    private String admin_pic;

    /**
     * Starts at -1 rather than 0 in the no-argument constructor, so an entry whose from_type was
     * never set can be told apart from one set to 0.
     */
    private int from_type;

    /**
     * Reads upload_pic_num, which is declared further down beside max_pic_num; Java lets methods
     * use fields declared later in the class.
     */
    public int getUpload_pic_num()
    {
        return upload_pic_num;
    }

    public void setUpload_pic_num(int upload_pic_num)
    {
        this.upload_pic_num = upload_pic_num;
    }

    public int getMax_pic_num()
    {
        return max_pic_num;
    }

    public void setMax_pic_num(int max_pic_num)
    {
        this.max_pic_num = max_pic_num;
    }

    private int upload_pic_num;
    private int max_pic_num;

    /**
     * An int flag, unlike is_system, which is held as a String with default "0", so the two are
     * compared in different ways.
     */
    private int is_show;

    public int getIs_show()
    {
        return is_show;
    }

    public void setIs_show(int is_show)
    {
        this.is_show = is_show;
    }

    public int getCollect()
    {
        return collect;
    }

    public void setCollect(int collect)
    {
        this.collect = collect;
    }

    /**
     * collect is an int and isCollect below is a separate boolean; nothing in this class keeps
     * them in step, so setting one leaves the other unchanged.
     */
    private int collect;

    public String getAdmin_name()
    {
        return admin_name;
    }

    public void setAdmin_name(String admin_name)
    {
        this.admin_name = admin_name;
    }

    public String getAdmin_pic()
    {
        return admin_pic;
    }

    public boolean getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect)
    {
        this.isCollect = isCollect;
    }

    public void setAdmin_pic(String admin_pic)
    {
        this.admin_pic = admin_pic;
    }

    private boolean isCollect;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getStr_name()
    {
        return str_name;
    }

    public void setStr_name(String str_name)
    {
        this.str_name = str_name;
    }

    public String getStr_name_a_z()
    {
        return str_name_a_z;
    }

    public void setStr_name_a_z(String str_name_a_z)
    {
        this.str_name_a_z = str_name_a_z;
    }

    public String getTopic_desc()
    {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc)
    {
        this.topic_desc = topic_desc;
    }

    public String getPic_url()
    {
        return pic_url;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public long getHot()
    {
        return hot;
    }

    public void setHot(long hot)
    {
        this.hot = hot;
    }

    public String getHead_url()
    {
        return head_url;
    }

    public void setHead_url(String head_url)
    {
        this.head_url = head_url;
    }

    public String getTopic_sort_id()
    {
        return topic_sort_id;
    }

    public void setTopic_sort_id(String topic_sort_id)
    {
        this.topic_sort_id = topic_sort_id;
    }

    public String getTopic_type_id()
    {
        return topic_type_id;
    }

    public void setTopic_type_id(String topic_type_id)
    {
        this.topic_type_id = topic_type_id;
    }

    public int getPic_num()
    {
        return pic_num;
    }

    public void setPic_num(int pic_num)
    {
        this.pic_num = pic_num;
    }

    public String getSale_pic()
    {
        return sale_pic;
    }

    public void setSale_pic(String sale_pic)
    {
        this.sale_pic = sale_pic;
    }

    public String getSale_url()
    {
        return sale_url;
    }

    public void setSale_url(String sale_url)
    {
        this.sale_url = sale_url;
    }

    public String getTopic_admin_user_id()
    {
        return topic_admin_user_id;
    }

    public void setTopic_admin_user_id(String topic_admin_user_id)
    {
        this.topic_admin_user_id = topic_admin_user_id;
    }

    /**
     * Returns a String, so a check on this value compares text such as "0", not a number.
     */
    public String getIs_system()
    {
        return is_system;
    }

    public void setIs_system(String is_system)
    {
        this.is_system = is_system;
    }

    public int getFrom_type()
    {
        return from_type;
    }

    public void setFrom_type(int from_type)
    {
        this.from_type = from_type;
    }

    public UiTopicItemData()
    {
        id = "0";
        str_name = "";
        str_name_a_z = "";
        topic_desc = "";
        pic_url = "";
        hot = 0;
        head_url = "";
        topic_sort_id = "";
        topic_type_id = "";
        pic_num = 0;
        sale_pic = "";
        sale_url = "";
        // topic_admin_user_id and is_system default to the string "0", like id, while the other
        // text fields default to empty strings.
        topic_admin_user_id = "0";
        is_system = "0";
        admin_name = "";
        admin_pic = "";

        isCollect = false;
        collect = 0;
        upload_pic_num = 0;
        max_pic_num = 0;
        is_show = 0;
        // The only negative default here; every other int and long starts at 0.
        from_type = -1;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 since the entry holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written without names in a fixed order that differs from declaration order:
        // after admin_pic come isCollect, collect, upload_pic_num, max_pic_num, is_show and
        // from_type. The Parcel constructor must read the same types in the same order, or every
        // later value shifts.
        dest.writeString(this.id);
        dest.writeString(this.str_name);
        dest.writeString(this.str_name_a_z);
        dest.writeString(this.topic_desc);
        dest.writeString(this.pic_url);
        dest.writeLong(this.hot);
        dest.writeString(this.head_url);
        dest.writeString(this.topic_sort_id);
        dest.writeString(this.topic_type_id);
        dest.writeInt(this.pic_num);
        dest.writeString(this.sale_pic);
        dest.writeString(this.sale_url);
        dest.writeString(this.topic_admin_user_id);
        dest.writeString(this.is_system);
        dest.writeString(this.admin_name);
        dest.writeString(this.admin_pic);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collect);
        dest.writeInt(this.upload_pic_num);
        dest.writeInt(this.max_pic_num);
        dest.writeInt(this.is_show);
        dest.writeInt(this.from_type);
    }

    protected UiTopicItemData(Parcel in)
    {
        // Mirrors writeToParcel step by step; strings written as null come back null, so the
        // non-null defaults of the other constructor do not hold for a rebuilt entry.
        this.id = in.readString();
        this.str_name = in.readString();
        this.str_name_a_z = in.readString();
        this.topic_desc = in.readString();
        this.pic_url = in.readString();
        this.hot = in.readLong();
        this.head_url = in.readString();
        this.topic_sort_id = in.readString();
        this.topic_type_id = in.readString();
        this.pic_num = in.readInt();
        this.sale_pic = in.readString();
        this.sale_url = in.readString();
        this.topic_admin_user_id = in.readString();
        this.is_system = in.readString();
        this.admin_name = in.readString();
        this.admin_pic = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isCollect = in.readByte() != 0;
        this.collect = in.readInt();
        this.upload_pic_num = in.readInt();
        this.max_pic_num = in.readInt();
        this.is_show = in.readInt();
        this.from_type = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one entry and newArray to allocate an array of the
     * given length with null slots.
     */
    public static final Parcelable.Creator<UiTopicItemData> CREATOR = new Parcelable.Creator<UiTopicItemData>()
    {
        @Override
        public UiTopicItemData createFromParcel(Parcel source)
        {
            return new UiTopicItemData(source);
        }

        @Override
        public UiTopicItemData[] newArray(int size)
        {
            return new UiTopicItemData[size];
        }
    };
}
