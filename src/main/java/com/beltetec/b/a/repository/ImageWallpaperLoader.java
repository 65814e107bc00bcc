/*
 * Lists the stored wallpaper records for the list pager. It loads every record from
 * ImageWallpaperRepository and passes that list to removeMissingFiles before returning it.
 */
package com.beltetec.b.a.repository;

import com.beltetec.b.a.c.dao.ImageWallpaperRepository;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;

import java.io.IOException;
import java.util.List;

public class ImageWallpaperLoader extends BaseListPager<ImageWallpaperData> {

    @Override
    public List<ImageWallpaperData> fetch() throws IOException {
        List<ImageWallpaperData> wallpaperDataList = ImageWallpaperRepository.getInstance().loadAll();
        // Runs before the return, so the pager receives the list as this call leaves it.
        ImageWallpaperRepository.removeMissingFiles(wallpaperDataList);
        return wallpaperDataList;
    }
}
