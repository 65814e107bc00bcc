/*
 * Plain holder for one ad slot's settings, a position string, an int enable flag and an int gap,
 * read and written only through the paired getters and setters with no checks on the values;
 * toString prints all three fields.
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

/**
 * 广告位置配置相关信息
 */
public class CbAppAdConfig {

    /**
     * 广告位置
     */
    private String position;

    /**
     * 此广告位是否启用
     */
    private int enable;

    /**
     * 广告间隔
     */
    private int gap;


    public int getEnable() {
        return enable;
    }

    public int getGap() {
        return gap;
    }

    public String getPosition() {
        return position;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "CbAppAdConfig{" +
                "position='" + position + '\'' +
                ", enable=" + enable +
                ", gap=" + gap +
                '}';
    }
}
