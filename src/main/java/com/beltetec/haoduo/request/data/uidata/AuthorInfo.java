/*
 * Pairs a CbAuthorData with a list of TagItem. setTags keeps the caller's list itself rather than
 * a copy, so later changes to that list show through getTags.
 */
package com.beltetec.haoduo.request.data.uidata;

import com.beltetec.haoduo.request.data.cbdata.cosplay.CbAuthorData;

import java.util.List;

public class AuthorInfo {
    private CbAuthorData author;
    private List<TagItem> tags;

    public CbAuthorData getAuthor() {
        return author;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void setAuthor(CbAuthorData author) {
        this.author = author;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public void setNickname(String nickname) {

    }

    public void setAvatar(String avatar) {

    }

    public void setBio(String bio) {

    }

    public void setLevel(int level) {

    }
}
