/*
 * Describes one game for display and launch: name, desc, icon, cover, ui, url and type strings,
 * all read-only.
 */
package com.beltetec.haoduo.request.data.cbdata.game;

import java.io.Serializable;

public class GameData implements Serializable {
    private String cover;
    private String desc;
    private String icon;
    private String name;
    private String type;
    private String ui;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUi() {
        return ui;
    }

    public String getUrl() {
        return url;
    }

    /** Game types: the picture puzzle (九宫格), surfing (冲浪) and roaming (漫游). */
    public static final String GAME_PT = "puzzle";
    /**
     * These are plain strings; the type field is not checked against them here, so any other value
     * passes through unchanged.
     */
    public static final String GAME_CL = "surf";
    public static final String GAME_LL = "roam";
}
