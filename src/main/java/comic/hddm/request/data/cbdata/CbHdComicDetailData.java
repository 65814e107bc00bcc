/*
 * Holds one comic's detail data and converts it, alone or in a list, into the cached ComicObjData
 * for that id, then saves it through the comic repository. Conversion overwrites the cached
 * object's fields and derives two image sizes from the cover resource. It also maps the stats
 * counters and takes the author from the vendor entry with key "cp". The list method only decides
 * each item's published flag and otherwise delegates.
 */
package comic.hddm.request.data.cbdata;

import comic.hddm.request.data.uidata.ComicCompanyData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.cache.CacheManager;
import com.beltetec.lib.core.utils.UrlUtils;
import app.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情数据对象
 */

public class CbHdComicDetailData {
    private String id;
    private String intro;
    private String name;
    private int price;
    private String resource;
    private StatsBean stats;
    private List<String> tags;
    private long updated;
    /**
     * Company entries; the one found under key "cp" supplies the author name and id during
     * conversion.
     */
    private List<ComicCompanyData> vendors;
    private boolean finished;
    private boolean is_charge;//是否付费漫画

    /**
     * 转换成本地对象，并保存到数据库
     *
     * @param published 设置到本地对象的发布状态
     */
    public static ComicObjData changToComicObjData(CbHdComicDetailData comicData, boolean published) {
        if (comicData == null) {
            return null;
        }

        // Gets the cached object for this id or creates one, so an existing instance is updated in
        // place rather than replaced.
        ComicObjData comicObj = CacheManager.getInstance().getOrCreateComic(comicData.getId());
        comicObj.setName(comicData.getName());
        comicObj.setIntro(comicData.getIntro());

        // Scaled by 1000 before storing, e.g. 1234 becomes 1234000.
        comicObj.setUpdated(comicData.getUpdated() * 1000L);
        comicObj.setFinished(comicData.isFinished());
        comicObj.setPublished(published);
        comicObj.setIsCharge(comicData.isIs_charge());
        comicObj.setPrice(comicData.getPrice());

        // Normalizes the resource and writes it back into comicData, so the input object is
        // changed too.
        comicData.setResource(UrlUtils.normalize(comicData.getResource()));

        // When a size suffix is found, every match of it, treated as a regex by replaceAll,
        // becomes 428x616 in the value for setResource and setResourceH2, and 858x552 in the value
        // for setInfoResource and setResourceW2. Without a suffix, all four get the normalized
        // resource unchanged.
        String sizeKey = UrlUtils.findSizeSuffix(comicData.getResource());
        if (sizeKey != null) {
            String infoResource = comicData.getResource().replaceAll(sizeKey, "428x616");
            String pageResource = comicData.getResource().replaceAll(sizeKey, "858x552");
            comicObj.setResource(infoResource);
            comicObj.setInfoResource(pageResource);

            comicObj.setResourceH2(infoResource);
            comicObj.setResourceW2(pageResource);
        } else {
            comicObj.setResource(comicData.getResource());
            comicObj.setInfoResource(comicData.getResource());

            comicObj.setResourceH2(comicData.getResource());
            comicObj.setResourceW2(comicData.getResource());
        }

        StatsBean statsBean = comicData.getStats();
        // Without stats, these counters keep whatever the cached object already held; thumbs and
        // the bookshelf count both come from collects, and reads become the watch count.
        if (statsBean != null) {
            comicObj.setNumberOfChapter(statsBean.getChapters());
            comicObj.setComments(statsBean.getComments());

            comicObj.setWatchs((long) statsBean.getReads());

            comicObj.setThumbs(statsBean.getCollects());
            comicObj.setBookshelfs((long) statsBean.getCollects());
        }
        comicObj.setTags(comicData.getTags());

        // The vendor list is stored first so that getCompanyData can find the "cp" entry; when
        // there is none, the author name and id are set to empty strings, not null.
        comicObj.setCompanyData(comicData.getVendors());
        ComicCompanyData companyData = comicObj.getCompanyData("cp");
        if (companyData != null) {
            comicObj.setAuthor(companyData.getName());
            comicObj.setAuthor_id(companyData.getId());
        } else {
            comicObj.setAuthor("");
            comicObj.setAuthor_id("");
        }
        // Persisted through saveWithUpdateCheck on every conversion.
        DbManager.getInstance().getComicRepo().saveWithUpdateCheck(comicObj);
        return comicObj;
    }

    /**
     * @param publishedIds 发布的漫画ID列表，为null时全部视为发布
     */
    public static List<ComicObjData> changToComicObjDatas(List<CbHdComicDetailData> list, List<String> publishedIds) {

        // A null list gives null. Each item is published when publishedIds is null or contains its
        // id, e.g. ids ["a"] with items a and b publishes only a. Items whose conversion returns
        // null are skipped.
        if (list == null) {
            return null;
        }

        List<ComicObjData> data = new ArrayList<>();

        for (CbHdComicDetailData cbComic : list) {
            ComicObjData comicObjData = changToComicObjData(cbComic, publishedIds == null ? true : publishedIds.contains(cbComic.getId()));
            if (comicObjData != null) {
                data.add(comicObjData);
            }
        }
        return data;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getResource() {
        return resource;
    }

    public StatsBean getStats() {
        return stats;
    }

    public List<String> getTags() {
        return tags;
    }

    public long getUpdated() {
        return updated;
    }

    public List<ComicCompanyData> getVendors() {
        return vendors;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isIs_charge() {
        return is_charge;
    }

    public void setFinished(final boolean finished) {
        this.finished = finished;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIntro(final String intro) {
        this.intro = intro;
    }

    public void setIs_charge(final boolean is_charge) {
        this.is_charge = is_charge;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPrice(final int price) {
        this.price = price;
    }

    public void setResource(final String resource) {
        this.resource = resource;
    }

    public void setStats(final StatsBean stats) {
        this.stats = stats;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public void setUpdated(final long updated) {
        this.updated = updated;
    }

    public void setVendors(final List<ComicCompanyData> vendors) {
        this.vendors = vendors;
    }

    /**
     * Counters for chapters, collects, comments and reads; collects feeds two local fields during
     * conversion.
     */
    public static class StatsBean {
        private int chapters;
        private int collects;
        private int comments;
        private int reads;

        public int getChapters() {
            return chapters;
        }

        public int getCollects() {
            return collects;
        }

        public int getComments() {
            return comments;
        }

        public int getReads() {
            return reads;
        }

        public void setChapters(int chapters) {
            this.chapters = chapters;
        }

        public void setCollects(int collects) {
            this.collects = collects;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setReads(int reads) {
            this.reads = reads;
        }
    }
}
