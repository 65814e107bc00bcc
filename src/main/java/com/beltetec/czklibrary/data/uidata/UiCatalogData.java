/*
 * Describes one top-level catalog: its slug, name, display style, item limit and sort options. It
 * can travel between Android components as a Parcelable.
 */
package com.beltetec.czklibrary.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 最外层的目录
 */

public class UiCatalogData implements Parcelable {
    private String slug;
    private String name;
    /**
     * Defaults to 3 only with the no-argument constructor; the Parcel constructor replaces it with
     * the value that was written.
     */
    private int ui_type = 3;//ui显示类型
    private int max_num = 3;//最多显示数量
    private List<String> sorts;//排序方式
    public UiCatalogData() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: slug, name, ui_type,
     * max_num, then sorts. Any mismatch shifts every later value.
     */
    protected UiCatalogData(Parcel in) {
        this.slug = in.readString();
        this.name = in.readString();
        this.ui_type = in.readInt();
        this.max_num = in.readInt();
        this.sorts = in.createStringArrayList();
    }

    public static final Creator<UiCatalogData> CREATOR = new Creator<UiCatalogData>() {
        @Override
        public UiCatalogData createFromParcel(Parcel source) {
            return new UiCatalogData(source);
        }

        @Override
        public UiCatalogData[] newArray(int size) {
            return new UiCatalogData[size];
        }
    };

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

    public int getUi_type() {
        return ui_type;
    }

    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }

    public List<String> getSorts() {
        return sorts;
    }

    public void setSorts(List<String> sorts) {
        this.sorts = sorts;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeInt(this.ui_type);
        dest.writeInt(this.max_num);
        // Writes the sort options as a string list; a null list is written so that
        // createStringArrayList reads it back as null.
        dest.writeStringList(this.sorts);
    }
}
