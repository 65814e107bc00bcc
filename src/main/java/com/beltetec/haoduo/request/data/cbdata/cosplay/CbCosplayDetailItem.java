package com.beltetec.haoduo.request.data.cbdata.cosplay;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.uidata.AuthorInfo;
import com.beltetec.haoduo.request.data.uidata.TagItem;

import java.io.Serializable;
import java.util.List;

/**
 * A coser's detail as the server sends it: the author and the tags shown on the coser's page.
 */
public class CbCosplayDetailItem implements Serializable, Changeable<AuthorInfo> {
    private CbAuthorData author;
    private List<TagItem> tags;

    @Override
    public AuthorInfo change() {
        AuthorInfo info = new AuthorInfo();
        info.setAuthor(author);
        info.setTags(tags);
        return info;
    }
}
