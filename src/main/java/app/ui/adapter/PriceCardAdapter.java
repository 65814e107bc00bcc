/*
 * Binds ProductSettings into price cards showing a cover, title, sales line and prices. Prices
 * arrive as integer hundredths; formatCount turns them into display numbers, which are placed into
 * format strings through AppContext. isEnabled chooses between two ways of filling the same views.
 * One shows the discount container and a struck-through original price. The other hides the
 * container and shows a comparison price only when it is higher.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class PriceCardAdapter extends DataRecyclerAdapter<ProductSettings, PriceCardAdapter.PriceCardViewHolder> {

    public interface PriceCardListener {

        void onItemClick(ProductSettings data);

        void onActionClick(ProductSettings data);
    }

    private GlideImageLoader imageLoader;
    private PriceCardListener listener;

    public PriceCardAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(PriceCardViewHolder viewHolder, int position, ProductSettings item) {
        viewHolder.bind(position, item);
    }

    @Override
    public PriceCardViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PriceCardViewHolder(
                inflater.inflate(R.layout.item_arli_price, parent, false)
        );
    }

    class PriceCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Last bound item, stored even when null so onClick can tell that nothing is bound.
         */
        ProductSettings item;

        ViewGroup priceContainer;

        ImageView coverImage;
        TextView titleText, discountText, priceText, originalPriceText;
        TextView salesText;

        public PriceCardViewHolder(View itemView) {
            super(itemView);

            priceContainer = (ViewGroup) itemView.findViewById(R.id.layout_price);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_view);
            titleText = (TextView) itemView.findViewById(R.id.title_text);

            discountText = (TextView) itemView.findViewById(R.id.tv_discount);

            priceText = (TextView) itemView.findViewById(R.id.tv_price);

            originalPriceText = (TextView) itemView.findViewById(R.id.tv_original);
            // The strike-through is set once on this view's paint and stays for every later bind.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            salesText = (TextView) itemView.findViewById(R.id.tv_sales);

            TextView actionText = (TextView) itemView.findViewById(R.id.tv_action);
        }


        /**
         * Divides by 100 and prints a whole number when there is no remainder, otherwise a float.
         * For example, 300 gives "3", 250 gives "2.5" and 5 gives "0.05".
         */
        public String formatCount(int count) {
            if (count % 100 == 0) {
                return String.valueOf(count / 100);
            }
            return String.valueOf(count / 100f);
        }

        public void bind(int position, ProductSettings item) {

            this.item = item;
            if (item == null) {
                return;
            }

            imageLoader.loadImageWithPlaceholder(item.getImageUrl(), coverImage);
            titleText.setText(item.getTitle());
            // getMinPrice fills the price_sales string only when it is positive; zero or negative
            // uses price_sales_zero instead.
            salesText.setText(item.getMinPrice() > 0 ? AppContext.getFormattedString(salesText.getContext(), R.string.price_sales, item.getMinPrice())
                    : AppContext.getContextString(salesText.getContext(), R.string.price_sales_zero));

            // Enabled: the discount comes from getLevel, the main price from getQuantity and the
            // struck original from getPosition, each through formatCount.
            if (item.isEnabled()) {
                priceContainer.setVisibility(View.VISIBLE);
                discountText.setText(formatCount(item.getLevel()));

                priceText.setText(AppContext.getFormattedString(priceText, R.string.price_amount_display, formatCount(item.getQuantity())));
                originalPriceText.setText(AppContext.getFormattedString(originalPriceText, R.string.price_amount_display, formatCount(item.getPosition())));
            } else {
                // Disabled: getPosition becomes the main price. The struck text shows getScore
                // through price_66_display only when it exceeds getPosition; otherwise it is
                // cleared so a recycled card keeps no old value. Position 1000 with score 1200
                // shows 10 and a struck 12.
                priceContainer.setVisibility(View.GONE);
                priceText.setText(AppContext.getFormattedString(priceText, R.string.price_amount_display, formatCount(item.getPosition())));
                originalPriceText.setText(item.getScore() > item.getPosition() ? AppContext.getFormattedString(originalPriceText, R.string.price_66_display, formatCount(item.getScore())) : "");
            }

        }

        @Override
        public void onClick(View v) {
            // Acts only with both a listener and a bound item. The discount view maps to
            // onItemClick and the price view to onActionClick.
            if (listener == null) {
                return;
            }

            if (item == null) {
                return;
            }

            int viewId = v.getId();
            if (viewId == R.id.tv_discount) {
                listener.onItemClick(item);
            } else if (viewId == R.id.tv_price) {
                listener.onActionClick(item);
            }

        }


    }

}
