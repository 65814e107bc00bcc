/*
 * Models the offered resource types as named groups, each holding a list of UiAuthorResTypeData
 * children. It also defines a Type enum for scene, avatar and cover resources, giving each a
 * display type, a key and a flag for whether the key is added with a trailing comma.
 */
package com.beltetec.czklibrary.data.author;

import java.io.Serializable;
import java.util.List;

/**
 * 获取素材支持类型
 */

public class UiAuthorResTypeListData {

    /**
     * Null until set; the getter returns this same list object.
     */
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public static class GroupsBean {

        private String name;

        private List<UiAuthorResTypeData> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<UiAuthorResTypeData> getChildren() {
            return children;
        }

        public void setChildren(List<UiAuthorResTypeData> children) {
            this.children = children;
        }
    }


    public enum Type implements Serializable{
        SCENE("场景", "场景", true),
        ACTOR("头像", "头像", true),
        COVER("封面", "封面", false);

        private String type;
        private String key;//key
        private boolean addKey;

        Type(String type, String key, boolean addKey) {
            this.type = type;
            this.key = key;
            this.addKey = addKey;
        }

        public String getKey() {
            return key;
        }

        public String getAddKey() {
            // SCENE and ACTOR, whose flag is true, return their key followed by ","; COVER returns
            // an empty string.
            if (addKey) {
                return key + ",";
            } else {
                return "";
            }
        }


        public boolean isAddKey() {
            return addKey;
        }

        public String getType() {
            return type;
        }
    }


}
