/*
 * Holds one chapter item and converts it into a local ChapterObjData, deciding its charge and
 * purchase state. The list method reads the VIP state once and passes it to the single-item
 * method. That method finds the chapter and its comic through the cached ComicChapterModel for the
 * given comic id. Conversion has side effects: each converted chapter is written to the chapter
 * repository before it is returned.
 */
package comic.hddm.request.data.cbdata;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.cache.CacheManager;
import com.beltetec.app.store.LoginUtil;
import app.data.list.ComicChapterModel;
import app.db.manager.DbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *  章节列表item数据
 */
public class CbComicChapterData {
    private String id;
    private String name;
    private int order;
    private String resource;
    private String source;
    private StatsBean stats;
    private String title;
    private boolean is_charge;

    /**
     * @param data 转换成本地对象，并保存到数据库
     */
    public static ChapterObjData changToChapterObjData(CbComicChapterData data,String comicId,boolean loadPayInfo) {
        if (data==null){
            return null;
        }
        // Reuses the cached chapter object with the same id when there is one, so fields not set
        // below keep their earlier values; otherwise a new object is created.
        ComicChapterModel chapterModel = CacheManager.getInstance().getChapterModel(comicId);
        ChapterObjData chapterObjData = chapterModel.getCachedChapterById(data.getId());
        if (chapterObjData == null) {
            chapterObjData = new ChapterObjData();
            chapterObjData.setId(data.getId());
        }
        
        // The chapter counts as charged only when both it and its comic are charged, e.g. a
        // charged chapter of a free comic gives false; if loading the comic throws IOException,
        // the chapter's own flag is kept.
        boolean is_charge = data.isIs_charge();
        try {
            ComicObjData comicObjData = chapterModel.getComic(false, false);
            // 漫画必须是付费漫画
            if (is_charge && comicObjData.getIsCharge()) {
                is_charge = true;
            } else {
                is_charge = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        chapterObjData.setIsCharge(is_charge);

        // 表示付费章节
        if (chapterObjData.getIsCharge()) {
            // For a paid chapter, purchase is checked only when loadPayInfo is true; without it,
            // or when the check throws, the chapter is marked as not bought.
            boolean hasBuy = false;//默认没购买
            // 运行读取购买信息
            if (loadPayInfo) {
                try {
                    hasBuy = chapterModel.getPayModel().checkPaid(data.getId());
                } catch (IOException e) {
                    e.printStackTrace();
                    hasBuy = false;
                }
            }
            chapterObjData.setHasBuy(hasBuy);
        } else {
            chapterObjData.setHasBuy(true);//免费可以阅读
        }

        chapterObjData.setComicid(comicId);
        chapterObjData.setName(data.getName());
        // getNewUrl returns its argument unchanged, so the resource is stored as received.
        chapterObjData.setResource(getNewUrl(data.getResource()));
        // Every converted chapter gets type 1, is marked published, and has its created time reset
        // to 0.
        chapterObjData.setType(1);
        chapterObjData.setOrder(data.getOrder());
        chapterObjData.setTitle(data.getTitle());
        chapterObjData.setPublished(true);
        chapterObjData.setCreated(0L);
        chapterObjData.setSource(data.getSource());
        final StatsBean stats = data.getStats();
        // Without stats, the page count and size are left untouched, so a reused cached chapter
        // keeps its earlier values.
        if (stats != null) {
            chapterObjData.setNumberOfPage(stats.getPages());
            chapterObjData.setThumbs(0);
            chapterObjData.setSize(stats.getBytes());
        }

        // Saved on every call, so converting a list writes each chapter.
        DbManager.getInstance().getChapterRepo().saveChapter(chapterObjData);
        return chapterObjData ;
    }

    /**
     * @param list 转换成为本地list对象，并保存到数据库
     */
    public static List<ChapterObjData> changToChapterObjDatas(List<CbComicChapterData> list,String comicId) {

        // Null or empty input gives null rather than an empty list.
        if (list==null||list.isEmpty()){
            return null;
        }
        // 是否是VIP
        boolean isVip = LoginUtil.isVip();
        List<ChapterObjData> data = new ArrayList<>();
        for (CbComicChapterData comicData : list) {
            // The VIP state is passed as loadPayInfo, so purchase status is queried only for VIP
            // users; for everyone else, paid chapters come out as not bought.
            ChapterObjData chapterObjData = changToChapterObjData(comicData,comicId,isVip);
            if (chapterObjData!=null){
                data.add(chapterObjData);
            }
        }
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getResource() {
        return resource;
    }

    public String getSource() {
        return source;
    }

    public StatsBean getStats() {
        return stats;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_charge() {
        return is_charge;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIs_charge(final boolean is_charge) {
        this.is_charge = is_charge;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public void setResource(final String resource) {
        this.resource = resource;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setStats(final StatsBean stats) {
        this.stats = stats;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public static String getNewUrl(String url){
        return url;
    }

    /**
     * Per-chapter size in bytes and page count, copied into the local chapter only when present.
     */
    public static class StatsBean {
        private long bytes;
        private int pages;

        public long getBytes() {
            return bytes;
        }

        public int getPages() {
            return pages;
        }

        public void setBytes(final long bytes) {
            this.bytes = bytes;
        }

        public void setPages(final int pages) {
            this.pages = pages;
        }

    }
}
