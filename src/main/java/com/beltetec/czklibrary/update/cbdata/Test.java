/*
 * Holds list sort weights under a Gson mapping. The JSON keys stars_num, reads_num and
 * danmakus_num are bound through @SerializedName to the double fields stars_numX, reads_numX and
 * danmakus_numX. The float fields of the same names are transient, so Gson skips them; without
 * that, Gson would find two fields for one JSON name and throw. collect_num, order and like_num
 * map under their own names.
 */
package com.beltetec.czklibrary.update.cbdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Test {
    private float collect_num = 1;
    private transient float stars_num = 1;
    private transient float reads_num = 1;
    private transient float danmakus_num = 1;

    private List<String> order;

    public float getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(float collect_num) {
        this.collect_num = collect_num;
    }

    public float getStars_num() {
        return stars_num;
    }

    public void setStars_num(float stars_num) {
        this.stars_num = stars_num;
    }

    /**
     * Returns the float field widened to double, although its setter takes a float.
     */
    public double getReads_num() {
        return reads_num;
    }

    public void setReads_num(float reads_num) {
        this.reads_num = reads_num;
    }

    public float getDanmakus_num() {
        return danmakus_num;
    }

    public void setDanmakus_num(float danmakus_num) {
        this.danmakus_num = danmakus_num;
    }

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    /**
     * Starts at 0, unlike collect_num and the transient floats, which start at 1.
     */
    private double like_num;

    public double getLike_num() {
        return like_num;
    }

    public void setLike_num(double like_num) {
        this.like_num = like_num;
    }

    /**
     * Binds the JSON key stars_num, which the transient float field above gives up; the same holds
     * for the two fields below.
     */
    @SerializedName(value = "stars_num")
    private double stars_numX;
    @SerializedName(value = "reads_num")
    private double reads_numX;
    @SerializedName(value = "danmakus_num")
    private double danmakus_numX;


    public double getStars_numX() {
        return stars_numX;
    }

    public void setStars_numX(double stars_numX) {
        this.stars_numX = stars_numX;
    }

    public double getReads_numX() {
        return reads_numX;
    }

    public void setReads_numX(double reads_numX) {
        this.reads_numX = reads_numX;
    }

    public double getDanmakus_numX() {
        return danmakus_numX;
    }

    public void setDanmakus_numX(double danmakus_numX) {
        this.danmakus_numX = danmakus_numX;
    }
}
