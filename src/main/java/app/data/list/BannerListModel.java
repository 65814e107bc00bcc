/*
 * List model whose items are the banners returned by ComicRepository.getBanners(); fetchItems is
 * its only override.
 */
package app.data.list;

import com.beltetec.app.paging.list.IdentityList;

import app.comic.api.ComicRepository;

import comic.hddm.request.data.cbdata.CbBannerData;

import java.io.IOException;
import java.util.List;

/**
 * Banner列表
 */
public class BannerListModel extends IdentityList<CbBannerData> {

    @Override
    protected List<CbBannerData> fetchItems() throws IOException {
        return ComicRepository.getBanners();
    }

}
