package comic.hddm.request.db.data;

/**
 * A row of the comic store's SEARCH_HISTORY_DATA table: the same record as the image store's
 * search history (id, searched text, time), kept by comic.hddm.lib.db.SearchHistoryDataDao.
 */
public class SearchHistoryData extends com.beltetec.haoduo.request.db.data.SearchHistoryData {

    public SearchHistoryData() {
    }

    public SearchHistoryData(Long DB_ID, String content, Long time) {
        super(DB_ID, content, time);
    }
}
