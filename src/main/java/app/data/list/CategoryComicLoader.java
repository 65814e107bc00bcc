/*
 * Pages the comics of one category through ComicRepository.getTopicComics, passing the category id
 * as the topic id, and converts the raw records to ComicObjData.
 */
package app.data.list;

import app.comic.api.ComicRepository;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.PageLoader;

import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryComicLoader extends PageLoader<ComicObjData, CbHdComicDetailData> {

    private String categoryId;
    private List<ComicObjData> comics=new ArrayList<>();

    public CategoryComicLoader(String categoryId, int pageSize) {
        super(pageSize);
        this.categoryId=categoryId;
    }



    @Override
    protected Page<CbHdComicDetailData> fetchPage(int page) throws IOException {
        // Passes arguments in the order id, page size, page index.
        return ComicRepository.getTopicComics(this.categoryId,getPageSize(), page);
    }

    @Override
    protected List<ComicObjData> convert(List<CbHdComicDetailData> data) {
        return CbHdComicDetailData.changToComicObjDatas(data,null);
    }

    /**
     * Runs the superclass teardown first, then empties the local list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        comics.clear();
    }
}
