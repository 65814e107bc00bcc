package comic.hddm.request.data.cbdata;

import app.cache.ConfigCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page (storyboard) of a chapter as the server lists it: its id, order, picture and size.
 */
public class CbChapterPageData implements Serializable {
    private String id;
    private int order;
    private String resource;
    private int width;
    private int height;

    /** The pages of a chapter as local page objects, in the server's order, each picture on the comic image host; null stays null. */
    public static List<PageObjData> changes(List<CbChapterPageData> list, String comicId, String chapterId) {
        if (list == null) {
            return null;
        }
        List<PageObjData> pages = new ArrayList<>();
        for (CbChapterPageData data : list) {
            PageObjData page = new PageObjData();
            page.setPageId(data.id);
            page.setOrder(data.order);
            page.setResource(ConfigCache.getInstance().getAppConfig().getCdn_config().getImage_url() + data.resource);
            page.setWidth(data.width);
            page.setHeight(data.height);
            page.setComicid(comicId);
            page.setChapterId(chapterId);
            pages.add(page);
        }
        return pages;
    }
}
