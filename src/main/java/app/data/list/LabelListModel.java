/*
 * Loads theme labels from the local database and hands them out in fixed-size slices that rotate
 * through the list, one slice per call.
 */
package app.data.list;

import com.beltetec.b.a.c.dao.LabelRepository;
import com.beltetec.app.paging.list.IdentityList;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.data.LabelData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理器
 */
public class LabelListModel extends IdentityList<LabelData> {

    /**
     * Slice counter; it advances only when there are more than pageSize labels, and nothing resets
     * it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected List<LabelData> fetchItems() throws IOException {
        return AppContext.getInstance()
                .getDbManager()
                .getOrCreate(LabelRepository.class)
                .findThemeLabels();
    }

    public io.reactivex.Observable<List<LabelData>> loadRandomLabels() {
        return loadAsync(false).map( list -> pickLabels(list));
    }

    private List pickLabels(List list) throws Exception {
        return pickRandomLabels();
    }

    public List<LabelData> pickRandomLabels() {
        int totalCount = items.size();
        // With ten or fewer labels, the items list itself is returned and pageIndex stays the
        // same.
        if (totalCount <= pageSize) {
            return items;
        }

        List<LabelData> result = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            // Wraps past the end: with 23 labels, call 0 gives 0 to 9, call 1 gives 10 to 19, and
            // call 2 gives 20, 21, 22, then 0 to 6.
            int index = (pageIndex * pageSize + i) % totalCount;
            result.add(items.get(index));
        }

        pageIndex++;
        return result;
    }


}
