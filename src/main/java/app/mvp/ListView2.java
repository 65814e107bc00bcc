/*
 * Callbacks a paged list view receives: an appended page, replaced contents and load errors.
 */
package app.mvp;

import java.util.List;

public interface ListView2<T> {
    // 加载更多
    void addDatas(List<T> list);

    void loadingDatasError(Throwable throwable);

    void resetDatas(List<T>  list);
}
