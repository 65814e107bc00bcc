/*
 * Plain result holder that pairs a comic id with whether that comic is collected; it has no logic.
 */
package comic.hddm.request.data.cbdata;

/**
 * 收藏结果返回消息
 */
public class CbComicCollectResult {
    private String comic_id;
    private boolean collected;

    public CbComicCollectResult() {
    }

    public String getComic_id() {
        return comic_id;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(final boolean collected) {
        this.collected = collected;
    }

    public void setComic_id(final String comic_id) {
        this.comic_id = comic_id;
    }

}
