/*
 * Loads the A–Z tag groups and keeps three parallel views of them: the groups, one pinyin key per
 * group, and every tag item flattened in group order. loadTags fetches on the io scheduler and
 * rebuilds all three lists before emitting the groups.
 */
package com.beltetec.b.a.repository;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.network.api.TagApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.data.cbdata.tag.AZTagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.util.ArrayList;
import java.util.List;

public class TagRepository extends BaseModel {
    public List<AZTagDetailData> azTags = new ArrayList<>();
    List<String> pinyinKeys = new ArrayList<>();
    List<TagDetailData> tagItems = new ArrayList<>();

    private void updateTags(List<AZTagDetailData> data) {
        // A null result leaves the previous lists as they were. Otherwise all three lists are
        // cleared and rebuilt together, so pinyinKeys.get(i) belongs to azTags.get(i). Example:
        // group A with 2 items and group B with 3 give 2 keys and 5 items.
        if (data != null) {
            azTags.clear();
            pinyinKeys.clear();
            tagItems.clear();
            for (AZTagDetailData tags : data) {
                azTags.add(tags);
                pinyinKeys.add(tags.getPy());
                tagItems.addAll(tags.getItems());
            }
        }
    }

    /**
     * Returns the live list rather than a copy; its contents change on the next successful
     * loadTags.
     */
    public List<TagDetailData> getTagItems() {
        return tagItems;
    }

    public List<String> getPinyinKeys() {
        return pinyinKeys;
    }

    public io.reactivex.Observable<List<AZTagDetailData>> loadTags() {
        return io.reactivex.Observable.create(new NoArgSubscribe<List<AZTagDetailData>>() {
            @Override
            public List<AZTagDetailData> compute() throws Exception {
                List<AZTagDetailData> tags = TagApi.getAzTagDetails();
                updateTags(tags);
                return tags;
            }
        }).subscribeOn(Schedulers.io());
    }

}
