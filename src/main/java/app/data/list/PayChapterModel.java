/*
 * Holds one comic's chapter purchase records, indexed by chapter id for membership checks. Records
 * come from the server list or from buyChapter. buyChapter also marks the cached copy in the
 * shared chapter model as bought.
 */
package app.data.list;

import com.beltetec.app.paging.list.IdentityList;

import app.cache.CacheManager;
import app.comic.api.ComicRepository;

import comic.hddm.request.data.cbdata.CbPayChapterData;
import comic.hddm.request.data.uidata.ChapterObjData;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PayChapterModel extends IdentityList<CbPayChapterData> {
    /**
     * Chapter id to record; a second record with the same id replaces the first here, while items
     * keeps both.
     */
    private HashMap<String, CbPayChapterData> paidChapters = new HashMap<>();
    private String comicId;
    /**
     * Set once appendItems has run; after that, checkPaid does not reload even if the list came
     * back empty.
     */
    private boolean loaded = false;

    public PayChapterModel(String comicId) {
        this.comicId = comicId;
    }

    /**
     * 添加已购买的章节
     */
    private void addPaidChapter(CbPayChapterData chapterStatus) {
        items.add(chapterStatus);
        paidChapters.put(chapterStatus.getChapter_id(), chapterStatus);
    }

    @Override
    protected void appendItems(List<CbPayChapterData> list) {
        for (CbPayChapterData p : list) {
            addPaidChapter(p);
        }
        loaded = true;
    }

    @Override
    protected List<CbPayChapterData> fetchItems() throws IOException {
        return ComicRepository.getPurchasedChapters(comicId);
    }


    /**
     * 购买章节
     */
    public ChapterObjData buyChapter(long costCoin, ChapterObjData chapter) throws IOException {

        // The server purchase runs first; if it throws, no local record is added and no cached
        // chapter is marked bought.
        ComicRepository.buyChapter(comicId, costCoin, chapter);

        // 更新状态
        addPaidChapter(new CbPayChapterData(comicId, chapter.getId(),
                System.currentTimeMillis()/ 1000));

        // 标记已购买
        ComicChapterModel model = CacheManager.getInstance().getChapterModel(comicId);
        // Updates the copy cached in CacheManager's chapter model, which can be a different object
        // from the chapter passed in.
        ChapterObjData cached = model.getCachedChapterById(chapter.getId());
        if (cached != null) {
            cached.setHasBuy(true);
        }
        return chapter;
    }

    public boolean checkPaid(String chapterId) throws IOException {
        // Loads on the first check; later checks read only the in-memory map.
        if (!loaded && items.isEmpty()) {
            loadItems(true);
        }
        return isChapterPaid(chapterId);
    }


    /**
     * 检查章节是否已购买
     */
    public boolean isChapterPaid(String chapterId) {
        return paidChapters.containsKey(chapterId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paidChapters.clear();
        loaded = false;
    }
}
