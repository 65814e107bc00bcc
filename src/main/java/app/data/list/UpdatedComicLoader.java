/*
 * Pages comics for one list id through ComicRepository.searchComics, sorted by most recent update,
 * and converts the raw records to ComicObjData.
 */
package app.data.list;

import app.comic.api.ComicRepository;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.PageLoader;

import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.io.IOException;
import java.util.List;

/**
 * 最近更新列表加载器
 */
public class UpdatedComicLoader extends PageLoader<ComicObjData, CbHdComicDetailData> {

    private String listId;

    public UpdatedComicLoader(String listId, int pageSize) {
        super(pageSize);
        this.listId=listId;
    }



    @Override
    protected Page<CbHdComicDetailData> fetchPage(int page) throws IOException {
        // The sort string is fixed, and the arguments go in the order id, page size, page index,
        // sort.
        return ComicRepository.searchComics(this.listId,getPageSize(), page, "updated,desc");
    }

    @Override
    protected List<ComicObjData> convert(List<CbHdComicDetailData> data) {
        return CbHdComicDetailData.changToComicObjDatas(data,null);
    }
}
