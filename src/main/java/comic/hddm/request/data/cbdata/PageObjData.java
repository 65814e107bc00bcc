/*
 * Holds the metadata of one page image in a chapter: its ids, resource, byte size, position, size
 * and the comic and chapter it belongs to. The storage file name is built on first request by
 * FileNameUtil from the comic id, chapter id, order and byte size. It is then kept in fileName, so
 * later requests return that same string.
 */
package comic.hddm.request.data.cbdata;

import android.text.TextUtils;

import comic.hddm.lib.base.FileNameUtil;

public class PageObjData {

    private Long id;
    private String pageId;
    /**
     * Starts at zero so a page made with the no-arg constructor still passes a byte size into
     * buildFileName; setByteSize can still store null.
     */
    private Long byteSize = Long.valueOf(0);
    private String resource = "";
    private int order = 0;

    private String comicid;
    private String chapterId;

    /**
     * Default size used only when the no-arg constructor is used; the full constructor overwrites
     * both.
     */
    private int height = 1500;
    private int width = 720;

    public PageObjData(Long id, String resource, Long byteSize, int height, int order, int width, String comicid,
                       String chapterId, String pageId) {
        this.id = id;
        this.resource = resource;
        this.byteSize = byteSize;
        this.height = height;
        this.order = order;
        this.width = width;
        this.comicid = comicid;
        this.chapterId = chapterId;
        this.pageId = pageId;
    }

    public PageObjData() {
    }

    /**
     * 存储文件的名称
     */
    private String fileName;

    /**
     * The arguments only matter on the first call that finds fileName null or empty. After that
     * the cached name is returned unchanged, even if order, byteSize or the ids differ later. For
     * example, a first call with ("a", "b") fixes the name, and a second call with ("c", "d")
     * returns the same name.
     */
    public String getFileName(String comicId, String chapterId) {
        if (android.text.TextUtils.isEmpty(fileName)) {
            fileName = FileNameUtil.buildFileName(comicId, chapterId, order, byteSize);
        }
        return fileName;
    }

    public Long getByteSize() {
        return this.byteSize;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public String getComicid() {
        return this.comicid;
    }

    /**
     * Uses this page's own comic and chapter ids and shares the same cache as the two-argument
     * form.
     */
    public String getFileName() {
        return getFileName(comicid, chapterId);
    }

    public int getHeight() {
        return this.height;
    }

    public Long getId() {
        return this.id;
    }

    public int getOrder() {
        return this.order;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getResource() {
        return this.resource;
    }

    public int getWidth() {
        return this.width;
    }

    public void setByteSize(Long byteSize) {
        this.byteSize = byteSize;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setComicid(String comicid) {
        this.comicid = comicid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
