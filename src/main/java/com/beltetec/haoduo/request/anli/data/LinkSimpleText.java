package com.beltetec.haoduo.request.anli.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A link inside a post's text as the server keeps it: its kind (LinkText's ANLI_* marks) and the
 * tag or user it points at.
 */
public class LinkSimpleText implements Serializable {

    protected String type;
    protected String tag;

    public LinkSimpleText(String type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    /** Kind and target together: two links to the same tag or user share one key. */
    public String getKey() {
        return type + tag;
    }

    /** The link as it is written into a post's text: a JSON object of its kind and target. */
    public String getJsonLabel() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("tag", tag);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
