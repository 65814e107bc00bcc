package app.main.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.network.api.PromotionApi;
import com.prisavia.haoduo.push.PushActionHandler;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The bar of a picture group's header that shows the promotion items linked to the group (the
 * ad position's list for that link), one line each, opening the item's address on a tap. It
 * stays hidden while the list is empty.
 */
public class BagStatsBar {

    private final ViewGroup container;
    private Disposable loader;

    public BagStatsBar(ViewGroup container) {
        this.container = container;
        container.setVisibility(View.GONE);
    }

    public void bind(String position, String linkId, String linkType) {
        release();
        loader = Observable.fromCallable(() -> PromotionApi.getAdList(position, linkId, linkType, 10, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> show(list), e -> container.setVisibility(View.GONE));
    }

    private void show(List<ExtraInfo> items) {
        container.removeAllViews();
        LinearLayout lines = new LinearLayout(container.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        for (ExtraInfo item : items) {
            TextView line = new TextView(container.getContext());
            line.setText(item.getTitle());
            line.setOnClickListener(v -> PushActionHandler.openLink(v.getContext(), "web", item.getUrl()));
            lines.addView(line);
        }
        container.addView(lines);
        container.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void release() {
        if (loader != null) {
            loader.dispose();
            loader = null;
        }
    }
}
