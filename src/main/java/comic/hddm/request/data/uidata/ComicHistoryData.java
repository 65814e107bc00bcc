/*
 * Holds a reading-history record that pairs a database row id with a comic id and the time that
 * comic was last read.
 */
package comic.hddm.request.data.uidata;

public class ComicHistoryData {

    private Long db_id;

    private String comic_id;

    private Long last_read_time;

    public ComicHistoryData(Long db_id, String comic_id, Long last_read_time) {
        this.db_id = db_id;
        this.comic_id = comic_id;
        this.last_read_time = last_read_time;
    }

    public ComicHistoryData() {
    }

    public String getComic_id() {
        return this.comic_id;
    }

    public Long getDb_id() {
        return this.db_id;
    }

    /**
     * Maps an unset time to 0. The no-arg constructor leaves the field null, and callers that
     * unbox or compare the value would otherwise fail.
     */
    public Long getLast_read_time() {
        if (last_read_time == null) return 0L;
        return last_read_time;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public void setLast_read_time(Long last_read_time) {
        this.last_read_time = last_read_time;
    }
}
