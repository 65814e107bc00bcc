/*
 * Holds the full detail of one app listing: text (name, subtitle, intro, tags, company,
 * version_name), pictures (icon, background, covers), the download string and package_name, and
 * int counts for installs, score, score_num and size. It has only getters.
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

import java.util.List;
import java.io.Serializable;

public class CbAppDetailData implements Serializable {
    private String background;
    private String company;
    /**
     * covers is a list of CbAppCoverData, returned as stored and null when not sent.
     */
    private List<CbAppCoverData> covers;
    private String download;
    private String icon;
    private String id;
    private int install_num;
    private String intro;
    private String name;
    private String package_name;
    /**
     * score and score_num are separate ints; no average or ratio is derived from them here.
     */
    private int score;
    private int score_num;
    private int size;
    private String subtitle;
    /**
     * tags is a single string, not a list; any splitting is up to whoever reads it.
     */
    private String tags;
    private String version_name;

    public String getBackground() {
        return background;
    }

    public String getCompany() {
        return company;
    }

    public List<CbAppCoverData> getCovers() {
        return covers;
    }

    public String getDownload() {
        return download;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getInstall_num() {
        return install_num;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getScore() {
        return score;
    }

    public int getScore_num() {
        return score_num;
    }

    public int getSize() {
        return size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTags() {
        return tags;
    }

    public String getVersion_name() {
        return version_name;
    }
}
