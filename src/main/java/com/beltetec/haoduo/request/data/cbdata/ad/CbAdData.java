/*
 * Holds one ad as received and turns it into the ExtraInfo the UI shows through change().
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;

public class CbAdData implements Serializable, com.beltetec.b.a.b.convert.Changeable<ExtraInfo> {
    private String pic;
    private String title;
    private String summary;
    private String url;
    private String tag;
    private String author;
    private String source;
    private String date;
    private String id;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    @Override
    public ExtraInfo change() {
        ExtraInfo info = new ExtraInfo();
        // pic maps to the image url and the other seven text fields copy across by name; id is not
        // passed on. Each call builds a new ExtraInfo, and null fields stay null in it.
        info.setImageUrl(pic);
        info.setTitle(title);
        info.setSummary(summary);
        info.setUrl(url);
        info.setTag(tag);
        info.setAuthor(author);
        info.setSource(source);
        info.setDate(date);
        return info;
    }
}
