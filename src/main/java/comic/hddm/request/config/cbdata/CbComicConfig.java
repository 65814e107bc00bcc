/*
 * Holds four float settings for comic counts and weights; getDefault supplies the fallback that
 * AppConfigData uses.
 */
package comic.hddm.request.config.cbdata;

/**
 * 漫画系统配置
 */

public class CbComicConfig {
    private float collect_num;
    private float collect_read_weight;
    private float collect_total_weight;
    private float read_num;

    /**
     * Differs from the no-arg constructor only in collect_total_weight: getDefault sets it to 1,
     * while the constructor leaves it at 0.
     */
    public static  CbComicConfig getDefault(){
        CbComicConfig comic=new CbComicConfig();
        comic.setCollect_num(1f);
        comic.setRead_num(1f);
        comic.setCollect_total_weight(1f);
        comic.setCollect_read_weight(0f);
        return comic;
    }

    /**
     * Objects built with this constructor, including ones Gson fills for AppConfigData, start with
     * both counts at 1 and both weights at 0, so a count missing from the JSON reads as 1.
     */
    public CbComicConfig() {
        read_num = 1f;
        collect_num = 1f;
    }

    public float getCollect_num() {
        return collect_num;
    }

    public float getCollect_read_weight() {
        return collect_read_weight;
    }

    public float getCollect_total_weight() {
        return collect_total_weight;
    }

    public float getRead_num() {
        return read_num;
    }

    public void setCollect_num(final float collect_num) {
        this.collect_num = collect_num;
    }

    public void setCollect_read_weight(final float collect_read_weight) {
        this.collect_read_weight = collect_read_weight;
    }

    public void setCollect_total_weight(final float collect_total_weight) {
        this.collect_total_weight = collect_total_weight;
    }

    public void setRead_num(final float read_num) {
        this.read_num = read_num;
    }

}
