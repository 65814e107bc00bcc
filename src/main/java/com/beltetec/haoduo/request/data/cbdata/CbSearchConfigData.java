/*
 * Holds five range filters for a search and fills in any missing one on first access, so every
 * getter returns a non-null CbRangeData. reset copies the bounds of four of the ranges from
 * another config and sets their check flags, leaving volume unchanged.
 */
package com.beltetec.haoduo.request.data.cbdata;

public class CbSearchConfigData {

    private CbRangeData collect;
    private CbRangeData height;
    private CbRangeData hot;
    private CbRangeData volume;
    private CbRangeData width;

    /**
     * Each getter creates and stores an empty range when none is set, so the field stays non-null
     * from then on.
     */
    public CbRangeData getCollect() {
        if(collect==null){
            collect = new CbRangeData();
        }
        return collect;
    }

    public CbRangeData getHeight() {
        if(height==null){
            height = new CbRangeData();
        }
        return height;
    }

    public CbRangeData getHot() {
        if(hot==null){
            hot = new CbRangeData();
        }
        return hot;
    }

    public CbRangeData getVolume() {
        if(volume==null){
           volume = new CbRangeData();
        }
        return volume;
    }

    public CbRangeData getWidth() {
        if(width==null){
            width = new CbRangeData();
        }
        return width;
    }

    /**
     * Writes min and max into this config's own range objects instead of sharing the other
     * config's ranges. Afterwards width and height are checked, and hot and collect are unchecked.
     * A null argument does nothing. Reading through the source's getters also creates empty ranges
     * in the source wherever they were missing.
     */
    public void reset(CbSearchConfigData configData){
        if(configData!=null) {
            getWidth().setMin(configData.getWidth().getMin());
            getWidth().setMax(configData.getWidth().getMax());
            getWidth().setCheck(true);

            getHeight().setMin(configData.getHeight().getMin());
            getHeight().setMax(configData.getHeight().getMax());
            getHeight().setCheck(true);

            getHot().setMin(configData.getHot().getMin());
            getHot().setMax(configData.getHot().getMax());
            getHot().setCheck(false);

            getCollect().setMin(configData.getCollect().getMin());
            getCollect().setMax(configData.getCollect().getMax());
            getCollect().setCheck(false);
        }
    }

    public void setCollect(CbRangeData collect) {
        this.collect = collect;
    }

    public void setHeight(CbRangeData height) {
        this.height = height;
    }

    public void setHot(CbRangeData hot) {
        this.hot = hot;
    }

    public void setVolume(CbRangeData volume) {
        this.volume = volume;
    }

    public void setWidth(CbRangeData width) {
        this.width = width;
    }
}
