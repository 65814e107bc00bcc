/*
 * Lists the stored download records for the list pager. It loads every record from
 * ImageDownloadRepository and passes that list to removeMissingFiles before returning it.
 */
package com.beltetec.b.a.repository;

import com.beltetec.b.a.c.dao.ImageDownloadRepository;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;

import java.io.IOException;
import java.util.List;

public class ImageDownloadLoader extends BaseListPager<ImageDownloadData> {

    @Override
    public List<ImageDownloadData> fetch() throws IOException {
        List<ImageDownloadData> downloadDataList = ImageDownloadRepository.getInstance().loadAll();
        // Runs before the return, so the pager receives the list as this call leaves it.
        ImageDownloadRepository.removeMissingFiles(downloadDataList);
        return downloadDataList;
    }
}
