/*
 * Lists the stored avatar image records for the list pager. It loads every record from
 * ImageAvatarRepository and passes that list to removeMissingFiles before returning it.
 */
package com.beltetec.b.a.repository;

import com.beltetec.b.a.c.dao.ImageAvatarRepository;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.db.data.ImageAvatarData;

import java.io.IOException;
import java.util.List;

public class ImageAvatarLoader extends BaseListPager<ImageAvatarData> {
    @Override
    public List<ImageAvatarData> fetch() throws IOException {
        List<ImageAvatarData> photoDataList = ImageAvatarRepository.getInstance().loadAll();
        // Runs before the return, so the pager receives the list as this call leaves it.
        ImageAvatarRepository.removeMissingFiles(photoDataList);
        return photoDataList;
    }
}
