/*
 * Holds one chapter download record: its database id, comic id, chapter id, serial number, status
 * and a progress value. compareTo sorts records in ascending serial number, so a sorted collection
 * gives download order.
 */
package comic.hddm.lib.uimoudel.comic.download;

/**
 * 漫画章节下载数据
 */
public class ChapterDownLoadData implements Comparable<ChapterDownLoadData> {


    private Long db_id;// 数据库id
    private String comic_id;// 漫画id
    private String chapter_id;//章节id
    private int serial_num;//下载排序号
    private int status;//下载的状态

    /**
     * Starts at 0 and is not set by either constructor, so it only changes through setPrcess.
     */
    private int prcess = 0;//下载进度

    public ChapterDownLoadData() {

    }

    public ChapterDownLoadData(Long db_id,String comic_id, String chapter_id, int serial_num, int status) {
        this.db_id = db_id;
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        this.serial_num = serial_num;
        this.status = status;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getComic_id() {
        return comic_id;
    }

    public Long getDb_id() {
        return db_id;
    }

    public int getPrcess() {
        return prcess;
    }

    public int getSerial_num() {
        return serial_num;
    }

    public int getStatus() {
        return status;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public void setPrcess(int prcess) {
        this.prcess = prcess;
    }

    public void setSerial_num(int serial_num) {
        this.serial_num = serial_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(ChapterDownLoadData another) {
        // A negative result puts this record first: serial 3 against serial 5 gives 3 - 5 = -2, so
        // chapter 3 sorts ahead of chapter 5.
        return this.serial_num - another.serial_num;
    }
}
