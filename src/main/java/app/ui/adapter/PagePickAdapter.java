/*
 * Turns a list of pictures and an optional list of text cards into one flat paged list, with a
 * card after every N pictures. pictures and textCards hold the inputs. rebuildItems clears the
 * base data and refills it with PageEntry pairs: a picture goes in first and a card goes in
 * second. It also records where each picture lands. addPictures, replacePictures and setTextCards
 * each rebuild the whole list. Entries with an empty first slot are shown as cards, and the rest
 * as zoomable pictures. indexOfPage lets a caller find a picture's page from its sort value.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.prisavia.haoduo.mvp.main.DoubleTapDetector;
import com.prisavia.haoduo.view.GestureImageView;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagePickAdapter extends DataRecyclerAdapter<PagePickAdapter.PageEntry<UiPicItemData, ExtraInfo>, RecyclerView.ViewHolder> {

    private Map<String, Integer> pageIndexById;
    private List<UiPicItemData> pictures;
    private List<ExtraInfo> textCards;
    /**
     * Any value of 0 or less turns cards off, because rebuildItems then sets canCard to false.
     */
    private int textCardInterval;

    private GlideImageLoader imageLoader;
    private OnPageClickListener clickListener;

    public interface OnPageClickListener {
        void onPageClick(View view, UiPicItemData pictureData);
    }

    /**
     * Every entry built by rebuildItems has exactly one slot filled. A picture entry has second
     * null, and a card entry has first null.
     */
    public static class PageEntry<T, D> {
        private T first;
        private D second;

        public PageEntry(T first, D second) {
            this.first = first;
            this.second = second;
        }

        public D getSecond() {
            return second;
        }

        public T getFirst() {
            return first;
        }
    }

    public PagePickAdapter(Context context, GlideImageLoader glideImageLoader) {
        super(context);
        this.imageLoader = glideImageLoader;
        this.pictures = new ArrayList<>();
        this.textCards = new ArrayList<>();
        this.textCardInterval = 0;
        this.pageIndexById= new HashMap<String, Integer>();
    }

    /**
     * The whole data list is rebuilt from the source lists on every call, so positions from an
     * earlier build are no longer valid.
     */
    private void rebuildItems(boolean notify) {
        int imageCount = pictures.size();
        data.clear();
        this.pageIndexById.clear();
        // Cards are inserted only when the interval is positive and at least one card exists.
        boolean canCard = this.textCardInterval > 0 && this.textCards != null && this.textCards.size() > 0;

        int pageIndex = 0;
        for (int i = 0; i < imageCount; i++) {
            UiPicItemData itemData = pictures.get(i);
            PageEntry<UiPicItemData, ExtraInfo> entry = new PageEntry<UiPicItemData, ExtraInfo>(itemData, null);
            data.add(entry);
            // Maps a picture's sort value to its adapter position, counting the cards before it.
            // This map is cleared and refilled on every rebuild.
            this.pageIndexById.put(itemData.getSortValue(), pageIndex);
            pageIndex++;

            if (canCard) {
                // Example: with an interval of 3, cards [A, B] and 7 pictures, cards follow i=2
                // and i=5. The card index is (2/3)%2=0, giving A, then (5/3)%2=1, giving B. The
                // order is p0 p1 p2 A p3 p4 p5 B p6, so p3 is recorded at 4. Cards repeat once the
                // list runs out.
                if (((i + 1) % this.textCardInterval) == 0) {
                    ExtraInfo cardData = textCards.get((i / this.textCardInterval) % textCards.size());
                    data.add(new PageEntry<UiPicItemData, ExtraInfo>(null, cardData));
                    pageIndex++;
                }
            }
        }

        if (notify) {
            // With notify false the RecyclerView is not told that the data changed, so the caller
            // must refresh it.
            notifyDataSetChanged();
        }
    }



    @Override
    public int getItemViewType(int position) {
        PageEntry<UiPicItemData, ExtraInfo> entry = getItem(position);
        // Card entries, which have no picture, get type 1; picture entries get type 2.
        if (entry.getFirst() == null) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (2 == viewType) {
            viewHolder = new PageViewHolder(inflater.inflate(R.layout.item_photo, parent, false));
        } else {
            viewHolder = new CoverViewHolder(inflater.inflate(R.layout.item_page_cover, parent, false));
        }
        return viewHolder;
    }

    public void addPictures(List<UiPicItemData> list, boolean notify) {
        // A null list changes nothing and does not rebuild.
        if (list == null) {
            return;
        }
        pictures.addAll(list);
        rebuildItems(notify);
    }

    public void replacePictures(List<UiPicItemData> list, boolean notify) {
        if (list == null) {
            return;
        }
        // Clears the old pictures before adding the new ones, so the result holds only the new
        // list, with cards placed again.
        pictures.clear();
        pictures.addAll(list);
        rebuildItems(notify);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, PageEntry<UiPicItemData, ExtraInfo> entry) {
        if (holder instanceof PageViewHolder) {
            PageViewHolder pageHolder = (PageViewHolder) holder;
            pageHolder.bind(entry.getFirst(), position);
        } else if (holder instanceof CoverViewHolder) {
            ((CoverViewHolder) holder).bind(position, entry.getSecond());
        }
    }

    public class PageViewHolder extends RecyclerView.ViewHolder implements DoubleTapDetector.DoubleTapListener {

        public ProgressBar progressBar;
        public GestureImageView gestureImage;
        private UiPicItemData pictureData;

        public PageViewHolder(View view) {
            super(view);
            gestureImage = (GestureImageView) view.findViewById(R.id.iv_cover);
            progressBar = view.findViewById(R.id.progress_bar);
            // Double taps on the image reach onDoubleTap below.
            gestureImage.setOnDoubleClickListener(this);
        }

        public void bind(UiPicItemData pictureData, int position) {
            this.pictureData = pictureData;
            // A null picture is stored and then ignored, so the holder keeps whatever image and
            // progress state it showed before.
            if (this.pictureData == null) {
                return;
            }

            // The spinner is shown until the load reports either completion or an error; both
            // callbacks hide it.
            progressBar.setVisibility(View.VISIBLE);
            imageLoader.loadImageWithErrorCallback(this.pictureData.getDetailUrl(), gestureImage, new LoadCallback<Drawable>() {
                @Override
                public void onComplete(Drawable data) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e, Drawable error) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public boolean onDoubleTap() {
            // Hands the image view and the bound picture to the listener. It returns true only
            // when a listener exists to take the tap.
            if (clickListener != null) {
                clickListener.onPageClick(this.gestureImage, this.pictureData);
                return true;
            }
            return false;
        }
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        ImageView thumbnail;
        TextView titleView;

        public CoverViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_background);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            titleView = view.findViewById(R.id.tv_card_title);
        }

        public void bind(int position, ExtraInfo info) {
            if (info != null) {
                // The card's single image URL is loaded into both the thumbnail and the
                // background, each without a callback.
                imageLoader.loadImageWithErrorCallback(info.getImageUrl(), thumbnail, null);
                imageLoader.loadImageWithCallback(info.getImageUrl(), cover, null);
                titleView.setText(info.getTitle());
            }
        }
    }

    public void setOnPageClickListener(OnPageClickListener l) {
        this.clickListener = l;
    }


    public int indexOfPage(String imageId) {
        Integer value=this.pageIndexById.get(imageId);
        // An unknown sort value or a negative position gives 0, so a missing picture cannot be
        // told apart from the first page.
        if(value==null||value<0){
            return 0;
        }
        return value;
    }
    /**
     * 设置插入页面的卡片数据
     *
     * @param textCards 列表
     * @param interval  卡片间隔
     * @param notify    是否刷新界面
     */
    public void setTextCards(List<ExtraInfo> textCards, int interval, boolean notify) {
        if (textCards == null) {
            // A null list leaves the current cards and interval as they are and does not rebuild.
            return;
        }
        this.textCards.clear();
        this.textCards.addAll(textCards);
        this.textCardInterval = interval;
        // The list is rebuilt at once, so cards are re-placed among the pictures already loaded.
        rebuildItems(notify);
    }
}
