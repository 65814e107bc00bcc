package app.data;

import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.request.data.uidata.AdConfigList;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.network.api.PromotionApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Places the promotion items of an ad position among a list's rows: where the position is enabled
 * in the ad config, one item after every "gap" rows, each made into a row by createItem. The items
 * are fetched from the promotion list of the position (of a linked topic or tag when a link is
 * given) in the background, a page at a time, and used in turn.
 */
public abstract class ListDataSource<T> extends DataSource<T> {

    private static final int PAGE_SIZE = 10;

    private final String position;
    private final String linkId;
    private final String linkType;
    private final List<ExtraInfo> extras = new ArrayList<>();
    private int nextExtra;
    private int rowCount;
    private int page = 1;
    private boolean loading;
    private Disposable loader;

    public ListDataSource(String position) {
        this(position, null, null);
    }

    public ListDataSource(String position, String linkId, String linkType) {
        this.position = position;
        this.linkId = linkId;
        this.linkType = linkType;
        loadExtras();
    }

    public abstract T createItem(ExtraInfo info);

    @Override
    public synchronized List<T> prepareAppend(List<T> rows) {
        AdConfigList config = ConfigCache.getInstance().getAdConfig();
        int gap = config.getGap(position);
        if (rows == null || !config.isEnabled(position) || gap <= 0) {
            return rows;
        }
        List<T> result = new ArrayList<>();
        for (T row : rows) {
            result.add(row);
            rowCount++;
            if (rowCount % gap == 0 && nextExtra < extras.size()) {
                result.add(createItem(extras.get(nextExtra++)));
            }
        }
        if (nextExtra >= extras.size()) {
            loadExtras();
        }
        return result;
    }

    @Override
    public synchronized List<T> prepareReplace(List<T> rows) {
        rowCount = 0;
        nextExtra = 0;
        return prepareAppend(rows);
    }

    private void loadExtras() {
        if (loading || !ConfigCache.getInstance().getAdConfig().isEnabled(position)) {
            return;
        }
        loading = true;
        final int pageToLoad = page;
        loader = Observable.fromCallable(() -> linkId == null
                        ? PromotionApi.getAdList(position, PAGE_SIZE, pageToLoad)
                        : PromotionApi.getAdList(position, linkId, linkType, PAGE_SIZE, pageToLoad))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> onExtrasLoaded(list), e -> loading = false);
    }

    @Override
    public synchronized void onAttach() {
        if (extras.isEmpty()) {
            loadExtras();
        }
    }

    @Override
    public synchronized void onDetach() {
        if (loader != null) {
            loader.dispose();
        }
        loading = false;
    }

    private synchronized void onExtrasLoaded(List<ExtraInfo> list) {
        extras.addAll(list);
        if (!list.isEmpty()) {
            page++;
        }
        loading = false;
    }
}
