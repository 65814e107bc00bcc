package com.beltetec.haoduo.request.anli.data;

import java.io.Serializable;
import java.util.List;

/**
 * A post or comment as typed: the text with its links written as labels, the links themselves,
 * and the text as it was shown in the editor.
 */
public class AnliData implements Serializable {

    private String text;
    private List<LinkText> tags;
    private String content;

    public AnliData(String text, List<LinkText> tags, String content) {
        this.text = text;
        this.tags = tags;
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public List<LinkText> getTags() {
        return tags;
    }

    public String getContent() {
        return content;
    }
}
