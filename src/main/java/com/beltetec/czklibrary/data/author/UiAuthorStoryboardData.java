/*
 * Holds one panel of a comic storyboard, which is narration text, an actor's dialogue line or an
 * image, with the fields used depending on the type. getViewType turns type and direction into one
 * of the VIEW_TYPE_ constants for display, and getImageRes turns a resource into a URL. copy
 * overwrites fields from another panel, while changeSequese and changeSide alter the sequence or
 * direction and set the private change flag only when the value really changes.
 */
package com.beltetec.czklibrary.data.author;

import android.support.annotation.NonNull;

import com.beltetec.czklibrary.net.config.ServerConfig;

/**
 * 漫画分镜的数据 类型不同信息也就不同
 */

public class UiAuthorStoryboardData implements Comparable<UiAuthorStoryboardData> {
    /**
     * getViewType matches these type values with contains, not equality.
     */
    public static final String TYPE_ASIDE = "text";
    public static final String TYPE_DIALOGUE = "actor";
    public static final String TYPE_IMAGE = "image";

    public static final String TYPE_DIALOGUE_LEFT = "LEFT";
    public static final String TYPE_DIALOGUE_RIGHT = "RIGHT";

    /**
     * Values returned by getViewType; it returns -1 when no type matches.
     */
    public static final int VIEW_TYPE_ASIDE = 1;
    public static final int VIEW_TYPE_DIALOGUE_LEFT = 2;
    public static final int VIEW_TYPE_DIALOGUE_RIGHT = 3;
    public static final int VIEW_TYPE_IMAGE = 4;


    //id：分镜id
    private String id = "";

    //场景id
    private String sceneId = null;

    //排序
    private Integer sequence = null;

    //类型 text = 旁白  actor = 对白   image = 图片
    private String type = TYPE_ASIDE;

    //资源 image类型用
    // 以http开头时直接访问 否则拼接资源地址
    private String resource = null;

    //旁白内容 type为 text时 使用
    private String text = "";

    //角色id  type为 actor时使用
    private String actorId = null;

    //对象内容 type为 actor时使用
    private String dialogue = "";

    //对象左右 LEFT/RIGHT type为 actor时 使用
    private String direction = "";

    //是否改变过
    private boolean hasChange = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getDialogue() {
        return dialogue;
    }

    public void setDialogue(String dialogue) {
        this.dialogue = dialogue;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    // 直接根据type判断类型
    public int getViewType() {
        String type = getType();
        // Tested in the order text, actor, image: type "actor" with direction "RIGHT" gives 3,
        // with "" or "LEFT" gives 2, and "image" gives 4; a null type, or a null direction on the
        // dialogue path, throws.
        if (type.contains(TYPE_ASIDE)) {
            return VIEW_TYPE_ASIDE;
        } else if (type.contains(TYPE_DIALOGUE)) {
            if (getDirection().contains(TYPE_DIALOGUE_RIGHT)) {
                return VIEW_TYPE_DIALOGUE_RIGHT;
            } else {
                return VIEW_TYPE_DIALOGUE_LEFT;
            }
        } else if (type.contains(TYPE_IMAGE)) {
            return VIEW_TYPE_IMAGE;
        }
        return -1;
    }

    @Override
    public int compareTo(@NonNull UiAuthorStoryboardData data) {
        // Ascending by sequence; sequence starts null, and a null on either side throws when
        // unboxed.
        return getSequence() - data.getSequence();
    }

    /**
     * The change flag is never copied, and the id is copied only when copyId is true.
     */
    public UiAuthorStoryboardData copy(UiAuthorStoryboardData data, boolean copyId) {
        if (data != null) {
            setType(data.getType());
            setSceneId(data.getSceneId());
            setText(data.getText());
            setSequence(data.getSequence());
            setActorId(data.getActorId());
            setResource(data.getResource());
            setDialogue(data.getDialogue());
            setDirection(data.getDirection());
            if (copyId) {
                setId(data.getId());
            }
        }
        return this;
    }

    // 如果不是http地址 拼接相应的http路径
    public String getImageRes() {
        return getImageRes(resource);
    }

    public static String getImageRes(String resource) {
        // Any value starting with "http", https included, is returned as is; otherwise "abc"
        // becomes BASE_URL followed by "/v1/resource/redirection/abc?from=admin". A null resource
        // throws, and resource starts null.
        if (resource.startsWith("http")) {
            return resource;
        }
        return ServerConfig.BASE_URL + "/v1/resource/redirection/" + resource + "?from=admin";
    }


    @Override
    public String toString() {
        return "UiAuthorStoryboardData{" +
                "id='" + id + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", sequence=" + sequence +
                ", type='" + type + '\'' +
                ", resource='" + resource + '\'' +
                ", text='" + text + '\'' +
                ", actorId='" + actorId + '\'' +
                ", dialogue='" + dialogue + '\'' +
                ", direction='" + direction + '\'' +
                '}';
    }

    /**
     * 当前已经变化了
     */
    private void hasChange() {
        // Set by changeSequese and changeSide; copy neither copies nor resets it.
        hasChange = true;
    }

    /**
     * 改变排序 值不同时标记为已变化
     *
     * @param num 改变新的值
     */
    public void changeSequese(Integer num) {
        try {
            // If num is null while a sequence is set, the exception is caught and its stack trace printed,
            // and the sequence stays unchanged.
            if (sequence == null ? num != null : num.intValue() != sequence.intValue()) {
                sequence = num;
                hasChange();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变换位置 LEFT-RIGHT 二选一喽
     */
    public void changeSide() {
        try {
            // "LEFT" becomes "RIGHT" and the reverse; an empty or other direction is left alone
            // with no change marked, and a null direction throws inside the try, where the
            // exception is caught and printed.
            if (direction.contains(TYPE_DIALOGUE_LEFT)) {
                hasChange();
                direction = TYPE_DIALOGUE_RIGHT;
            } else if (direction.contains(TYPE_DIALOGUE_RIGHT)) {
                hasChange();
                direction = TYPE_DIALOGUE_LEFT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
