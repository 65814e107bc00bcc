/*
 * Carries a topic's name, description, help flag and tag, which only the four-argument constructor
 * sets. It also carries a head picture and an id, which setters fill later.
 */
package com.beltetec.haoduo.request.data.cbdata.topic;

import java.io.Serializable;

public class TopicInfoSend implements Serializable {
    private String desc;
    private String head_pic;
    private String id;
    private String name;
    private String tag;
    /**
     * help is a boxed Boolean, so after the no-argument constructor it stays null, while the
     * four-argument constructor always boxes a real value into it.
     */
    private Boolean help;

    public TopicInfoSend() {
    }

    public TopicInfoSend(String name, String desc, boolean help, String tag) {
        this.name = name;
        this.desc = desc;
        this.help = help;
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeadPic() {
        return head_pic;
    }

    public void setHeadPic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The result is the boxed field, so unboxing it into a boolean after the no-argument
     * constructor throws NullPointerException.
     */
    public Boolean isHelp() {
        return help;
    }
}
