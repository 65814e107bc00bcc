/*
 * Stores an auto-buy flag for a uid and sid pair, with a Long db_id. The no-arg constructor leaves
 * uid and sid as empty strings and isAuto false, while the four-argument constructor stores
 * whatever it is given, null included.
 */
package comic.hddm.request.db.data;

public class AutoBuyHistoryData {

    /**
     * Boxed, so it can stay null until one is set.
     */
    private Long db_id;
    private String uid = "";
    private String sid = "";
    private boolean isAuto = false;

    public AutoBuyHistoryData(Long db_id, String uid, String sid, boolean isAuto) {
        this.db_id = db_id;
        this.uid = uid;
        this.sid = sid;
        this.isAuto = isAuto;
    }

    public AutoBuyHistoryData() {
    }

    public Long getDb_id() {
        return this.db_id;
    }

    public boolean getIsAuto() {
        return this.isAuto;
    }

    public String getSid() {
        return this.sid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
