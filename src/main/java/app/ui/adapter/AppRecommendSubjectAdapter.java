/*
 * Builds one row per recommended subject, showing its icon, its title, a two-column grid of its
 * trend links and a link to see more. Each holder owns a nested trend-link adapter, created once
 * in its constructor. bind stores the subject, refills that adapter with the subject's items and
 * decides whether the more link shows. Both click paths read the stored subject: a trend tap opens
 * the link and records a statistics event with the subject title, and a tap on the more link opens
 * the full subject by id and title.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.AppNavigator;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.libbaidu.BaiduStatistics;

/**
 * 推荐的专题
 */

public class AppRecommendSubjectAdapter extends DataRecyclerAdapter<AppRecommendSubjectData,
        AppRecommendSubjectAdapter.SubjectViewHolder> {

    /**
     * Shared by the row holders and handed to each nested trend-link adapter.
     */
    private GlideImageLoader imageLoader;

    public AppRecommendSubjectAdapter(Context ctx, GlideImageLoader imageLoader) {
        super(ctx, null);

        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(SubjectViewHolder holder, int position, AppRecommendSubjectData item) {
        holder.bind(item);
    }

    @Override
    public SubjectViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SubjectViewHolder(inflater.inflate(R.layout.item_app_recommend_subject, parent, false));
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconImage;
        TextView titleText;
        View moreView;
        TrendLinkAdapter itemAdapter;
        RecyclerView itemsRecycler;

        /**
         * Set by bind. While it is null, onClick does nothing and onTrendClick opens the link
         * without recording the event.
         */
        AppRecommendSubjectData subject;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);

            moreView.setOnClickListener(this);

            itemsRecycler = (RecyclerView) itemView.findViewById(R.id.rv_items);
            itemsRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            // Turns off nested scrolling for the inner grid, so scrolling is left to the outer
            // list.
            itemsRecycler.setNestedScrollingEnabled(false);

            // Created once per holder and reused across binds; bind swaps its data rather than
            // making a new adapter.
            itemAdapter = new TrendLinkAdapter(itemView.getContext(), imageLoader);
            itemAdapter.setItemClickListener(this::onTrendClick);

            itemsRecycler.addItemDecoration(new SpacingDecoration(new Rect(20, 20, 20, 20)));
            itemsRecycler.setAdapter(itemAdapter);
        }

        private void onTrendClick(View view, TrendLinkData trendLink, int position) {
            AppNavigator.openTrendLink(view.getContext(), trendLink);
            if (subject != null) {
                BaiduStatistics.recordEvent(view.getContext(), "event161", subject.getTitle());
            }
        }

        /**
         * Expects a non-null subject with a non-null items list, since both are dereferenced
         * without checks.
         */
        public void bind(AppRecommendSubjectData subject) {
            this.subject = subject;

            imageLoader.loadImageWithPlaceholder(subject.getIcon(), iconImage);
            titleText.setText(subject.getTitle());

            this.itemAdapter.setData(subject.getItems(), true);

            // The "more" link is shown when the subject's size exceeds the number of items shown,
            // and hidden otherwise.
            if (subject.getSize() <= subject.getItems().size()) {
                // INVISIBLE keeps the link's space in the row. For example, size 4 with 4 items
                // lands here, while size 10 with 4 items shows the link.
                moreView.setVisibility(View.INVISIBLE);
            } else {
                moreView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View view) { // 跳转到 更多
            if (subject != null) {
                AppNavigator.openRecommendSubject(view.getContext(), subject.getId(), subject.getTitle());
            }
        }
    }
}
