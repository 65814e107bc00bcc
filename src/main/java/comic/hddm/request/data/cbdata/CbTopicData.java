/*
 * Topic category model that can be passed between Android components as a Parcelable. Several
 * constructors fill different subsets of fields and leave the rest at their starting values. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them. Paging
 * state, page and pages, lives only in memory and is not written to the Parcel.
 */
package comic.hddm.request.data.cbdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签分类
 */

public class CbTopicData implements Parcelable {

    /**
     * Fixed ids exposed for other code; nothing in this class refers to them.
     */
    public static final String HISTORY = "APP_HISTORY";
    public static final String COLLECT = "APP_COLLECT";
    private long created;
    private String id;
    private String resource;
    private long updated;
    private String name;

    private String icon;
    private String info_type;

    /**
     * The starting value of 3 is kept by every constructor except the (id, name, ui_type, max_num)
     * one and the Parcel one.
     */
    private int ui_type=3;
    private int max_num=-1;//限制的个数

    /**
     * Paging position, not parceled: an object restored from a Parcel always starts at page 0 of 1
     * pages.
     */
    private int page = 0;
    private int pages =1;

    public CbTopicData(long created, String id, String resource, long updated, String name) {
        this.created = created;
        this.id = id;
        this.resource = resource;
        this.updated = updated;
        this.name = name;
    }

    public CbTopicData(String id, String name, String info_type) {
        this.id = id;
        this.name = name;
        this.info_type = info_type;
    }

    public CbTopicData(String id, String name, String info_type,String icon) {
        this.id = id;
        this.name = name;
        this.info_type = info_type;
        this.icon =icon;
    }

    public CbTopicData(String id, String name,int ui_type,int max_num) {
        this.id = id;
        this.name = name;
        this.ui_type=ui_type;
        this.max_num=max_num;
    }

    public CbTopicData() {
    }

    /**
     * Must read the same types in the same order that writeToParcel uses (a long, two strings, a
     * long, three strings, two ints); reordering either side shifts every later field, e.g.
     * swapping the name and icon writes would restore the name as the icon.
     */
    protected CbTopicData(Parcel in) {
        created = in.readLong();
        id = in.readString();
        resource = in.readString();
        updated = in.readLong();
        name = in.readString();
        icon = in.readString();
        info_type = in.readString();
        ui_type = in.readInt();
        max_num = in.readInt();
    }

    /**
     * Required by Parcelable; builds instances through the protected Parcel constructor.
     */
    public static final Creator<CbTopicData> CREATOR = new Creator<CbTopicData>() {
        @Override
        public CbTopicData createFromParcel(Parcel in) {
            return new CbTopicData(in);
        }

        @Override
        public CbTopicData[] newArray(int size) {
            return new CbTopicData[size];
        }
    };

    public long getCreated() {
        return created;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getInfo_type() {
        return info_type;
    }

    public int getMax_num() {
        return max_num;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public String getResource() {
        return resource;
    }

    public int getUi_type() {
        return ui_type;
    }

    public long getUpdated() {
        return updated;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setInfo_type(final String info_type) {
        this.info_type = info_type;
    }

    public void setMax_num(final int max_num) {
        this.max_num = max_num;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPage(final int page) {
        this.page = page;
    }

    public void setPages(final int pages) {
        this.pages = pages;
    }

    public void setResource(final String resource) {
        this.resource = resource;
    }

    public void setUi_type(final int ui_type) {
        this.ui_type = ui_type;
    }

    public void setUpdated(final long updated) {
        this.updated = updated;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the Parcel constructor reads
        // back.
        dest.writeLong(created);
        dest.writeString(id);
        dest.writeString(resource);
        dest.writeLong(updated);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(info_type);
        dest.writeInt(ui_type);
        dest.writeInt(max_num);
    }
}
