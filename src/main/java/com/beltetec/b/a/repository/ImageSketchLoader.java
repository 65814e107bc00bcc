/*
 * Lists the stored sketch image records for the list pager. It loads every record from
 * ImageSketchRepository and passes that list to removeMissingFiles before returning it.
 */
package com.beltetec.b.a.repository;

import com.beltetec.b.a.c.dao.ImageSketchRepository;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.db.data.ImageSketchData;

import java.io.IOException;
import java.util.List;

public class ImageSketchLoader extends BaseListPager<ImageSketchData> {

    @Override
    public List<ImageSketchData> fetch() throws IOException {
        List<ImageSketchData> photoDataList = ImageSketchRepository.getInstance().loadAll();
        // Runs before the return, so the pager receives the list as this call leaves it.
        ImageSketchRepository.removeMissingFiles(photoDataList);
        return photoDataList;
    }
}
