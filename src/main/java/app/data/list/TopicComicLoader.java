/*
 * Pages the liked comics list from ComicRepository.getLikedComics and converts the raw records to
 * ComicObjData. Unlike the other loaders here, it extends PagedLoader, whose fetchPage returns a
 * plain list instead of a Page.
 */
package app.data.list;

import app.comic.api.ComicRepository;

import com.beltetec.app.paging.list.PagedLoader;

import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.io.IOException;
import java.util.List;

/**
 * 主题漫画加载器
 */
public class TopicComicLoader extends PagedLoader<ComicObjData,CbHdComicDetailData> {


    public TopicComicLoader(int pageSize) {
        super(pageSize);
    }


    @Override
    protected List<CbHdComicDetailData> fetchPage(int page) throws IOException {
        // Passes page size first, then page index.
        return ComicRepository.getLikedComics(getPageSize(),page);
    }

    @Override
    protected List<ComicObjData> convert(List<CbHdComicDetailData> data) {
        return CbHdComicDetailData.changToComicObjDatas(data,null);
    }



}
