/*
 * Holds one bookshelf entry and converts it, alone or in a list, into a local BooksObjData record;
 * getComicObjList extracts just the comic ids. The list helper calls the single-item conversion
 * and drops its null results. Every converted record takes its user id from the current
 * UserSession rather than from the entry.
 */
package comic.hddm.request.data.cbdata;

import comic.hddm.request.data.uidata.BooksObjData;

import com.prisavia.haoduo.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CbBookObjData {
    private String comicId;
    private long created;
    private long lastRead;
    private int orderIndex;
    private int progress;

    public static BooksObjData changeToLocalBooksObj(CbBookObjData book){
        // Returns null for null input; otherwise copies the order, timestamps, comic id and
        // progress, and marks the record NORMAL.
        if (book==null){
            return null;
        }
        BooksObjData booksObjData=new BooksObjData();
        booksObjData.setOrderIndex(book.getOrderIndex());
        booksObjData.setUser_id(UserSession.getUserId());
        booksObjData.setLastRead(book.getLastRead());
        booksObjData.setCreated(book.getCreated());
        booksObjData.setComic_id(book.getComicId());
        booksObjData.setProgress(book.getProgress());
        booksObjData.setStatus(BooksObjData.NORMAL);
        return booksObjData;
    }

    public static List<BooksObjData> changeToLocalBooksObjList(List<CbBookObjData> list){
        // A null list yields null, not an empty list; null elements are skipped, so [a, null, b]
        // becomes two records.
        if (list==null){
            return null;
        }
        List<BooksObjData> booksObjDatas=new ArrayList<>();
        for (CbBookObjData book:list){
            BooksObjData localBook=changeToLocalBooksObj(book);
            if (localBook!=null){
                booksObjDatas.add(localBook);
            }
        }
        return booksObjDatas;
    }

    /**
     * 获取comicId数组数据
     */
    public static List<String> getComicObjList(List<CbBookObjData> list) {
        // Entries with a null comic id are left out, e.g. ids ["x", null, "y"] give ["x", "y"]; a
        // null list returns null.
        if (list == null) {
            return null;
        }
        List<String> listData = new ArrayList<>();
        for (CbBookObjData data : list) {
            String id = data.getComicId();
            if (id != null) {
                listData.add(id);
            }
        }
        return listData;
    }

    public CbBookObjData() {
    }

    public String getComicId() {
        return comicId;
    }

    public long getCreated() {
        return created;
    }

    public long getLastRead() {
        return lastRead;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public int getProgress() {
        return progress;
    }

    public void setComicId(final String comicId) {
        this.comicId = comicId;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    public void setLastRead(final long lastRead) {
        this.lastRead = lastRead;
    }

    public void setOrderIndex(final int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
    }

}
