/*
 * Holds a tag's detail: id, name, covers, counts of images, preview and topics as longs, and a
 * TagSimpleData; change() returns the object itself for Changeable callers.
 */
package com.beltetec.haoduo.request.data.cbdata.tag;

import java.util.List;
import java.io.Serializable;

public class TagDetailData implements Serializable, com.beltetec.b.a.b.convert.Changeable<TagDetailData> {
    private List<TagCoverData> covers;
    private String id;
    private long images;
    private String name;
    private long preview;
    private TagSimpleData simple;
    private long topics;

    public List<TagCoverData> getCovers() {
        return covers;
    }

    public String getId() {
        return id;
    }

    public long getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public long getPreview() {
        return preview;
    }

    public TagSimpleData getSimple() {
        return simple;
    }

    public long getTopics() {
        return topics;
    }

    /** The server's copy is shown as it is. */
    @Override
    public TagDetailData change() {
        // No copy is made, so the result shares covers and simple with this object.
        return this;
    }
}
